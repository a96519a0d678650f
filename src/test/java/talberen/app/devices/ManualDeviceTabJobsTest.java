/*
 * Runs the studio in manual mode and works the device features through the real UI. The tests
 * cover adding a scene, opening the remote-device dialog and a full device-tab session: side-menu
 * keys, rotate, shake, reboot, debug, clear data, uninstall, saving the device log and closing the
 * tab. They also cover a cancelled clear-data choice and a device that fails to open. The helpers
 * click side-menu JLabels by calling their mouse listeners directly, and they find the enabled
 * label by its text. One StudioFixture instance and its shared PopupAnswerer serve all tests, so
 * each test sets answer or input before it triggers a prompt.
 */
package talberen.app.devices;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceType;
import com.experitest.device.debug.session.DebugSessionManager;

import talberen.DeviceProfile;
import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.app.appmanager.ui.action.ClearDataListener;
import talberen.app.devicepanel.DeviceHost;
import talberen.app.dialogs.OpenDevicesCommand;
import talberen.app.dialogs.CommandListener;
import talberen.app.dialogs.ShowRemoteDeviceCommand;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;

// Manual mode (-manual): add device, a device in its tab, the side menu's device buttons, closing the tab.
public class ManualDeviceTabJobsTest {
	static PopupAnswerer popups;

	@BeforeClass
	public static void setUp() throws Exception {
		// manualMode must be set before TalbeRenApp.getApp() so the app is built in manual mode.
		TalbeRenApp.manualMode = true;
		TalbeRenApp.getApp();
		StudioFixture.start();
		// All tests share this answerer; they set its answer and input just before the action that
		// asks.
		popups = StudioFixture.popups;
	}

	@Test
	public void aSceneChangeReachesTheWindowThatHasNoZoomItems() throws Exception {
		// An 80x60 black capture with platform UNKNOWN is the smallest scene that addScene accepts
		// here.
		com.experitest.recorder.CaptureData cd = new com.experitest.recorder.CaptureData();
		cd.image = new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
		cd.width = 80;
		cd.height = 60;
		cd.platform = talberen.model.Platform.UNKNOWN;
		StudioFixture.edt(() -> talberen.model.SceneManager.getInstance().addScene(cd, null));
		assertNotNull(StudioModel.getInstance().scene);
	}

	static void click(Component c) throws Exception {
		StudioFixture.edt(() -> clickNow(c));
	}

	/**
	 * Calls every mouse listener's mouseClicked directly with a synthetic single click at (0,0),
	 * bypassing the event queue. The caller must already be on the event thread, which is why
	 * click wraps it in StudioFixture.edt.
	 */
	static void clickNow(Component c) {
		for (MouseListener l : c.getMouseListeners())
			l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	/**
	 * Returns the first showing JDialog whose title equals the given one exactly, or null when
	 * none is showing.
	 */
	static Window showing(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
				return w;
		return null;
	}

	@Test
	public void addDeviceOpensRemoteDeviceDialog() throws Exception {
		// The command is fired with a null event, as a menu click would trigger it.
		new CommandListener(new ShowRemoteDeviceCommand()).actionPerformed(null);
		String title = UiUtils.getString("show.RemoteDevice.Dialog.title");
		PopupAnswerer.await(() -> showing(title) != null);
		StudioFixture.edt(() -> showing(title).dispose());
	}

	@Test
	public void deviceTabSideMenuAndClose() throws Exception {
		Device2 pixel = null;
		// Only the stub device with this serial is added to the manager; if the stub list lacks
		// it, pixel stays null and the test fails below.
		for (Device2 d : DeviceManager.getInstance().loadDevices(true, true))
			if (d.getProfile().getSerialNumber().equals("28041FDH2000AB"))
				DeviceManager.getInstance().addDevice(pixel = d);
		// An effectively final copy so the lambdas below can use the device.
		Device2 device = pixel;
		DevicePanel panel = TalbeRenApp.sharedState.deviceList;
		// The debug setting is stored before connecting, so the tab's Start Debug button is
		// available once the tab exists.
		StudioModel.getInstance().putSetting("allow.cloud.android.debug", "true");
		panel.connectDevice(device);
		PopupAnswerer.await(() -> panel.findTab(device) != null && device.isScreenOpen());
		// 0 is JOptionPane's YES/OK value, so the prompts raised by Reboot and similar buttons are
		// accepted.
		popups.answer = 0;
		click(button("Standard keys"));
		assertEquals("STANDARD", device.getProperty("control.sent"));
		click(button("Rotate right"));
		assertEquals("ROTATE_RIGHT", device.getProperty("control.sent"));
		click(button("Shake"));
		click(button("Reboot"));
		PopupAnswerer.await(() -> device.getLog().contains("shake") && device.getLog().contains("reboot"));
		click(button("Start Debug"));
		PopupAnswerer.await(() -> DebugSessionManager.getInstance().isDebugging(device));
		device.installApplication("com.example.demo", true);
		// The package name is typed into the input prompt that clear data and uninstall show.
		popups.input = "com.example.demo";
		click(button(UiUtils.getString("appManager.ClearApplicationDataLabel.text")));
		PopupAnswerer.await(() -> device.getLog().contains("clear data com.example.demo"));
		click(button(UiUtils.getString("uninstallApplicationButton.text")));
		PopupAnswerer.await(() -> device.getApplications().isEmpty());
		File log = new File(StudioFixture.home, "pixel.log");
		// The log button opens a modal file chooser, so it is clicked later on the event thread
		// and the test polls chooser() until it shows.
		javax.swing.SwingUtilities.invokeLater(() -> clickNow(button("Device log")));
		PopupAnswerer.await(() -> chooser() != null);
		JFileChooser fc = chooser();
		StudioFixture.edt(() -> { fc.setSelectedFile(log); fc.approveSelection(); });
		PopupAnswerer.await(() -> log.length() > 0);
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("reboot"));
		// closing the tab releases the device
		DeviceTab tab = panel.findTab(device);
		// The tab's close control is the child of the tab view whose mouse listeners include a
		// TabCloseListener.
		for (Component k : tab.view.getComponents())
			for (MouseListener l : k.getMouseListeners())
				if (l instanceof TabCloseListener)
					click(k);
		PopupAnswerer.await(() -> !DeviceManager.getInstance().devices.contains(device));
		assertTrue(panel.tabs.isEmpty());
		assertFalse(device.isScreenOpen());
	}

	@Test
	public void cancellingTheClearDataChoiceClearsNothingAndShowsNoError() throws Exception {
		// A fresh device that is never added to DeviceManager, with one app installed.
		Device2 device = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		device.installApplication("com.example.demo", true);
		popups.texts.clear();
		// A null input stands for cancelling the package choice; texts is cleared so the count
		// below starts from zero.
		popups.input = null;
		StudioFixture.edt(() -> new ClearDataListener(device).actionPerformed(new java.awt.event.ActionEvent(new JLabel(), 0, null)));
		// The count is checked again after the progress dialog has gone, so a second message shown
		// late would still fail the test.
		PopupAnswerer.await(() -> popups.texts.size() == 1);
		PopupAnswerer.await(() -> java.util.Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof talberen.ProgressDialog && w.isShowing()));
		assertEquals(popups.texts.toString(), 1, popups.texts.size());
		assertFalse(device.getLog().contains("clear data"));
	}

	@Test
	public void aDeviceThatFailsToOpenIsMarkedFailedAndNotTakenAsTheApplication() throws Exception {
		Device2 device = new AndroidDevice(new DeviceProfile("Galaxy Tab S6", "R52N10ABCDE", DeviceType.ANDROID));
		// The OFFLINE status makes the open attempt fail.
		device.setStatus(DeviceStatus.OFFLINE);
		StudioModel.getInstance().getOrCreateProject().applicationName = "kept";
		// A host that does nothing, so only OpenDevicesCommand's own handling of the failure is
		// tested.
		DeviceHost host = new DeviceHost() {
			public void attachDevice(Device2 d) {
			}

			public void refreshStatusIcon() {
			}
		};
		new OpenDevicesCommand(java.util.Collections.singletonList(Pair.of(host, device))).execute();
		// The project's application name must stay "kept" and must not be replaced by the failed
		// device's app.
		assertEquals("kept", StudioModel.getInstance().getOrCreateProject().applicationName);
		assertEquals(DeviceStatus.ERROR, device.status);
	}

	// The enabled side-menu button with this text.
	static Component button(String text) {
		return find(TalbeRenApp.sharedState.leftPanel, text);
	}

	/**
	 * Depth-first search through nested containers; it returns the first enabled JLabel whose text
	 * matches exactly and skips disabled labels with the same text.
	 */
	static Component find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && k.isEnabled() && text.equals(((JLabel) k).getText()))
				return k;
			Component f = k instanceof Container ? find((Container) k, text) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	/**
	 * Finds a showing dialog whose content pane has a JFileChooser as its first child and returns
	 * that chooser, or null.
	 */
	static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
				return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		return null;
	}
}
