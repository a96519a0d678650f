/*
 * Drives the remote device panel against a cloud server. It configures a server and logs out,
 * checking that the stored password stays encrypted, and lists devices with their status and
 * owner. It reserves and releases devices, checks refused reservations and the reservations list
 * with its past filter, deletion rules and CSV export, and covers the network check, the web
 * portal and the reservation dialog's time field. setUp points the home directory at a temporary
 * folder and builds one panel on the event thread, which every test shares. Popups are answered by
 * a PopupAnswerer whose recorded texts the tests assert on, and background workers are awaited by
 * polling. Most tests call connect, which adds a server only when none is current, so they do not
 * rely on the configure test running first.
 */
package talberen.panels;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloud.AgentConfiguration;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.CloudServerSettings;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.utils.StringCipherUtils;

import talberen.CloudServerInfo;
import talberen.CloudServerPropertiesDialog;
import talberen.DeviceReservationDialog;
import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.UiUtils;

public class CloudJobsTest
{
	static PopupAnswerer popups;
	/**
	 * The single panel every test acts on; its table, device list and status label are read
	 * directly.
	 */
	static RemoteDevicePanel panel;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// Configuration files and the exported CSV files land under this temporary home.
		System.setProperty("user.home", Files.createTempDirectory("cloud").toString());
		System.setProperty("stub.devices", "stubs/devices.txt");
		TalbeRenApp.getApp();
		TalbeRenApp.manualMode = true;
		popups = new PopupAnswerer();
		// Built on the event thread, as Swing components should be.
		SwingUtilities.invokeAndWait(() -> panel = new RemoteDevicePanel());
	}


	/**
	 * Searches the owner's class and then each superclass for the named field, so inherited
	 * private fields are found. It throws an AssertionError with the name when no class declares
	 * it.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name)
	{
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try
			{
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			}
			catch (ReflectiveOperationException e)
			{
			}
		throw new AssertionError(name);
	}

	/**
	 * Clicks the button held in the named field and waits for doClick to return. A modal window
	 * opened by that click would block here, so tests open those with invokeLater instead.
	 */
	static void click(Object owner, String name) throws Exception
	{
		AbstractButton b = field(owner, name);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/**
	 * The server string is host, port, user and encrypted password, followed by two flags, all
	 * separated by colons.
	 */
	static void connect() throws Exception
	{
		if (AgentEventRegistry.getInstance().getCurrentServer() == null)
			AgentEventRegistry.getInstance().addServer(new CloudServerInfo("cloud.example:8090:alice:"
					+ StringCipherUtils.encrypt("pw", "CIPHER_KEY_PLACEHOLDER") + ":true:false"));
		// Starts a refresh of all devices; settle waits for its progress dialog to close before
		// the row count is checked.
		panel.refreshDeviceInfo(-1);
		settle();
		assertEquals(4, panel.deviceTable.getRowCount());
	}

	// Waits for the progress dialog of the refresh that has been started to close.
	static void settle() throws Exception
	{
		// The empty task flushes events queued earlier, so a progress dialog posted by the refresh
		// is already showing when polling starts.
		SwingUtilities.invokeAndWait(() -> {});
		PopupAnswerer.await(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof talberen.ProgressDialog && w.isShowing()));
	}

	/**
	 * Selects the row whose second column equals the name, then returns the panel's device at the
	 * selected model row, since the view may be sorted. If no row matches, the previous
	 * selection's device is returned.
	 */
	static AgentDevice select(String name) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < panel.deviceTable.getRowCount(); r++)
				if (name.equals(panel.deviceTable.getValueAt(r, 1)))
					panel.deviceTable.setRowSelectionInterval(r, r);
		});
		return panel.devices.get(panel.getSelectedModelRow());
	}

	@Test
	public void configureTestLoginAndLogoutKeepThePasswordEncrypted() throws Exception
	{
		// Called later because the properties dialog is modal and would block this thread.
		SwingUtilities.invokeLater(panel::configureServer);
		CloudServerPropertiesDialog d = PopupAnswerer.window(CloudServerPropertiesDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) field(d, "hostField")).setText("cloud.example");
			((JSpinner) field(d, "portSpinner")).setValue(8090);
			((JTextField) field(d, "userField")).setText("Alice");
			((JPasswordField) field(d, "passwordField")).setText("s3cret");
		});
		// The test connection ends with an info popup; the check only looks at the end of its
		// text.
		click(d, "testButton");
		PopupAnswerer.await(() -> !popups.texts.isEmpty());
		assertTrue(popups.last(), popups.last().endsWith(UiUtils.getString("cloudServerProperties.InfoDialog.message1")));
		click(d, "okButton");
		// OK saves the server and starts a refresh, awaited until four devices are listed.
		PopupAnswerer.await(() -> panel.devices != null && panel.devices.size() == 4);

		String stored = AgentConfiguration.load().cloudServer;
		// The user name was entered as "Alice" and is stored in lower case.
		assertTrue(stored, stored.startsWith("cloud.example:8090:alice:"));
		assertFalse(stored.contains("s3cret"));
		CloudServerInfo loaded = new CloudServerSettings().load();
		// Decrypting the stored password with the same key gives back what was typed.
		assertEquals("s3cret", StringCipherUtils.decrypt(loaded.password, "CIPHER_KEY_PLACEHOLDER"));

		CloudServerPropertiesDialog[] again = new CloudServerPropertiesDialog[1];
		// Reopening the dialog with the loaded settings shows the decrypted password and makes the
		// host read-only.
		SwingUtilities.invokeAndWait(() -> again[0] = new CloudServerPropertiesDialog(loaded, panel));
		assertEquals("s3cret", new String(((JPasswordField) field(again[0], "passwordField")).getPassword()));
		assertFalse(((JTextField) field(again[0], "hostField")).isEditable());
		// YES confirms the logout, which clears the current server and the stored server, empties
		// the host and makes it editable again.
		popups.answer = JOptionPane.YES_OPTION;
		click(again[0], "logoutButton");
		assertNull(AgentEventRegistry.getInstance().getCurrentServer());
		assertNull(AgentConfiguration.load().cloudServer);
		assertTrue(((JTextField) field(again[0], "hostField")).isEditable());
		assertEquals("", ((JTextField) field(again[0], "hostField")).getText());
	}

	@Test
	public void refreshListsTheCloudDevicesWithStatusAndOwner() throws Exception
	{
		connect();
		AgentDevice lumia = select("Lumia 950");
		// A reservation that started a minute ago makes the device currently reserved.
		AgentEventRegistry.getInstance().reserve(lumia, new DateTime().minusMinutes(1), new DateTime().plusHours(1));
		SwingUtilities.invokeAndWait(panel::refreshDeviceList);
		settle();
		int row = -1;
		// The row is found again after the refresh, since its position may change.
		for (int r = 0; r < 4; r++)
			if ("Lumia 950".equals(panel.deviceTable.getValueAt(r, 1)))
				row = r;
		// Column 0 holds the status icon, column 6 the reservation icon and column 7 the owner as
		// user@host.
		assertEquals(panel.onlineIcon, panel.deviceTable.getValueAt(row, 0));
		assertEquals(panel.reservedIcon, panel.deviceTable.getValueAt(row, 6));
		assertEquals("alice@localhost", panel.deviceTable.getValueAt(row, 7));
		PopupAnswerer.await(() -> panel.statusLabel.getText().endsWith("Devices: 4, online: 4."));
		// Released so the device is free for other tests.
		AgentEventRegistry.getInstance().release(lumia);
	}

	@Test
	public void reserveAddsTheDeviceLocallyAndReleaseEndsIt() throws Exception
	{
		connect();
		AgentDevice pixel = select("Pixel 7");
		// reserveDevice opens a modal dialog, so it runs later on the event thread.
		SwingUtilities.invokeLater(() -> RemoteDevicePanel.reserveDevice(panel, null));
		DeviceReservationDialog d = PopupAnswerer.window(DeviceReservationDialog.class);
		click(d, "reserveButton");
		// A reserved device is added to the local device manager under its serial number.
		PopupAnswerer.await(() -> DeviceManager.getInstance().findDevice("28041FDH2000AB") != null);
		PopupAnswerer.await(() -> "alice".equals(select("Pixel 7").deviceInfo.getOwnerUsername()));
		popups.answer = JOptionPane.YES_OPTION;
		SwingUtilities.invokeLater(() -> RemoteDevicePanel.releaseDevice(panel, null));
		PopupAnswerer.await(() -> select("Pixel 7").deviceInfo.getOwnerUsername() == null);
		// The server facade also reports no owner for the first device once it is released.
		assertNull(pixel.connection.facade.getDevices(System.currentTimeMillis()).get(0).getOwnerUsername());
	}

	@Test
	public void overlappingOrTooLongReservationsAreRefusedWithTheirMessage() throws Exception
	{
		connect();
		AgentDevice lumia = select("Lumia 950");
		DateTime start = new DateTime().plusDays(1);
		// An existing two-hour reservation starting a day from now.
		AgentEventRegistry.getInstance().reserve(lumia, start, start.plusHours(2));
		popups.texts.clear();
		SwingUtilities.invokeAndWait(() -> panel.reservationDialog = new DeviceReservationDialog(null, lumia));
		// The times are set on the dialog directly. The window from one to three hours after the
		// start overlaps the existing reservation, so the worker shows a popup naming its holder.
		panel.reservationDialog.reservedStart = start.plusHours(1);
		panel.reservationDialog.reservedEnd = start.plusHours(3);
		new DeviceReservationWorker(panel, lumia, 0).execute();
		PopupAnswerer.await(() -> popups.texts.size() == 1);
		assertTrue(popups.last(), popups.last().contains("has reserved it"));
		// From three to thirty hours after the start there is no overlap, but the 27-hour length
		// is refused as too long.
		panel.reservationDialog.reservedStart = start.plusHours(3);
		panel.reservationDialog.reservedEnd = start.plusHours(30);
		new DeviceReservationWorker(panel, lumia, 0).execute();
		PopupAnswerer.await(() -> popups.texts.size() == 2);
		assertTrue(popups.last(), popups.last().contains("can last at most"));
	}

	@Test
	public void reservationsListShowPastDeleteFutureAndExportCsv() throws Exception
	{
		connect();
		AgentDevice iphone = select("iPhone 12");
		DateTime now = new DateTime();
		// Three reservations: a past one from three to two hours ago, a current one from five
		// minutes ago to an hour ahead, and a future one five to six hours ahead for another user.
		iphone.connection.facade.reserve(iphone.deviceInfo.getSerialNumber(), "alice", "localhost", now.minusHours(3), now.minusHours(2));
		iphone.connection.facade.reserve(iphone.deviceInfo.getSerialNumber(), "alice", "localhost", now.minusMinutes(5), now.plusHours(1));
		iphone.connection.facade.reserve(iphone.deviceInfo.getSerialNumber(), "bob", "localhost", now.plusHours(5), now.plusHours(6));
		SwingUtilities.invokeAndWait(() -> RemoteDevicePanel.showReservations(panel, null));
		ReservationsDialog dialog = PopupAnswerer.window(ReservationsDialog.class);
		ReservationsPanel p = dialog.reservationsPanel;
		// Past reservations are hidden by default, so three are loaded but two are shown.
		PopupAnswerer.await(() -> p.reservations != null && p.reservations.size() == 3 && p.rowSorter.getViewRowCount() == 2);
		SwingUtilities.invokeAndWait(p.showPastCheckBox::doClick);
		assertEquals(3, p.rowSorter.getViewRowCount());

		File csv = new File(System.getProperty("user.home"), "reservations.csv");
		new CsvExportWorker(p, csv, new JFrame()).execute();
		// The CSV has one line per reservation, with the future one third.
		PopupAnswerer.await(() -> csv.exists() && Files.readAllLines(csv.toPath()).size() == 3);
		assertTrue(Files.readAllLines(csv.toPath()).get(2).startsWith("bob,"));

		JTable table = field(p, "table");
		popups.texts.clear();
		// Each pass selects the row that started before now and whose end is before now only for
		// the past pass. Deleting either the past or the current row is refused with a message
		// naming which kind it is.
		for (String past : new String[] { "Past reservation", "Current reservation" })
		{
			SwingUtilities.invokeAndWait(() -> {
				for (int r = 0; r < table.getRowCount(); r++)
					if (((DateTime) table.getValueAt(r, 1)).isBefore(now) == true
							&& ((DateTime) table.getValueAt(r, 2)).isBefore(now) == past.startsWith("Past"))
						table.setRowSelectionInterval(r, r);
			});
			SwingUtilities.invokeLater(() -> new DeleteActionListener(p).actionPerformed(null));
			PopupAnswerer.await(() -> popups.last().contains(past + " cannot be deleted"));
		}
		// Selects the reservation that starts after now, the only one that may be deleted.
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if (((DateTime) table.getValueAt(r, 1)).isAfter(now))
					table.setRowSelectionInterval(r, r);
		});
		assertEquals("bob", table.getValueAt(table.getSelectedRow(), 0));
		SwingUtilities.invokeLater(() -> new DeleteActionListener(p).actionPerformed(null));
		// After the delete the list is reloaded with two reservations.
		PopupAnswerer.await(() -> p.reservations != null && p.reservations.size() == 2);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void csvExportQuotesAValueHoldingAComma() throws Exception
	{
		ReservationsPanel[] p = new ReservationsPanel[1];
		SwingUtilities.invokeAndWait(() -> p[0] = new ReservationsPanel());
		DateTime start = new DateTime().plusDays(2);
		// The location value holds a comma.
		p[0].reservations = Arrays.asList(new CloudServerReservationInfo("dev1", "carol", "lab, floor 2", start, start.plusHours(1)));
		File csv = new File(System.getProperty("user.home"), "quoted.csv");
		new CsvExportWorker(p[0], csv, new JFrame()).execute();
		PopupAnswerer.await(() -> csv.exists() && Files.readAllLines(csv.toPath()).size() == 1);
		// The fields are user, start, end, the location, the user again, an empty field and
		// user@location. Each value holding a comma is wrapped in double quotes.
		assertEquals("carol," + start + "," + start.plusHours(1) + ",\"lab, floor 2\",carol,,\"carol@lab, floor 2\"",
				Files.readAllLines(csv.toPath()).get(0));
	}

	@Test
	public void networkCheckShowsTheDeviceNetworkInfo() throws Exception
	{
		connect();
		select("Pixel 7");
		popups.texts.clear();
		// Runs later because the info popup it shows is modal; the popup's text starts with the
		// dialog title.
		SwingUtilities.invokeLater(() -> RemoteDevicePanel.checkNetwork(panel));
		PopupAnswerer.await(() -> popups.last().startsWith(UiUtils.getString("networkInfo.Dialog.title")));
	}

	@Test
	public void webPortalGoesToTheServerOrAsksForOneFirst() throws Exception
	{
		connect();
		// With a server configured, the portal opens without asking for server properties.
		SwingUtilities.invokeAndWait(() -> RemoteDevicePanel.openWebPortal(panel));
		assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof CloudServerPropertiesDialog && w.isShowing()));
		AgentConfiguration configuration = AgentEventRegistry.getInstance().configuration;
		String server = configuration.cloudServer;
		// With no server stored it asks first. The value is restored in finally so later tests
		// keep their server.
		configuration.cloudServer = null;
		try
		{
			SwingUtilities.invokeLater(() -> RemoteDevicePanel.openWebPortal(panel));
			CloudServerPropertiesDialog d = PopupAnswerer.window(CloudServerPropertiesDialog.class);
			click(d, "cancelButton");
		}
		finally
		{
			configuration.cloudServer = server;
		}
	}

	@Test
	public void deletingFromTheEndTimeTakesTheNewEndTime() throws Exception
	{
		// The end time is tomorrow at 11:30.
		DateTime end = new DateTime().plusDays(1).withTime(11, 30, 0, 0);
		DeviceReservationDialog[] d = new DeviceReservationDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			d[0] = new DeviceReservationDialog(null, null);
			((JDateChooser) field(d[0], "toDateChooser")).setDate(end.toDate());
			JTextComponent text = (JTextComponent) ((JComboBox) field(d[0], "toTimeBox")).getEditor().getEditorComponent();
			// Writes the time in the default locale's short style; in a US locale, for example,
			// "11:30 AM".
			text.setText(end.toString(DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("-S", Locale.getDefault()))));
			try
			{
				// Removing the first character turns "11:30" into "1:30". The dialog parses the
				// edit at once, so reservedEnd becomes the same day at 1:30.
				text.getDocument().remove(0, 1);
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
		});
		assertEquals(end.withHourOfDay(1), d[0].reservedEnd);
		SwingUtilities.invokeAndWait(d[0]::dispose);
	}
}
