package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.device.DeviceStatus;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Reboots the selected devices after the user confirms
 */
final class RebootDevicesAction extends ActionBase {

    /** The reference to the table panel the action relates to */
    private DevicesTable deviceList;

    /**
     * Creates this action
     * 
     * @param _devices An instance of DevicesTable to which the action is bound
     * @param name The action name
     * @param iconFile the location of the icon file
     */
    RebootDevicesAction(final DevicesTable _devices, final String name, final String iconFile) {
        super(name, iconFile);
        this.deviceList = _devices;
    }

    /**
     * Performs the action
     * 
     * @param e the triggering ActionEvent
     */
    @Override
	public final void performAction(final ActionEvent e) {
		// Each selected device gets its own confirmation dialog. Null entries and devices that are
		// neither ONLINE nor OPENED are skipped without a prompt.
		Iterator devices = deviceList.getSelectedDevices().iterator();
        while(devices.hasNext()){
        	Device2 device = (Device2)devices.next();
        	if(device!=null&&(device.status.equals(DeviceStatus.ONLINE)||device.status.equals(DeviceStatus.OPENED))){
        		int answer =MessageDialogs.askConfirmWithOptions(
        				   UiUtils.getString("reboot.Device.Action.confirmDialog.text")+" "+device.getProfile().getName(),
        				   UiUtils.getString("reboot.Device.Action.text")+" "+device.getProfile().getName(),JOptionPane.YES_NO_OPTION);
        		// Only an explicit Yes reboots the device; No or closing the dialog leaves it
        		// alone and moves on to the next device.
        		if(JOptionPane.YES_OPTION==answer){
        			device.reboot(0L);
        		}
        	}	
        }
    }
}
