/*
 * Registers two Android devices and an iPhone under a temporary home, turns manual mode on and
 * imports one APK whose only entry is an empty manifest. It then drives the devices table. With
 * only the row at model index 2 chosen, the application table is empty. With both Android rows and
 * the application chosen, install is enabled and launch is not, and one click installs the package
 * on both devices.
 */
package talberen;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.iphone.IosDevice;

import talberen.app.ApplicationTable;
import talberen.panels.DevicesTable;

public class AppManagerManualModeTest
{
	// -manual: the applications section follows the rows chosen in the devices table.
	@Test
	public void applicationsFollowTheChosenDevicesAndInstallGoesToEach() throws Exception
	{
		File home = Files.createTempDirectory("manual").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("stub.devices", "stubs/devices.txt");
		TalbeRenApp.getApp();
		TalbeRenApp.manualMode = true;
		PopupAnswerer popups = new PopupAnswerer();
		popups.answer = JOptionPane.NO_OPTION;
		AndroidDevice pixel = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		AndroidDevice other = new AndroidDevice(new DeviceProfile("Galaxy Tab S6", "R52N10ABCDE", DeviceType.ANDROID));
		DeviceManager.getInstance().addDevice(pixel);
		DeviceManager.getInstance().addDevice(other);
		DeviceManager.getInstance().addDevice(new IosDevice(new DeviceProfile("iPhone 12", "00008101-001A2B3C4D5E6F70", DeviceType.IPHONE)));
		File apk = new File(home, "com.example.two.apk");
		try (ZipOutputStream z = new ZipOutputStream(new java.io.FileOutputStream(apk)))
		{
			z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		}
		AppManagerDialog dialog = AppManagerDialog.getInstance();
		assertSame(ApplicationTable.getInstance(), dialog.appTable);
		dialog.installApp(apk, false, null);
		DevicesTable devices = DevicesTable.getInstance();
		// Rows are given as model indices and converted to view indices, so the same device is
		// chosen whatever sort the table shows.
		SwingUtilities.invokeAndWait(() -> devices.setRowSelectionInterval(devices.convertRowIndexToView(2), devices.convertRowIndexToView(2)));
		assertEquals(0, dialog.appTable.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			devices.setRowSelectionInterval(devices.convertRowIndexToView(0), devices.convertRowIndexToView(0));
			devices.addRowSelectionInterval(devices.convertRowIndexToView(1), devices.convertRowIndexToView(1));
			dialog.appTable.setRowSelectionInterval(0, 0);
		});
		assertTrue(dialog.installButton.isEnabled());
		assertFalse(dialog.launchButton.isEnabled());
		SwingUtilities.invokeAndWait(dialog.installButton::doClick);
		// Waits until both chosen devices report the package.
		PopupAnswerer.await(() -> pixel.getApplications().contains("com.example.two") && other.getApplications().contains("com.example.two"));
	}
}
