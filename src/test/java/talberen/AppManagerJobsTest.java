/*
 * Drives the application manager dialog against an iPhone and an Android Pixel, with every popup
 * recorded and answered by PopupAnswerer. setUp points user.home at a temporary folder before the
 * app starts, opens the dialog through ExchangeAction and imports one APK, PKG. As a result, every
 * test shares the same dialog, table, device and application list. Because device state and the
 * application list carry over between tests, some tests uninstall first. idle is also called
 * between steps, so each popup check sees only the popups of the step just taken.
 */
package talberen;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.cloudserver.api.CloudServerApplicationInfo;
import com.experitest.device.AndroidDevice;
import com.experitest.device.BaseApplication;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.iphone.IosDevice;

import talberen.actions.ExchangeAction;
import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;

public class AppManagerJobsTest
{
	/**
	 * Collects popup texts in texts and answers confirmations with answer; idle clears and resets
	 * it.
	 */
	static PopupAnswerer popups;
	static AppManagerDialog dialog;
	static ApplicationTable table;
	static Device2 pixel;
	static File home;
	static final String PKG = "com.example.demo";

	@BeforeClass
	public static void setUp() throws Exception
	{
		home = Files.createTempDirectory("am").toFile();
		// Set before TalbeRenApp.getApp, so code that reads user.home while starting sees the
		// temporary folder.
		System.setProperty("user.home", home.getPath());
		System.setProperty("stub.devices", "stubs/devices.txt");
		TalbeRenApp.getApp();
		popups = new PopupAnswerer();
		DeviceManager.getInstance().addDevice(new IosDevice(new DeviceProfile("iPhone 12", "00008101-001A2B3C4D5E6F70", DeviceType.IPHONE)));
		pixel = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		DeviceManager.getInstance().addDevice(pixel);
		// invokeAndWait returns only after the action has run on the event thread, so the dialog
		// already exists when getInstance is called.
		SwingUtilities.invokeAndWait(() -> ExchangeAction.getInstance().actionPerformed(null));
		dialog = AppManagerDialog.getInstance();
		table = (ApplicationTable) dialog.appTable;
		// Any confirmation that installApp shows while importing PKG is answered NO.
		popups.answer = JOptionPane.NO_OPTION;
		dialog.installApp(apk(PKG), false, null);
	}

	@Before
	public void idle() throws Exception
	{
		// Waits until no ProgressDialog is showing, so a background job from an earlier step
		// cannot post its popup into the next one.
		PopupAnswerer.await(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof ProgressDialog && w.isShowing()));
		popups.texts.clear();
		popups.answer = JOptionPane.NO_OPTION;
	}

	// An APK with one language file, the form the stand-in instrumentation takes in.
	static File apk(String pkg) throws Exception
	{
		// The file name carries the package: apk("org.sample.game") writes
		// home/org.sample.game.apk. A second call for the same package overwrites it.
		File f = new File(home, pkg + ".apk");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f)))
		{
			// This values-fr entry is what importLanguageFiles turns into fr.xml in the language
			// test.
			z.putNextEntry(new ZipEntry("res/values-fr/strings.xml"));
			z.write("<resources/>".getBytes());
		}
		return f;
	}

	/**
	 * Refreshes the table, then selects the row of the matching package. The selection is
	 * converted to view coordinates, because sorting can order the view differently from the
	 * model. If no package matches, the selection stays as it was.
	 */
	static void select(String pkg) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			table.model.fireTableDataChanged();
			// Assumes model row i is ApplicationManager application i.
			for (int i = 0; i < ApplicationManager.getInstance().size(); i++)
				if (pkg.equals(ApplicationManager.getInstance().getApplication(i).getPackageName()))
				{
					int v = table.convertRowIndexToView(i);
					table.setRowSelectionInterval(v, v);
				}
		});
	}

	static void click(javax.swing.AbstractButton b) throws Exception
	{
		// A disabled button would ignore doClick and leave the later wait hanging, so it fails
		// here as an assertion instead.
		assertTrue(b.isEnabled());
		SwingUtilities.invokeAndWait(b::doClick);
	}

	@Test
	public void importFromDiskTakesTheFileInSelectsItAndInstallsAndLaunchesWhenAccepted() throws Exception
	{
		// YES accepts the question asked after the import, which leads to the launch on the pixel
		// that the wait below looks for.
		popups.answer = JOptionPane.YES_OPTION;
		File game = apk("org.sample.game");
		SwingUtilities.invokeAndWait(() -> dialog.installFromFile(game, true, "Import from disk"));
		PopupAnswerer.await(() -> pixel.getLog().contains("launch org.sample.game/.MainActivity"));
		assertTrue(new File(Device2.getApplicationsDir(), "org.sample.game.apk").exists());
		DeviceApplication[] selected = new DeviceApplication[1];
		SwingUtilities.invokeAndWait(() -> selected[0] = (DeviceApplication) table.getValueAt(table.getSelectedRow(), 0));
		assertEquals("org.sample.game", selected[0].getPackageName());
		assertTrue(selected[0].instrumented);
		// The first popup ends with message3, the same text the reinstrument popup ends with in a
		// later test.
		assertTrue(popups.texts.get(0).endsWith(UiUtils.getString("appManager.ConfirmDialog.message3")));
	}

	@Test
	public void anImportedIpaIsListedForIPhones() throws Exception
	{
		File ipa = new File(home, "demo.ipa");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(ipa)))
		{
			z.putNextEntry(new ZipEntry("Payload/Demo.app/Info.plist"));
			// The name listed for iPhone is taken from the CFBundleIdentifier value in this
			// Info.plist.
			z.write("<plist><dict><key>CFBundleIdentifier</key><string>com.example.ios</string></dict></plist>".getBytes());
		}
		dialog.installApp(ipa, false, null);
		assertTrue(ApplicationManager.getInstance().getApplicationNames(DeviceType.IPHONE).contains("com.example.ios"));
	}

	@Test
	public void listShowsTheApplicationsOfTheSelectedDeviceType() throws Exception
	{
		// Puts a BlackBerry application and its properties straight into the applications folder,
		// then reloads. The manager then knows bbapp, but the table must not show it.
		File cod = new File(Device2.getApplicationsDir(), "bbapp.cod");
		cod.createNewFile();
		BaseApplication.writeProperties(new File(Device2.getApplicationsDir(), "bbapp.properties"), DeviceType.BLACKBERRY, "bbapp",
				null, null, null, null, null, false);
		ApplicationManager.getInstance().loadApplications();
		SwingUtilities.invokeAndWait(() -> table.model.fireTableDataChanged());
		assertTrue(ApplicationManager.getInstance().getApplicationNames(null).contains("bbapp"));
		// Every row shown is Android, and the count equals the number of Android names, so only
		// the Android type is listed.
		for (int r = 0; r < table.getRowCount(); r++)
			assertEquals(DeviceType.ANDROID, ((DeviceApplication) table.getValueAt(r, 0)).getDeviceType());
		assertTrue(table.getRowCount() > 0);
		assertEquals(ApplicationManager.getInstance().getApplicationNames(DeviceType.ANDROID).size(), table.getRowCount());
	}

	@Test
	public void installStopClearDataAndUninstallChangeTheDeviceAndSaySo() throws Exception
	{
		select(PKG);
		click(dialog.installButton);
		// Waits for both the install and its popup, so idle can clear the texts before the next
		// button is clicked.
		PopupAnswerer.await(() -> pixel.getApplications().contains(PKG) && !popups.texts.isEmpty());
		idle();
		click(dialog.stopButton);
		PopupAnswerer.await(() -> pixel.getLog().contains("close " + PKG));
		idle();
		click(dialog.clearDataButton);
		PopupAnswerer.await(() -> pixel.getLog().contains("clear data " + PKG) && !popups.texts.isEmpty());
		// popups.last() also serves as the assertion message, so a failure shows the popup text.
		assertTrue(popups.last(), popups.last().startsWith(UiUtils.getString("appManager.InfoDialog.title")));
		idle();
		click(dialog.uninstallButton);
		PopupAnswerer.await(() -> !popups.texts.isEmpty());
		assertFalse(pixel.getApplications().contains(PKG));
		assertTrue(popups.last(), popups.last().endsWith(UiUtils.getString("appManager.ConfirmDialog.message1")));
	}

	@Test
	public void uninstallOrClearDataOfAnAbsentApplicationShowsAnError() throws Exception
	{
		select(PKG);
		// The shared pixel may still hold PKG from another test, so it is removed first to make
		// the application absent.
		if (pixel.getApplications().contains(PKG))
			pixel.uninstallApplication(PKG, true);
		click(dialog.uninstallButton);
		PopupAnswerer.await(() -> !popups.texts.isEmpty());
		// Uninstall and clear data of an absent application raise different error titles, title1
		// and title11.
		assertTrue(popups.last(), popups.last().startsWith(UiUtils.getString("appManager.ErrorDialog.title1")));
		idle();
		click(dialog.clearDataButton);
		PopupAnswerer.await(() -> !popups.texts.isEmpty());
		assertTrue(popups.last(), popups.last().startsWith(UiUtils.getString("appManager.ErrorDialog.title11")));
	}

	@Test
	public void launchInstallsFirstWhereTheDeviceLacksTheApplication() throws Exception
	{
		select(PKG);
		if (pixel.getApplications().contains(PKG))
			pixel.uninstallApplication(PKG, true);
		click(dialog.launchButton);
		// endsWith requires the launch to be the last log line, so the install that launch
		// performs must come before it.
		PopupAnswerer.await(() -> pixel.getLog().endsWith("launch " + PKG + "/.MainActivity\n"));
		assertTrue(pixel.getApplications().contains(PKG));
	}

	@Test
	public void deleteRemovesTheFilesAndRefusesCloudApplications() throws Exception
	{
		// Uses a package of its own, so deleting it cannot affect the PKG that other tests use.
		dialog.installApp(apk("org.to.delete"), false, null);
		popups.answer = JOptionPane.YES_OPTION;
		click(dialog.deleteButton);
		PopupAnswerer.await(() -> !new File(Device2.getApplicationsDir(), "org.to.delete.apk").exists());
		assertFalse(new File(Device2.getApplicationsDir(), "org.to.delete.properties").exists());
		assertFalse(ApplicationManager.getInstance().getPackageNames().contains("org.to.delete"));

		DeviceApplication cloudApp = DeviceApplication.fromCloudInfo(new CloudServerApplicationInfo("cloudy", "1", "com.cloudy",
				".Main", "com.cloudy", "android"));
		ApplicationManager.getInstance().getApplications().add(cloudApp);
		// a cloud app is listed only with a remote device or none chosen
		dialog.useFixedDevice = true;
		try
		{
			dialog.setFixedDevice(null);
			select("cloud:com.cloudy");
			click(dialog.deleteButton);
			// A refused delete leaves no popup or file change to wait for, so a fixed sleep gives
			// any background job time to act before the check.
			Thread.sleep(500);
			assertTrue(ApplicationManager.getInstance().getApplications().contains(cloudApp));
		}
		finally
		{
			dialog.useFixedDevice = false;
			ApplicationManager.getInstance().getApplications().remove(cloudApp);
			dialog.setFixedDevice(null);
		}
	}

	@Test
	public void browserOpensTheUrlOnTheChosenDevices() throws Exception
	{
		select(PKG);
		// The browser button must sit directly on the toolbar.
		assertSame(dialog.toolBar, dialog.browserButton.getParent());
		click(dialog.browserButton);
		BrowserLaunchDialog d = talberen.model.StudioFixture.open(null, BrowserLaunchDialog.class);
		d.urlField.setText("example.org");
		SwingUtilities.invokeLater(() -> d.okButton.doClick());
		PopupAnswerer.await(() -> pixel.getLog().contains("browser example.org"));
	}

	@Test
	public void popupCopiesTheNameReinstrumentsAndLoadsTheVersion() throws Exception
	{
		select(PKG);
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) table.copyItem).doClick());
		// The copy can reach the clipboard later, so the test waits for a string before reading
		// it.
		PopupAnswerer.await(() -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor));
		assertEquals(PKG + "/.MainActivity", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// popupMenu is private in ApplicationTable, so reflection reads it, and its first item is
		// clicked as the reinstrument entry.
		java.lang.reflect.Field menu = ApplicationTable.class.getDeclaredField("popupMenu");
		menu.setAccessible(true);
		JMenuItem reinstrument = (JMenuItem) ((javax.swing.JPopupMenu) menu.get(table)).getComponent(0);
		SwingUtilities.invokeAndWait(reinstrument::doClick);
		PopupAnswerer.await(() -> !popups.texts.isEmpty());
		assertTrue(popups.last(), popups.last().endsWith(UiUtils.getString("appManager.ConfirmDialog.message3")));
		idle();
		select(PKG);
		SwingUtilities.invokeAndWait(() -> table.loadVersionItem.doClick());
		PopupAnswerer.await(() -> "???".equals(((DeviceApplication) table.getValueAt(table.getSelectedRow(), 0)).getVersionName()));
	}

	@Test
	public void languageFilesAreImportedIntoAFolderAndClashesOrBadInputRefused() throws Exception
	{
		// A fresh folder under home, so the first import finds no existing file to clash with.
		File target = Files.createTempDirectory(home.toPath(), "lang").toFile();
		// The map goes from language code to file path; the fr entry of the APK becomes fr.xml in
		// the target folder.
		Map<String, String> files = ApplicationManager.getInstance().importLanguageFiles(target.getPath(), PKG + "/.MainActivity", false);
		assertEquals(new File(target, "fr.xml").getPath(), files.get("fr"));
		assertTrue(new File(target, "fr.xml").exists());
		try
		{
			// Importing into the same folder again must throw rather than overwrite fr.xml.
			ApplicationManager.getInstance().importLanguageFiles(target.getPath(), PKG + "/.MainActivity", false);
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("Cannot overwrite an existing language files", e.getMessage());
		}
		try
		{
			// An unknown application together with a folder that does not exist gives the second
			// message.
			ApplicationManager.getInstance().importLanguageFiles(new File(home, "none").getPath(), "nothing", true);
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("Cannot find the application and the directory path is invalid", e.getMessage());
		}
	}
}
