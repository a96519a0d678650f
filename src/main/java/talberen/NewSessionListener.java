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
		// Records the request in settings, then clears the dialog's new-session flag and refreshes
		// its state.
		StudioModel.getInstance().setSetting("recording.new.session", "true");
		RecordingDialog.setNewSession(dialog, false);
		dialog.refreshState();
	}
}
