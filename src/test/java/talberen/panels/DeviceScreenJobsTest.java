/*
 * Opens one device's screen window in setUp and shares it across tests. The device with the chosen
 * serial is loaded, added to the manager, selected in the devices table and opened through the
 * open-device action. Tests then press the window's buttons and the table's popup items, and check
 * the effect through device properties, its log, the clipboard, chosen files or a saved setting.
 * File choosers are answered by finding the showing dialog whose first content component is a
 * JFileChooser.
 */
package talberen.panels;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.report.event.EventReporter;
import com.experitest.image.session.mode.ParticipationMode;

import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.actions.CollectSupportDataAction;
import talberen.actions.OpenDeviceAction;
import talberen.model.StudioFixture;

// Open device, its screen window and the device-table popup on a stand-in Android device.
public class DeviceScreenJobsTest {
	static DevicesTable table;
	static Device2 pixel;
	static DeviceScreenFrame frame;

	@BeforeClass
	public static void setUp() throws Exception {
		TalbeRenApp.getApp();
		StudioFixture.start();
		table = DevicesTable.getInstance();
		// Only the device with this serial is added; if none matches, pixel stays null.
		for (Device2 d : DeviceManager.getInstance().loadDevices(true, true))
			if (d.getProfile().getSerialNumber().equals("28041FDH2000AB"))
				DeviceManager.getInstance().addDevice(pixel = d);
		// Flushing the event queue lets the table add the new device's row before it is selected.
		StudioFixture.edt(() -> { });
		select(pixel);
		OpenDeviceAction.getInstance().actionPerformed(null);
		PopupAnswerer.await(() -> pixel.getScreenFrame().isShowing());
		frame = pixel.getScreenFrame();
	}

	static void select(Device2 d) throws Exception {
		StudioFixture.edt(() -> {
			// The manager's list index is converted to a view row, because the table may be
			// sorted.
			int row = table.convertRowIndexToView(DeviceManager.getInstance().devices.indexOf(d));
			table.setRowSelectionInterval(row, row);
		});
	}

	// Answers the next file chooser with this file.
	static void choose(File file) throws Exception {
		PopupAnswerer.await(() -> chooser() != null);
		JFileChooser fc = chooser();
		// Approving on the event thread closes the chooser as if the user had picked the file.
		StudioFixture.edt(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
	}

	/**
	 * Returns the chooser inside the first showing dialog whose first content component is one, or
	 * null when no chooser is open.
	 */
	static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
				return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		return null;
	}

	@Test
	public void windowShowsScreenAndButtonsReachDevice() throws Exception {
		assertTrue(pixel.isScreenOpen());
		// The screen image is 1080 pixels wide.
		assertEquals(1080, frame.screenPanel.imageBuffer.getWidth());
		frame.rotateButton.doClick();
		// Key buttons record the last key sent in the device's "key.sent" property.
		assertEquals("ROTATE", pixel.getProperty("key.sent"));
		frame.homeButton.doClick();
		assertEquals("HOME", pixel.getProperty("key.sent"));
		StudioFixture.edt(() -> frame.zoomToggle.doClick());
		assertTrue(frame.scroll);
		boolean onTop = pixel.isAlwaysOnTop();
		StudioFixture.edt(() -> frame.alwaysOnTopToggle.doClick());
		// The toggle flips both the device's flag and the window's own always-on-top state.
		assertTrue(pixel.isAlwaysOnTop() == !onTop && frame.isAlwaysOnTop() == !onTop);
		((javax.swing.JRadioButton) frame.modeButtons.getComponent(1)).doClick();
		assertEquals(ParticipationMode.FOLLOWER, pixel.mode);
		EventReporter.getInstance().videoEnabled = true;
		StudioFixture.edt(() -> frame.videoToggle.doClick());
		// Video start is logged asynchronously, so the log is polled.
		PopupAnswerer.await(() -> pixel.getLog().contains("video start"));
		assertTrue(frame.networkButton.isEnabled());
		// The worker applies the network profile in the background, and the device logs it.
		new NetworkConditionWorker(new NetworkProfileAction(pixel), "3G").execute();
		PopupAnswerer.await(() -> pixel.getLog().contains("network 3G"));
	}

	@Test
	public void captureAndLogAreWrittenToFiles() throws Exception {
		File png = new File(StudioFixture.home, "cap.png"), log = new File(StudioFixture.home, "pixel.log");
		// Clicked later because the capture opens a modal file chooser.
		SwingUtilities.invokeLater(() -> frame.captureButton.doClick());
		choose(png);
		// Until the file is fully written, reading fails or gives no image, and either counts as
		// not yet done.
		PopupAnswerer.await(() -> { try { return ImageIO.read(png).getWidth() == 1080; } catch (Exception e) { return false; } });
		SwingUtilities.invokeLater(() -> frame.logButton.doClick());
		choose(log);
		PopupAnswerer.await(() -> log.length() > 0);
		// The device log holds the entry written when the screen was opened.
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("open"));
	}

	@Test
	public void captureOverAnExistingFileRemembersItsFolder() throws Exception {
		File dir = new File(StudioFixture.home, "captures"), png = new File(dir, "old.png");
		dir.mkdirs();
		// A one-byte file that already exists makes saving over it ask for confirmation, answered
		// YES below.
		Files.write(png.toPath(), new byte[] { 1 });
		int answer = StudioFixture.popups.answer;
		StudioFixture.popups.answer = javax.swing.JOptionPane.YES_OPTION;
		try {
			SwingUtilities.invokeLater(() -> frame.captureButton.doClick());
			choose(png);
			PopupAnswerer.await(() -> { try { return ImageIO.read(png).getWidth() == 1080; } catch (Exception e) { return false; } });
		} finally {
			// Restores the shared answer for other tests.
			StudioFixture.popups.answer = answer;
		}
		// The chosen file's folder is stored in the image save path setting.
		assertEquals(dir.getAbsolutePath(), talberen.model.StudioModel.getInstance().getSetting("manual.save.image.path"));
	}

	@Test
	public void supportDataHoldsTheScreenOfTheChosenDevice() throws Exception {
		CollectSupportDataAction.getInstance().saveSupportData(true, new File(StudioFixture.home, "support"), null, pixel, "s", "e", "a", null);
		try (ZipFile zip = new ZipFile(new File(StudioFixture.home, "support.zip"))) {
			// Finds a zip entry under a "proj_dir_" folder's "support" directory, reads it as an
			// image and checks that its width matches the device screen.
			ZipEntry capture = zip.stream().filter(e -> e.getName().matches("proj_dir_[^/]*/support/[^/]*\\.zip")).findFirst().get();
			assertEquals(pixel.getScreenSize().width, ImageIO.read(zip.getInputStream(capture)).getWidth());
		}
	}

	@Test
	public void popupItemsReachSelectedDevice() throws Exception {
		select(pixel);
		// Builds the popup for the device selected just before.
		StudioFixture.edt(() -> DevicesTable.buildPopupMenu(table));
		// a local device: copy, always on top, reboot, get log, JavaScript console; no bandwidth or release
		assertEquals(5, DevicesTable.popupMenu.getComponentCount());
		DevicesTable.copyItem.doClick();
		PopupAnswerer.await(() -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor));
		// Copy puts the device's string form on the clipboard.
		assertEquals(pixel.toString(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// always on top flips the open window's state
		boolean onTop = pixel.isAlwaysOnTop();
		((JMenuItem) DevicesTable.popupMenu.getComponent(1)).doClick();
		PopupAnswerer.await(() -> frame.isAlwaysOnTop() == !onTop && pixel.isAlwaysOnTop() == !onTop);
		// Answer 0 confirms the reboot prompt.
		StudioFixture.popups.answer = 0;
		((JMenuItem) DevicesTable.popupMenu.getComponent(2)).doClick();
		PopupAnswerer.await(() -> pixel.getLog().contains("reboot"));
		// Get Log is offered only while the licence does not restrict the studio: the refusing licence does
		assertFalse(((JMenuItem) DevicesTable.popupMenu.getComponent(3)).isEnabled());
		// Clicked later because the console dialog is modal; open waits for it to show.
		talberen.ScriptConsoleDialog console = StudioFixture.open(() -> SwingUtilities.invokeLater(
				((JMenuItem) DevicesTable.popupMenu.getComponent(4))::doClick), talberen.ScriptConsoleDialog.class);
		// The console is bound to the selected device.
		assertSame(pixel, StudioFixture.field(console, "device"));
		StudioFixture.edt(console::dispose);
	}

	@Test
	public void doubleClickOpensAvailableDeviceAndClosingWindowClosesIt() throws Exception {
		Device2 tab = null;
		for (Device2 d : DeviceManager.getInstance().loadDevices(true, true))
			if (d.getProfile().getSerialNumber().equals("R52N10ABCDE"))
				DeviceManager.getInstance().addDevice(tab = d);
		Device2 opened = tab;
		select(opened);
		// A two-click event at (5,5), passed straight to every mouse listener of the table.
		java.awt.event.MouseEvent twice = new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
		// only an AVAILABLE or RESERVED device opens on a double click
		StudioFixture.edt(() -> { for (java.awt.event.MouseListener l : table.getMouseListeners()) l.mouseClicked(twice); });
		// A fixed wait gives any opening time to happen before checking that none did.
		Thread.sleep(500);
		assertFalse(opened.isScreenOpen());
		// Once the device is AVAILABLE, the same double click opens its screen.
		opened.setStatus(com.experitest.device.DeviceStatus.AVAILABLE);
		StudioFixture.edt(() -> { for (java.awt.event.MouseListener l : table.getMouseListeners()) l.mouseClicked(twice); });
		PopupAnswerer.await(() -> opened.getScreenFrame().isShowing());
		StudioFixture.edt(() -> opened.getScreenFrame().dispose());
		// Disposing the window marks the device's screen as closed.
		PopupAnswerer.await(() -> !opened.isScreenOpen());
	}
}
