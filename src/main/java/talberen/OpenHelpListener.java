/*
 * Opens the Windows Phone connection help page from the dialog's link; the anchor appended to the
 * help URL depends on TalbeRenApp.manualMode.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenHelpListener implements ActionListener
{
	OpenHelpListener(AddWindowsPhoneDeviceDialog owner)
	{
		
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		try
		{
			String suffix = TalbeRenApp.manualMode ?
				"#WP.htm" :
				"#Connect_Windows_Phone.htm";
			ErrorReporter.openURL(StudioModel.getInstance().getHelpUrl() + suffix);
		}
		catch (Exception err)
		{
			ErrorLogger.getInstance().logException(err);
		}
	}
}
