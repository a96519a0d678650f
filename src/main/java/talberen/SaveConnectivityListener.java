/*
 * Writes the three spinner values of the advanced connectivity dialog back to its device as
 * strings. Each setting is written in its own try block, so a rejected value shows an error titled
 * for that setting while the others are still saved, and the dialog is disposed in every case.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveConnectivityListener implements ActionListener
{
    private AdvancedConnectivityDialog owner;
    
    SaveConnectivityListener(AdvancedConnectivityDialog parent)
    {
        owner = parent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
		try
		{
			DeviceSetting.QUALITY.setValue(owner.device, String.valueOf(owner.qualitySpinner.getValue()));
		}
		catch (Exception err)
		{
			MessageDialogs.showError(err.getMessage(), UiUtils.getString("advancedConnectivity.ErrorDialog.title1"));
		}
		
		try
		{
			DeviceSetting.WINDOW.setValue(owner.device, String.valueOf(owner.windowSpinner.getValue()));
		}
		catch (Exception err)
		{
			MessageDialogs.showError(err.getMessage(), UiUtils.getString("advancedConnectivity.ErrorDialog.title3"));
		}
		
		try
		{
			// Android devices take the refresh value through REFRESH, all others through
			// REFRESH_ALT.
			if (owner.device instanceof AndroidDevice)
        		DeviceSetting.REFRESH.setValue(owner.device, String.valueOf(owner.refreshSpinner.getValue()));
        	else
        		DeviceSetting.REFRESH_ALT.setValue(owner.device, String.valueOf(owner.refreshSpinner.getValue()));
		}
		catch (Exception err)
		{
			MessageDialogs.showError(err.getMessage(), UiUtils.getString("advancedConnectivity.ErrorDialog.title2"));
		}
		
        owner.dispose();
    }
}
