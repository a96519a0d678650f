/*
 * Handles the floating licence dialog's OK button and closes the dialog as confirmed under one of
 * two conditions, chosen by the dialog's connected flag.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FloatingLicenseConnectListener implements ActionListener {
	private FloatingLicenseDialog dialog;

	FloatingLicenseConnectListener(FloatingLicenseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		// With connected false the button reads disconnect; the user must confirm a message that
		// names the remote.license.manager setting, and only a reply of option 0 closes the
		// dialog.
		if(!dialog.connected){
			String ip=StudioModel.getInstance().getSetting("remote.license.manager");
			int res=MessageDialogs.askConfirmWithOptions(UiUtils.getString("floating.License.Confirmation.Dialog.message",ip), UiUtils.getString("floating.License.Confirmation.Dialog.title"), 0);
			if(res==0){
				dialog.setCancelled(false);
				dialog.setConfirmed(true);
				dialog.dispose();	
			}			
		}else{
			// With connected true, an empty manager field leaves the dialog open with both flags
			// unchanged.
			if (!"".equals(dialog.managerField.getText())) {
				dialog.setCancelled(false);
				dialog.setConfirmed(true);
				dialog.dispose();
			}
		}
	}
}
