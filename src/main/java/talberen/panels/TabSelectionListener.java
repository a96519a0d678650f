/*
 * Restores the pane's default foreground and background on the tab that loses the selection; the
 * dialog passed to the constructor is ignored.
 */
package talberen.panels;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabSelectionListener implements ChangeListener {

	private int previousIndex = 0;


	TabSelectionListener(ElementDialog elementDialog) {
		super();
	}


	public final void stateChanged(ChangeEvent e) {
		JTabbedPane pane = (JTabbedPane)e.getSource();
		if(previousIndex != -1){
			pane.setForegroundAt(previousIndex,pane.getForeground());
			pane.setBackgroundAt(previousIndex,pane.getBackground());
		}
		// When no tab is selected this becomes -1, so the next change skips the colour reset.
		previousIndex = pane.getSelectedIndex();
	}

}
