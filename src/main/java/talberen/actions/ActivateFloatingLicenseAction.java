/*
 * Lets the user connect to or disconnect from a remote floating license manager and stores the
 * choice in StudioModel settings. performAction fills a modal dialog with the stored host. On
 * confirmation it either clears the license settings, or first checks that the entered host name
 * resolves through DNS and then stores the host and switches the license type. Both of these paths
 * end with reloadLicense so the new settings take effect.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;

import com.experitest.License.LicenseManager3;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ActivateFloatingLicenseAction
extends ActionBase
{
	private static ActivateFloatingLicenseAction instance;
	
	static
	{
		instance = new ActivateFloatingLicenseAction();
	}
	
	public static ActivateFloatingLicenseAction getInstance()
	{
		return instance;
	}
	
	private ActivateFloatingLicenseAction()
	{
		super(UiUtils.getString("floating.License.Action.text"), "FloatingLicenseAction");
		putValue(SHORT_DESCRIPTION, text);
	}
	
	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 changeEvent)
	{
		this.setEnabled(true);
	}
	
	

	@Override
	public final void performAction(ActionEvent event)
	{
		// The stored host, possibly null, seeds the dialog's host field and decides which of the
		// two dialog states it opens in.
		String previousHost = StudioModel.getInstance().getSetting("remote.license.manager");
		FloatingLicenseDialog dialog = new FloatingLicenseDialog(ApplicationController.getInstance().getFrame(), true);
		dialog.managerField.setText(previousHost);
		
		if ((previousHost == null) || ("".equals(previousHost)))
		{
			dialog.switchToConnected();
		}
		else
		{
			dialog.switchToDisconnected();
		}
		dialog.setVisible(true);
		if(!dialog.isConfirmed())
			return;
		
		// Disconnecting clears the host and the license type and turns floating use off before
		// reloading the license.
		if (!dialog.connected)
		{
			StudioModel.getInstance().putSetting("remote.license.manager", null);
			StudioModel.getInstance().putSetting("use.floating.license", "false");
			StudioModel.getInstance().putSetting("license.type", null);
			LicenseManager3.getInstance().reloadLicense();
			return;
		}
		String remoteHostName = dialog.managerField.getText();
		
		
		// An empty or unresolvable host name ends the action with every setting left as it was.
		if (!resolveHost(remoteHostName)) {
			return;
		}
		
		// The host is written only when it differs from the stored one.
		if ((previousHost == null) || (!previousHost.equals(remoteHostName))) {
			StudioModel.getInstance().putSetting("remote.license.manager", remoteHostName);
		}
		StudioModel.getInstance().putSetting("use.floating.license", "true");
		StudioModel.getInstance().putSetting("license.type", "sentinel");
		LicenseManager3.getInstance().reloadLicense();
	}
	
	/**
	 * Returns true only when host is non-empty and resolves. A null or empty host returns false
	 * with no message, while a failed lookup is logged and shown in an error dialog.
	 */
	private boolean resolveHost(String host) {
		if ((host != null) && (!host.isEmpty())) {
		try {
			InetAddress address = InetAddress.getByName(host);
			this._log.info("resolved " + host + " to " + address);
		} catch (UnknownHostException e) {
			this._log.error("Could not resolve address: " + host, e);
			MessageDialogs.showError(UiUtils.getString("dns.Resolve.Error.Dialog.message", host), UiUtils.getString("dns.Resolve.Error.Dialog.title"));
			return false;
		}
	} else {
		return false;
	}
	return true;
}

	/**
	 * Runs the connection flow with a null event, which performAction does not read.
	 */
	public static void main(String... args)
	{
		instance.performAction(null);
	}
}
