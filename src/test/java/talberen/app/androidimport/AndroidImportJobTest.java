/*
 * Drives the Android import dialog against the stub device list, then reaches the same dialog
 * through the application manager's import button. First it lists the packages installed on a stub
 * Pixel, imports the chosen one and waits until it shows up in ApplicationManager and as an APK
 * file. Then it goes through the manager's import-source chooser with the device option and checks
 * that the dialog opens on that device. Dialogs are built and clicked on the event thread through
 * SwingUtilities, and PopupAnswerer.await polls for work that finishes in the background.
 */
package talberen.app.androidimport;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;

import talberen.AppManagerDialog;
import talberen.DeviceProfile;
import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.app.ApplicationManager;

public class AndroidImportJobTest
{
	@Test
	public void listsTheDevicePackagesAndImportsTheChosenOne() throws Exception
	{
		// The fresh home directory is set before TalbeRenApp.getApp() starts the app, so settings
		// and copied APKs go to an empty place.
		System.setProperty("user.home", Files.createTempDirectory("ai").toString());
		System.setProperty("stub.devices", "stubs/devices.txt");
		TalbeRenApp.getApp();
		PopupAnswerer popups = new PopupAnswerer();
		// Any confirmation prompt during this run is answered No.
		popups.answer = JOptionPane.NO_OPTION;
		AndroidDevice pixel = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		DeviceManager.getInstance().addDevice(pixel);
		pixel.installApplication("com.pulled.app/.Main", true);
		// A one-element array lets the lambda, which runs on the event thread, hand the new dialog
		// back to the test thread.
		AndroidImportDialog[] d = new AndroidImportDialog[1];
		SwingUtilities.invokeAndWait(() -> d[0] = new AndroidImportDialog(null, true, pixel));
		PopupAnswerer.await(() -> d[0].displayNames.contains("com.pulled.app"));
		// device events list the devices again; the device choice stays heard once
		SwingUtilities.invokeAndWait(() -> { d[0].onDevicesChanged(); d[0].onDevicesChanged(); });
		// Two device-change events must leave exactly one action listener on the device combo, not
		// one per listing.
		assertEquals(1, d[0].deviceCombo.getActionListeners().length);
		SwingUtilities.invokeAndWait(() -> d[0].appTable.setRowSelectionInterval(0, 0));
		assertTrue(d[0].importButton.isEnabled());
		SwingUtilities.invokeAndWait(d[0].importButton::doClick);
		// the copied file is replaced once more after it is listed, so both are awaited together
		PopupAnswerer.await(() -> ApplicationManager.getInstance().getPackageNames().contains("com.pulled.app-1")
				&& new File(Device2.getApplicationsDir(), "com.pulled.app-1.apk").exists());

		// the manager's import button asks for the source first on a local Android device
		SwingUtilities.invokeAndWait(() -> AppManagerDialog.getInstance().setFixedDevice(pixel));
		// The flag is set after setFixedDevice has run on the event thread, so the import button
		// sees both the device and the flag.
		AppManagerDialog.getInstance().useFixedDevice = true;
		SwingUtilities.invokeAndWait(AppManagerDialog.getInstance().importButton::doClick);
		ImportSourceDialog source = PopupAnswerer.window(ImportSourceDialog.class);
		SwingUtilities.invokeAndWait(source.deviceRadio::doClick);
		// invokeLater, not invokeAndWait, keeps the test thread free while OK opens the next
		// dialog; PopupAnswerer.window then waits for that dialog to appear.
		SwingUtilities.invokeLater(source.okButton::doClick);
		AndroidImportDialog fromDevice = PopupAnswerer.window(AndroidImportDialog.class);
		assertEquals(pixel, fromDevice.deviceCombo.getSelectedItem());
		SwingUtilities.invokeAndWait(fromDevice::dispose);
	}

}
