/*
 * Exercises device tools against a Pixel and an iPhone that are registered once under a temporary
 * home. It sets a network profile through an input popup, adds a running activity to the scenario
 * through the activity picker, and lists imported iOS signing profiles. PopupAnswerer's input
 * stands for what is typed into the popup, and null is used for the cancelled run.
 */
package talberen;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.profile.ProfileImporter;
import com.experitest.image.agent.iphone.IosDevice;

import talberen.panels.NetworkProfileAction;
import talberen.scriptbuilder.ScenarioTableModel;

public class DeviceToolsJobsTest
{
	static PopupAnswerer popups;
	static AndroidDevice pixel;
	static File home;

	@BeforeClass
	public static void setUp() throws Exception
	{
		home = Files.createTempDirectory("tools").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("stub.devices", "stubs/devices.txt");
		TalbeRenApp.getApp();
		popups = new PopupAnswerer();
		pixel = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		DeviceManager.getInstance().addDevice(pixel);
		DeviceManager.getInstance().addDevice(new IosDevice(new DeviceProfile("iPhone 12", "00008101-001A2B3C4D5E6F70", DeviceType.IPHONE)));
	}


	@Test
	public void networkProfileIsSetOnTheDeviceAndCancelLeavesIt() throws Exception
	{
		// The popup returns 3G, and the log line shows that the profile was applied.
		popups.input = "3G";
		SwingUtilities.invokeLater(() -> new NetworkProfileAction(pixel).actionPerformed(null));
		PopupAnswerer.await(() -> pixel.getLog().contains("network 3G"));
		popups.input = null;
		// Counts the popups before the cancelled run, so the wait ends once that run's popup has
		// appeared.
		int shown = popups.texts.size();
		SwingUtilities.invokeLater(() -> new NetworkProfileAction(pixel).actionPerformed(null));
		PopupAnswerer.await(() -> popups.texts.size() > shown);
		// A cancelled run leaves nothing to wait for, so a short sleep lets any late work finish
		// before the check that no NONE profile was set.
		Thread.sleep(300);
		assertFalse(pixel.getLog().contains("network NONE"));
	}

	@Test
	public void activityPickerListsTheRunningActivitiesAndAddsTheLaunch() throws Exception
	{
		// Installs and launches the shop app, so it is the single running activity the picker
		// lists.
		pixel.installApplication("com.example.shop/.Home", true);
		pixel.launchApplication("com.example.shop", true, false);
		EventRecorderDialog[] recorder = new EventRecorderDialog[1];
		SwingUtilities.invokeAndWait(() -> recorder[0] = new EventRecorderDialog(null));
		// Attaches a fresh table to the scenario model on the event thread before any row is
		// added.
		SwingUtilities.invokeAndWait(() -> ScenarioTableModel.getInstance().table = new talberen.app.widget.infra.ThemedTable(ScenarioTableModel.getInstance()));
		int before = ScenarioTableModel.getInstance().getRowCount();
		SwingUtilities.invokeLater(() -> new ActivityPickListener(recorder[0]).actionPerformed(null));
		ActivitySelectionDialog picker = PopupAnswerer.window(ActivitySelectionDialog.class);
		assertEquals(1, picker.entries.size());
		assertEquals("com.example.shop/.Home", picker.entries.get(0).toString());
		// Add to script stays disabled until an activity is selected.
		assertFalse(picker.addToScriptButton.isEnabled());
		SwingUtilities.invokeAndWait(() -> picker.activityList.setSelectedIndex(0));
		SwingUtilities.invokeAndWait(picker.addToScriptButton::doClick);
		PopupAnswerer.await(() -> ScenarioTableModel.getInstance().getRowCount() == before + 1);
	}

	@Test
	public void iosSigningListsImportedProfilesWithTheirDevicesAndOffersDeleteOnlyOnMac() throws Exception
	{
		File profile = new File(home, "dev.mobileprovision");
		// A minimal provisioning plist with a name, an expiry and the iPhone's id as its
		// provisioned device, so the table can show that device's name.
		Files.write(profile.toPath(), ("<plist><dict><key>Name</key><string>Dev Profile</string>"
				+ "<key>ExpirationDate</key><date>2099-01-01T00:00:00Z</date>"
				+ "<key>ProvisionedDevices</key><array><string>00008101-001A2B3C4D5E6F70</string></array></dict></plist>").getBytes());
		File certificate = new File(home, "dev.p12");
		Files.write(certificate.toPath(), new byte[] { 1 });
		ProfileImporter.importProfile(profile, certificate, "pw");
		SwingUtilities.invokeLater(() -> IosConfigAction.getInstance().actionPerformed(null));
		talberen.panels.ios.ProfileImportDialog dialog = PopupAnswerer.window(talberen.panels.ios.ProfileImportDialog.class);
		// profileTable and deleteButton are private fields, so reflection reads them.
		java.lang.reflect.Field f = dialog.getClass().getDeclaredField("profileTable");
		f.setAccessible(true);
		JTable table = (JTable) f.get(dialog);
		assertEquals(1, table.getRowCount());
		assertEquals("Dev Profile", table.getValueAt(0, 0));
		assertEquals("Development", table.getValueAt(0, 2));
		assertEquals("iPhone 12", table.getValueAt(0, 4));
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		f = dialog.getClass().getDeclaredField("deleteButton");
		f.setAccessible(true);
		// Delete must be enabled exactly when the tests run on macOS.
		assertEquals(org.apache.commons.lang3.SystemUtils.IS_OS_MAC, ((javax.swing.AbstractButton) f.get(dialog)).isEnabled());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}
}
