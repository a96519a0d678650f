package talberen;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewSessionListener implements ActionListener
{
	private RecordingDialog dialog;

	NewSessionListener(RecordingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		// Records the request in settings, then rebuilds the lists and refreshes the dialog's state,
		// as ContinueSessionListener does.
		StudioModel.getInstance().putSetting("recording.new.session", "true");
		dialog.populateCombos(false);
		dialog.refreshState();
	}
}
