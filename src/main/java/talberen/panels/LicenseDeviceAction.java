package talberen.panels;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device2;
import com.experitest.device.DeviceStatus;

import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Runs the license action for the first selected device whose license check fails
 */
final class LicenseDeviceAction extends ActionBase {

    /** The reference to the table panel the action relates to */
    private DevicesTable deviceList;

    /**
     * Creates this action
     * 
     * @param _devices An instance of DevicesTable to which the action is bound
     * @param name The action name
     * @param iconFile the location of the icon file
     */
    LicenseDeviceAction(final DevicesTable _devices, final String name, final String iconFile) {
        super(name, iconFile);
        this.deviceList = _devices;
    }

    /**
     * Performs the action
     * 
     * @param e the triggering ActionEvent
     */
    @Override
	public final void performAction(final ActionEvent e) 
    { 
		// Stops at the first selected non-emulator device that is ONLINE or OPENED and whose
		// profile is not licensed; devices after it are not checked.
		Iterator devices = deviceList.getSelectedDevices().iterator();
    	Device2 licFailedDevice = null;
    	while(devices.hasNext()){
    	   final Device2 device = (Device2)devices.next();
    	   if(device!=null&&!device.isEmulator()&&
    		  (device.status.equals(DeviceStatus.ONLINE)||device.status.equals(DeviceStatus.OPENED)))
    	   {
    		   	if(!device.getProfile().isLicensed()){
    		   		licFailedDevice = device;
    		   		break;
    		   	}
    	   }
        }

    	// When no selected device qualifies, nothing happens. The triggering event is passed to
    	// the license action unchanged.
    	if(licFailedDevice != null)
        	ErrorReporter.createLicenseAction(licFailedDevice).actionPerformed(e);
    }
}
