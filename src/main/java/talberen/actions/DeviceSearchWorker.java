package talberen.actions;

import com.experitest.device.AdbBridge;
import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceStatus;
import com.experitest.utils.SystemUtils2;

import com.android.ddmlib.AndroidDebugBridge;

import talberen.DevicePropertiesDialog;
import talberen.InstallAppDialog;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

final class DeviceSearchWorker extends SwingWorker
{
	private ProgressDialog dialog;
	/**
	 * Set in doInBackground and read in done; it may be null or empty.
	 */
	private List<AndroidDevice> devices;
	/**
	 * Stays null when nothing was found outside a local agent, and done then returns without
	 * adding anything.
	 */
	private DevicePropertiesDialog deviceDialog;

	
	DeviceSearchWorker(AndroidDeviceAction action, ProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	
	@Override
	protected final void done()
	{
		dialog.dispose();
		
		// A cancelled progress dialog ends here, before any device is shown or registered.
		if(dialog.isCancelled2()) 
		{
			return;
		}
		
		// The unauthorized check runs only when exactly one device was found; with two or more, an
		// unauthorized device still reaches the properties dialog.
		if(devices != null && devices.size() ==1)
		{
			AndroidDevice device = (AndroidDevice) devices.get(0);
			if(device.status == DeviceStatus.UNAUTHORIZED)
			{
				MessageDialogs.showHtml("<html><body>Your device is unauthorized," +
						"<br>SeeTest can work only with authorized devices" +
						"<br><a href='http://help.example/studio/help2/WebHelp/Connect_Android.htm'>learn how to authorize your android device</a>" +
						"<br>Please authorize your device and try again" +
						"</body></html>", "Device Unauthorized");
				return;
			}
		}
	
		Device2 selectedDevice = null;
		
		if(deviceDialog != null) 
		{
			deviceDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			deviceDialog.setVisible(true);
			// Cancelling still registers every found device in DeviceRegistry, just not with
			// DeviceManager.
			if(deviceDialog.isCancelled())
			{
				for(AndroidDevice device:devices)
				{
					DeviceRegistry.getInstance().add(device);
				}
				return;
			}
			selectedDevice = deviceDialog.getSelectedDevice();
		}
		
		if(selectedDevice == null)
			return;
		
		// Every found device except the selected one, matched by serial number, goes to
		// DeviceRegistry; the selected one goes to DeviceManager further down.
		for(AndroidDevice device: devices) 
		{
			if(device.getDevice().getSerialNumber().equals(selectedDevice.getDevice().getSerialNumber()) == false) 
			{
				DeviceRegistry.getInstance().add(device);
			}
		}
		if(selectedDevice.getDevice().isRemote() == false)
		{
			try
			{
				String adb = StudioModel.getInstance().getAdbPath();
				Runtime run = Runtime.getRuntime();
				// Runs "adb devices" with the configured adb path and splits each output line on
				// tabs; a line such as "abc123<TAB>unauthorized", whose first field is the
				// selected serial, marks that device UNAUTHORIZED, and the device is still added
				// afterwards.
				Process pr = run.exec(new String[] {adb, "devices"});
				
				BufferedReader buf = new BufferedReader(new InputStreamReader(pr.getInputStream()));
				
				String line = "";
				while((line = buf.readLine())!=null){
					if (line.split("\t").length > 1 && line.split("\t")[0].equals(selectedDevice.getDevice().getSerialNumber())) {
						if (line.split("\t")[1].equals("unauthorized")) {
							selectedDevice.setStatus(DeviceStatus.UNAUTHORIZED);
						}
					}
				}
			}
			catch (Exception e){}
		}
		// An empty name field leaves the device name unchanged; otherwise the name is set and
		// saved before the device is added.
		if(deviceDialog.nameField.getText() != null && !deviceDialog.nameField.getText().isEmpty()) {
			selectedDevice.getDevice().setName(deviceDialog.nameField.getText());
			selectedDevice.getDevice().save();
		}
		DeviceManager.getInstance().addDevice(selectedDevice);
		String appName = selectedDevice.getDevice().toString();
		// The device's toString becomes the project's application name and the window title.
		AddDeviceAction.setApplicationName(appName);
						
		// Queued on the event thread; it selects whichever row is last in the table model when it
		// runs.
		SwingUtilities.invokeLater(new SelectLastRowTask(this));
	}

	
	@Override
	protected final Object doInBackground()
	{		
		AndroidDevice.setTimeout(-1);
		AdbBridge ab = AdbBridge.getInstance();
		ab.connect("127.0.0.1");
		AndroidDebugBridge bridge = (AndroidDebugBridge) AdbBridge.bridges.get("127.0.0.1");
		
		if(bridge != null && bridge.isConnected()){
			
		}
		
		devices = DeviceManager.getInstance().loadDevices(true, true);
		// When nothing is found outside a local agent, the progress dialog is disposed and an
		// InstallAppDialog is shown; on a local agent the list goes to the properties dialog even
		// when it is empty.
		if ((devices == null || devices.size() == 0) && !SystemUtils2.isLocalAgent())
		{
			InstallAppDialog dialog = new InstallAppDialog(ApplicationController.getInstance().getFrame(), true);
			dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			if(this.dialog != null) {
				this.dialog.dispose();
			}
			dialog.setVisible(true);
		}
		else
		{
			deviceDialog = new DevicePropertiesDialog(ApplicationController.getInstance().getFrame(), devices.toArray());
		}

		// Always returns null; results travel through the devices and deviceDialog fields.
		return null;
	}
}
