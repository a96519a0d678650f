/*
 * On each selection change, sets every tab's text color to the pane's foregroundColor, whichever
 * tab is selected.
 */
package talberen.app.widget.infra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabColorListener implements ChangeListener {
    private TabbedPaneWithColors tabs;

    TabColorListener(TabbedPaneWithColors tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        int currentTab = tabs.getSelectedIndex();

        // set the foreground color for all the tabs
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // foregroundColor is read on each event, so a change to it shows at the next selection
            // change.
            tabs.setForegroundAt(i, tabs.foregroundColor);
        }
    }
}
