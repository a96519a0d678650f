/*
 * Exercises device handling through the program's own actions and dialogs: the device table
 * following status, the add menu refusing entries without a licence, editing name and
 * connectivity, iOS discovery and add, cancel paths, and removal after confirmation. Class setup
 * starts the application and StudioFixture and keeps its popup recorder and the shared
 * DevicesTable. Helpers find showing windows and components by type and button text, add a
 * connected device by serial through DeviceManager.addDevice, and map a device's model index to
 * its view row. Many steps pass an empty task to StudioFixture.edt, so that work already queued on
 * the event thread has run before the asserts.
 */
package talberen.actions;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceSetting;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.bb.BlackBerryDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;

import talberen.AddWindowsPhoneDeviceDialog;
import talberen.AdvancedConnectivityDialog;
import talberen.DevicePropertiesDialog;
import talberen.IPhoneDeviceDialog;
import talberen.IphoneAddDialog;
import talberen.PopupAnswerer;
import talberen.ProgressDialog;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;
import talberen.panels.DevicesTable;
import talberen.panels.ios.instrumentation.ImportTypePanel;

// Device list, add, edit, remove and reset bridge through the program's actions on the stand-in devices.
public class DeviceJobsTest {
	/**
	 * The shared devices table; rows are looked up through it after each change.
	 */
	static DevicesTable table;
	/**
	 * Records the texts of shown popups and supplies the answer index used for confirmations.
	 */
	static PopupAnswerer popups;

	@BeforeClass
	public static void setUp() throws Exception {
		TalbeRenApp.getApp();
		StudioFixture.start();
		popups = StudioFixture.popups;
		table = DevicesTable.getInstance();
	}

	/**
	 * Polls until a showing window of the type appears, then calls find again to return it.
	 */
	static <T extends Window> T showing(Class<T> type) throws Exception {
		PopupAnswerer.await(() -> find(type) != null);
		return find(type);
	}

	/**
	 * Returns the first showing window of the type in Window.getWindows order, or null if none is
	 * showing.
	 */
	static <T extends Window> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	/**
	 * Depth-first search of the component tree for the first component of the type; text filters
	 * only AbstractButtons, by exact label, and other components of the type match whatever text
	 * is given. A null text accepts the first match.
	 */
	static <T extends Component> T part(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || !(k instanceof AbstractButton) || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			T t = k instanceof Container ? part((Container) k, type, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	// Adds the connected device with this serial as the add paths end, through DeviceManager.addDevice.
	static Device2 add(String serial) throws Exception {
		Device2 device = null;
		// If several loaded devices share the serial, the last one is kept.
		for (Device2 d : DeviceManager.getInstance().loadDevices(true, true))
			if (d.getProfile().getSerialNumber().equals(serial))
				device = d;
		DeviceManager.getInstance().addDevice(device);
		// Lets the table updates caused by addDevice run on the event thread before callers read
		// rows.
		StudioFixture.edt(() -> { });
		return device;
	}

	static void select(Device2 d) throws Exception {
		// Rows can be sorted, so the device's index in DeviceManager's list is converted to its
		// view index before selecting.
		int row = table.convertRowIndexToView(DeviceManager.getInstance().devices.indexOf(d));
		StudioFixture.edt(() -> table.setRowSelectionInterval(row, row));
	}

	static int row(Device2 d) {
		return table.convertRowIndexToView(DeviceManager.getInstance().devices.indexOf(d));
	}

	@Test
	public void listShowsDevicesAndFollowsStatus() throws Exception {
		// Columns read: 0 holds the device object itself, 2 reads 13 while online and is empty
		// once offline, 3 holds the status name.
		Device2 d = add("28041FDH2000AB");
		assertSame(d, table.getValueAt(row(d), 0));
		assertNotNull(table.getValueAt(row(d), 1));
		assertEquals("13", table.getValueAt(row(d), 2));
		assertEquals("ONLINE", table.getValueAt(row(d), 3));
		// A status change needs an event-thread round trip before the table shows it.
		d.setStatus(DeviceStatus.OFFLINE);
		StudioFixture.edt(() -> { });
		assertEquals("OFFLINE", table.getValueAt(row(d), 3));
		assertEquals("", table.getValueAt(row(d), 2));
		// reset bridge: the bridge is asked again and the connected device comes back
		ResetDeviceBridgeAction.getInstance().actionPerformed(null);
		PopupAnswerer.await(() -> d.status == DeviceStatus.ONLINE);
		// its progress dialog closes when the reset ends
		PopupAnswerer.await(() -> find(ProgressDialog.class) == null);
	}

	@Test
	public void addIsRefusedWithoutLicence() throws Exception {
		// The device count must be the same at the end, since every add path here is refused.
		int before = DeviceManager.getInstance().devices.size();
		JPopupMenu menu = new JPopupMenu();
		AddDeviceAction.addDeviceMenuItems(menu);
		// Without the jailbreak setting, two add entries are shown.
		assertEquals(2, menu.getComponentCount());
		// the jailbroken iOS entry shows only with jailbreak.enable set to true, in any case
		StudioModel.getInstance().putSetting("jailbreak.enable", "TRUE");
		menu = new JPopupMenu();
		AddDeviceAction.addDeviceMenuItems(menu);
		// on Linux: Android, iOS, iOS (Jailbroken); no Windows Phone, BlackBerry, Windows Mobile or Symbian
		assertEquals(3, menu.getComponentCount());
		// Clicking each entry shows its refusal, recorded as a popup text.
		for (Component item : menu.getComponents())
			((JMenuItem) item).doClick();
		new WindowsPhoneDiscoveryAction("", null).actionPerformed(null);
		new BlackBerryDiscoveryAction("", null).actionPerformed(null);
		// The last five popups in order: the three menu entries (the jailbroken iOS entry shares
		// the iOS text), then the Windows Phone and BlackBerry discovery actions.
		assertEquals("[Android support: " + UiUtils.getString("android.Support.Dialog.message") + ", iOS support: "
				+ UiUtils.getString("ios.Support.Dialog.message") + ", iOS support: " + UiUtils.getString("ios.Support.Dialog.message")
				+ ", Windows Phone support: " + UiUtils.getString("windows.Phone.Support.Dialog.message1") + ", BlackBerry support: "
				+ UiUtils.getString("blackberry.Support.Dialog.message") + "]", popups.texts.subList(popups.texts.size() - 5, popups.texts.size()).toString());
		assertEquals(before, DeviceManager.getInstance().devices.size());
		// Windows Mobile and Symbian only tell whom to contact
		new WindowsMobileContactAction("", null, "mail support@vendor.example").actionPerformed(null);
		new SymbianContactAction("", null, "mail support@vendor.example").actionPerformed(null);
		// Only the Symbian text is checked, as the last popup; its contact text is the
		// constructor's third argument.
		assertEquals("Symbian devices: mail support@vendor.example", popups.last());
	}

	@Test
	public void editSavesNameAndConnectivity() throws Exception {
		Device2 d = add("28041FDH2000AB");
		select(d);
		// Edit works on the selected row.
		EditDeviceAction.getInstance().actionPerformed(null);
		DevicePropertiesDialog dlg = showing(DevicePropertiesDialog.class);
		String advanced = UiUtils.getString("deviceProperties.AdvanceConfigurationButton.text");
		// Clicked later on the event thread, so the test thread is free to wait for the dialog the
		// click opens.
		javax.swing.SwingUtilities.invokeLater(() -> part(dlg, AbstractButton.class, advanced).doClick());
		AdvancedConnectivityDialog adv = showing(AdvancedConnectivityDialog.class);
		// The dialog's first spinner sets the quality value, as the assert after OK shows.
		StudioFixture.edt(() -> part(adv, JSpinner.class, null).setValue(40));
		StudioFixture.edt(() -> part(adv, AbstractButton.class, UiUtils.getString("ok.Action.text")).doClick());
		assertEquals(40, DeviceSetting.QUALITY.getValue(d));
		// The name field and the OK state are updated together before the default button is
		// clicked.
		StudioFixture.edt(() -> { dlg.nameField.setText("My Pixel"); dlg.updateOkState("My Pixel"); });
		StudioFixture.edt(() -> dlg.getRootPane().getDefaultButton().doClick());
		// The save is awaited through the devices setting, which must come to hold :My Pixel.
		PopupAnswerer.await(() -> String.valueOf(StudioModel.getInstance().getSetting("devices")).contains(":My Pixel"));
		assertEquals("My Pixel", d.getProfile().getName());
		// the list's device cell shows the screen window's name
		assertEquals("adb:My Pixel", ((Device2) table.getValueAt(row(d), 0)).getScreenFrame().toString());
	}

	@Test
	public void editFromTheMenuClosesItsProgressDialog() throws Exception {
		// the menu runs the action on the event thread, with no row selected, then with a device
		StudioFixture.edt(() -> { table.clearSelection(); EditDeviceAction.getInstance().actionPerformed(null); });
		// A second round trip lets work queued by the first edit run before waiting for the
		// progress dialog to close.
		StudioFixture.edt(() -> { });
		PopupAnswerer.await(() -> find(ProgressDialog.class) == null);
		select(add("R52N10ABCDE"));
		// Run later on the event thread, as the menu runs it, so the test thread can wait for the
		// dialog.
		javax.swing.SwingUtilities.invokeLater(() -> EditDeviceAction.getInstance().actionPerformed(null));
		DevicePropertiesDialog dlg = showing(DevicePropertiesDialog.class);
		StudioFixture.edt(() -> { });
		PopupAnswerer.await(() -> find(ProgressDialog.class) == null);
		// Cancel closes the dialog so it does not stay showing during later tests.
		StudioFixture.edt(() -> part(dlg, AbstractButton.class, UiUtils.getString("cancel.Action.text")).doClick());
	}

	@Test
	public void editRefusesNameTakenByAnotherDevice() throws Exception {
		Device2 d = add("R52N10ABCDE");
		Device2 other = add("28041FDH2000AB");
		// Built directly with no owner; another device's name, even upper-cased, turns OK off,
		// while the device's own name keeps it on.
		DevicePropertiesDialog dlg = new DevicePropertiesDialog(null, d.getProfile().getName(), d);
		dlg.updateOkState(other.getProfile().getName().toUpperCase());
		assertFalse(dlg.getRootPane().getDefaultButton().isEnabled());
		dlg.updateOkState(d.getProfile().getName());
		assertTrue(dlg.getRootPane().getDefaultButton().isEnabled());
		dlg.dispose();
	}

	@Test
	public void editWindowsPhoneRefusesColonInName() throws Exception {
		// The first Windows Phone device DeviceManager reports is added directly and edited
		// through its own dialog type.
		Device2 lumia = DeviceManager.getInstance().getWindowsPhoneDevices().get(0);
		DeviceManager.getInstance().addDevice(lumia);
		StudioFixture.edt(() -> { });
		select(lumia);
		EditDeviceAction.getInstance().actionPerformed(null);
		AddWindowsPhoneDeviceDialog dlg = showing(AddWindowsPhoneDeviceDialog.class);
		// A name containing a colon turns OK off.
		StudioFixture.edt(() -> dlg.updateOkEnabled("wp:Lumia"));
		assertFalse(dlg.getRootPane().getDefaultButton().isEnabled());
		StudioFixture.edt(() -> { dlg.getNameInput().setText("Office Lumia"); dlg.updateOkEnabled("Office Lumia"); });
		StudioFixture.edt(() -> dlg.getRootPane().getDefaultButton().doClick());
		PopupAnswerer.await(() -> "Office Lumia".equals(lumia.getProfile().getName()));
	}

	@Test
	public void iosPathsListTheConnectedIphoneAndAddItAsALocalIphone() throws Exception {
		IosBridge.start(); // as the program's start does
		// Tools > iOS signing: the device enablement request lists the connected iPhone
		ImportTypePanel[] panel = new ImportTypePanel[1];
		// The panel is built on the event thread; its submit button is reached through
		// StudioFixture.field by field name.
		StudioFixture.edt(() -> panel[0] = new ImportTypePanel(true));
		StudioFixture.edt(() -> ((AbstractButton) StudioFixture.field(panel[0], "submitDefButton")).doClick());
		IphoneAddDialog request = showing(IphoneAddDialog.class);
		// The request dialog's type field shows iPhone for the connected device.
		assertEquals("iPhone", ((JTextField) StudioFixture.field(request, "typeField")).getText());
		StudioFixture.edt(request::dispose);
		// add iOS device: the dialog on the discovered devices, OK, then the add as the add path ends
		IPhoneDeviceDialog[] add = new IPhoneDeviceDialog[1];
		// discoverDevices gets the bridge's device ids; the quick search further down passes true
		// as the second argument and to the dialog's last parameter.
		StudioFixture.edt(() -> add[0] = new IPhoneDeviceDialog(null, null, null,
				DeviceManager.getInstance().discoverDevices(IosBridge.getInstance().deviceIds, false, true), false));
		StudioFixture.edt(() -> add[0].getRootPane().getDefaultButton().doClick());
		// The device the dialog holds after OK is added the same way the add path ends.
		Device2 iphone = add[0].currentDevice();
		DeviceManager.getInstance().addDevice(iphone);
		StudioFixture.edt(() -> { });
		// Adding stores an alias type setting keyed by the device's name, here IPHONE for iPhone
		// 12.
		assertEquals("IPHONE", StudioModel.getInstance().getSetting("alias.iPhone 12.type"));
		// edit: the saved USB host shows as such
		select(iphone);
		EditDeviceAction.getInstance().actionPerformed(null);
		IPhoneDeviceDialog dlg = showing(IPhoneDeviceDialog.class);
		// A device saved over USB shows the dialog's usbHost text in the host field.
		assertEquals(IPhoneDeviceDialog.usbHost, ((JTextField) StudioFixture.field(dlg, "hostField")).getText());
		StudioFixture.edt(() -> { dlg.nameField.setText("Team iPhone"); dlg.getRootPane().getDefaultButton().doClick(); });
		PopupAnswerer.await(() -> "Team iPhone".equals(iphone.getProfile().getName()));
		// The host the dialog reports is the one written to the profile.
		assertEquals(dlg.getHost(), iphone.getProfile().getHost());
		// the quick search offers the added iPhone; added again under a new name, the name is saved
		StudioFixture.edt(() -> add[0] = new IPhoneDeviceDialog(null, null, null,
				DeviceManager.getInstance().discoverDevices(IosBridge.getInstance().deviceIds, true, true), true));
		StudioFixture.edt(() -> { add[0].nameField.setText("Lab iPhone"); add[0].getRootPane().getDefaultButton().doClick(); });
		DeviceManager.getInstance().addDevice(add[0].currentDevice());
		// The devices setting must hold the new name followed by a newline, that is, as a whole
		// entry.
		assertTrue(StudioModel.getInstance().getSetting("devices").contains(":Lab iPhone\n"));
	}

	@Test
	public void iosAddCancelledAfterTypingANameSavesNothing() throws Exception {
		IosBridge.start();
		IPhoneDeviceDialog[] add = new IPhoneDeviceDialog[1];
		StudioFixture.edt(() -> add[0] = new IPhoneDeviceDialog(null, null, null,
				DeviceManager.getInstance().discoverDevices(IosBridge.getInstance().deviceIds, false, true), false));
		StudioFixture.edt(() -> {
			add[0].nameField.setText("Desk iPhone");
			// Calls the field's key listeners with a release event directly, as typing would,
			// before Cancel.
			for (java.awt.event.KeyListener typed : add[0].nameField.getKeyListeners())
				typed.keyReleased(new java.awt.event.KeyEvent(add[0].nameField, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_E, 'e'));
			part(add[0], AbstractButton.class, UiUtils.getString("cancel.Action.text")).doClick();
		});
		// Cancel leaves no alias setting for the typed name.
		assertNull(StudioModel.getInstance().getSetting("alias.Desk iPhone.type"));
	}

	@Test
	public void cancellingTheQuickIosSearchShowsNoConnectDialog() throws Exception {
		IosBridge.start();
		ProgressDialog[] progress = new ProgressDialog[1];
		StudioFixture.edt(() -> {
			// The progress dialog is cancelled before the worker is created, so the worker starts
			// with a cancelled dialog.
			progress[0] = new ProgressDialog(null, true, true);
			((AbstractButton) StudioFixture.field(progress[0], "cancelButton")).doClick();
		});
		IosDeviceConnectWorker worker = new IosDeviceConnectWorker(null, progress[0]);
		worker.execute();
		worker.get();
		Thread.sleep(500); // done() runs on the event thread after get() returns
		StudioFixture.edt(() -> { });
		// Any dialog shown is closed before the assert, so a failure does not leave it open for
		// later tests.
		IPhoneDeviceDialog shown = find(IPhoneDeviceDialog.class);
		if (shown != null)
			StudioFixture.edt(shown::dispose);
		assertNull(shown);
	}

	@Test
	public void editIsOffForADeviceWithNoEditDialog() throws Exception {
		// A device type with no edit dialog, added directly to the manager.
		Device2 passport = new BlackBerryDevice("BB-2A1B3C4D", null);
		DeviceManager.getInstance().addDevice(passport);
		StudioFixture.edt(() -> { });
		select(passport);
		// The selected device's type alone turns Edit off here and back on for an Android device
		// below.
		assertFalse(EditDeviceAction.getInstance().isEnabled());
		select(add("R52N10ABCDE"));
		assertTrue(EditDeviceAction.getInstance().isEnabled());
	}

	@Test
	public void removeAsksFirstThenDropsDevice() throws Exception {
		Device2 d = add("R52N10ABCDE");
		select(d);
		// Answer index 1 declines the removal, as NO_OPTION does in JOptionPane; 0 below confirms
		// it.
		popups.answer = 1;
		int asked = popups.texts.size();
		RemoveDeviceAction.getInstance().actionPerformed(null);
		// the action is on already (selection); the task turns it back on once the popup is answered
		PopupAnswerer.await(() -> popups.texts.size() > asked && RemoveDeviceAction.getInstance().isEnabled());
		assertTrue(DeviceManager.getInstance().devices.contains(d));
		popups.answer = 0;
		RemoveDeviceAction.getInstance().actionPerformed(null);
		PopupAnswerer.await(() -> !DeviceManager.getInstance().devices.contains(d));
		StudioFixture.edt(() -> { }); // the removal task on the event thread ends (settings saved)
		assertEquals("Remove device: " + UiUtils.getString("remove.Device.Dialog.message"), popups.last());
		// The saved devices setting no longer holds the removed device's name as a whole entry.
		assertFalse(String.valueOf(StudioModel.getInstance().getSetting("devices")).contains(":" + d.getProfile().getName() + "\n"));
	}
}
