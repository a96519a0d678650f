/*
 * Saves the recording dialog's dynamic check box state as the string "true" or "false" under a
 * default setting each time the box fires an action.
 */
package talberen;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DynamicRecordingListener implements ActionListener
{
	private RecordingDialog dialog;

	DynamicRecordingListener(RecordingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		StudioModel.getInstance().putSetting("default.recording.dynamic",String.valueOf(dialog.dynamicCheckBox.isSelected()));
	}
}
