package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecrementCountListener implements ActionListener {
	private FeatureChooserDialog fcd2;

	DecrementCountListener(FeatureChooserDialog fcd) {
		this.fcd2 = fcd;
	}

	public final void actionPerformed(ActionEvent e) {
		// The index is lowered first so that refreshState sees the new value.
		this.fcd2.agentIndex -= 1;
		this.fcd2.refreshState();
	}
}
