/*
 * Steps the feature chooser dialog back one agent: decrements agentIndex, then refreshState
 * updates the dialog for the new index.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousAgentListener implements ActionListener {
	private FeatureChooserDialog dialog;

	PreviousAgentListener(FeatureChooserDialog fcd) {
		this.dialog = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.agentIndex -= 1;
		this.dialog.refreshState();
	}
}
