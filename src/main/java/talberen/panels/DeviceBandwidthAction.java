package talberen.panels;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device2;

import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Shows the bandwidth information collected for the selected devices
 */
final class DeviceBandwidthAction extends ActionBase {

    /** The reference to the table panel the action relates to */
    private DevicesTable deviceList;

    /**
     * Creates this action
     * 
     * @param _devices An instance of DevicesTable to which the action is bound
     * @param name The action name
     * @param iconFile the location of the icon file
     */
    DeviceBandwidthAction(final DevicesTable _devices,
    		final String name, final String iconFile) {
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
		Iterator devices = deviceList.getSelectedDevices().iterator();
    	
    	 while(devices.hasNext()){
    	   final Device2 device = (Device2)devices.next();
    	   // Data counts as not ready when endTime was never set (0) or is more than 180 * 1000 ms
    	   // old; an endTime 200000 ms before now is too old.
    	   boolean notEnoughData = ((System.currentTimeMillis() - device.getProfile().endTime) > 180 * 1000 
    			   || device.getProfile().endTime == 0);
           if (notEnoughData){
        	   ErrorReporter.showMessage("Bandwidth information is not collected yet. Please try in two minutes - device should remain opened",
        			   												"Device Bandwidth");
           }
           else{
        	   // startTime is shown as the average KB/s and, multiplied by 120, as the two-minute
        	   // total: 5 KB/s is reported as 600 KB.
        	   ErrorReporter.showMessage("Information collected during last two minutes: Number of images received: " + device.getProfile().lastUsed + 
        		               ". " + "Total data received: " + device.getProfile().startTime * 120L + " KB." +
        		               " Average bandwidth: " +  device.getProfile().startTime+ " KB/Sec",
        		               									 "Device Bandwidth");
           }
    	}
    }
}
