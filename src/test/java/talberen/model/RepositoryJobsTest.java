/*
 * Works the object repository through its actions and dialogs: zones are created, edited, saved,
 * deleted and synced from a scanned image, and elements are cut from a canvas selection, then
 * filtered, reordered, renamed, moved between zones and deleted. Name checks, trying an element on
 * a stub device and the refused QTP export are covered too. One scene is added in setUp, and the
 * zone combo model, the object table model and the canvas are shared by all tests. Each test
 * therefore first selects or creates its own zone. Dialogs are opened through StudioFixture.open,
 * which runs an action and waits for a dialog of the given class, and confirmed with
 * StudioFixture.click by button text.
 */
package talberen.model;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceType;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageElement;
import com.experitest.recorder.CaptureData;

import talberen.DeviceProfile;
import talberen.ImageSelectDialog;
import talberen.ImportElementDialog;
import talberen.PopupAnswerer;
import talberen.SceneCanvas;
import talberen.UiUtils;
import talberen.actions.QtpExportAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveZoneAction;
import talberen.actions.ObjEditAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExtractElementAction;
import talberen.actions.NewZoneAction;
import talberen.actions.SaveZoneAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.DeviceSelectionDialog;
import talberen.panels.ElementDialog;
import talberen.panels.ElementStatusTableModel;
import talberen.panels.StepStatus;
import talberen.scriptbuilder.ElementEditDialog;

public class RepositoryJobsTest
{
	/**
	 * The frame's canvas; addElement sets its selection.
	 */
	static SceneCanvas canvas;
	/**
	 * The zone list; its selected item decides which zone the object table shows.
	 */
	static ZoneComboBoxModel zones;
	/**
	 * The object table model, whose project is the zone in view.
	 */
	static ObjectTableModel table;

	@BeforeClass
	public static void setUp() throws Exception
	{
		StudioFixture.start();
		zones = ZoneComboBoxModel.getInstance();
		table = ObjectTableModel.getInstance();
		canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		CaptureData cd = new CaptureData();
		cd.image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
		// A 20x20 square at (10,10) to (29,29) gets a colour that differs from pixel to pixel, so
		// an element cut from it has content; the rest stays black.
		for (int x = 10; x < 30; x++)
			for (int y = 10; y < 30; y++)
				cd.image.setRGB(x, y, 0x3000 + x * 7 + y * 3);
		cd.width = 80;
		cd.height = 60;
		cd.platform = Platform.UNKNOWN;
		SceneManager.getInstance().addScene(cd, null);
	}

	static File dir()
	{
		return StudioModel.getInstance().getOrCreateProject().directory;
	}

	static void refresh()
	{
		StudioModel.getInstance().refresh(null);
	}

	static ImageDocument newZone(String name) throws Exception
	{
		ElementEditDialog d = StudioFixture.open(() -> NewZoneAction.getInstance().performAction(null), ElementEditDialog.class);
		StudioFixture.edt(() -> d.textField.setText(name));
		StudioFixture.click(d, "Ok");
		// Returns the zone from the combo model by the name just typed, or null if Ok did not
		// create it.
		return zones.getElement(name);
	}

	/** Adds an element from the canvas selection (10,10)-(30,30) through the import and element dialogs. */
	static ImageElement addElement(String name) throws Exception
	{
		canvas.selection.startPoint = new Point(10, 10);
		canvas.selection.endPoint = new Point(30, 30);
		ImportElementDialog imp = StudioFixture.open(() -> ExtractElementAction.getInstance().performAction(null), ImportElementDialog.class);
		// The running job thread is set aside while the import dialog is confirmed and the element
		// dialog is opened, then restored.
		Thread job = StudioFixture.running;
		StudioFixture.running = null;
		StudioFixture.click(imp, "OK");
		ElementDialog d = StudioFixture.open(null, ElementDialog.class);
		StudioFixture.running = job;
		StudioFixture.edt(() -> nameField(d).setText(name));
		StudioFixture.click(d, "Ok");
		// Returns the first element with this name in the current zone.
		return StudioModel.getInstance().currentImage.findElements(name).get(0);
	}

	static JTextField nameField(ElementDialog d)
	{
		return StudioFixture.field(d, "nameField");
	}

	@Test
	public void newEditChooseDeleteAndSaveZones() throws Exception
	{
		ImageDocument login = newZone("login");
		assertSame(login, zones.getSelectedItem());
		assertSame(login, StudioModel.getInstance().currentImage);
		// A new zone covers the full window until it is edited.
		assertTrue(login.isFullWindow());

		ElementEditDialog d = StudioFixture.open(() -> EditZoneAction.getInstance().performAction(null), ElementEditDialog.class);
		Object panel = StudioFixture.field(d, "elementEditor");
		// Unchecking full window makes the offset and size spinners count. The Y offset is left
		// alone, so the zone becomes (5, 0, 40, 30).
		StudioFixture.edt(() -> {
			((JCheckBox) StudioFixture.field(panel, "fullWindowCheckBox")).doClick();
			((JSpinner) StudioFixture.field(panel, "offsetXSpinner")).setValue(5);
			((JSpinner) StudioFixture.field(panel, "widthSpinner")).setValue(40);
			((JSpinner) StudioFixture.field(panel, "heightSpinner")).setValue(30);
			d.textField.setText("signin");
		});
		StudioFixture.click(d, "Ok");
		assertEquals("signin", login.getName());
		assertEquals(new Rectangle(5, 0, 40, 30), login.getRectangle());
		// Ok saves the zone, so it is no longer marked changed and its file on disk holds the new
		// name.
		assertFalse(login.isChanged());
		assertTrue(new String(Files.readAllBytes(login.getFile().toPath())).contains("signin"));
		// Confirming the zone again under its own name is accepted and leaves the rectangle as it
		// is.
		ElementEditDialog again = StudioFixture.open(() -> EditZoneAction.getInstance().performAction(null), ElementEditDialog.class);
		StudioFixture.edt(() -> again.textField.setText("signin"));
		StudioFixture.click(again, "Ok");
		assertEquals(new Rectangle(5, 0, 40, 30), login.getRectangle());

		// refresh reloads the project from disk, so back is a new object whose rectangle proves
		// the edit was saved.
		refresh();
		ImageDocument back = zones.getElement("signin");
		assertEquals(new Rectangle(5, 0, 40, 30), back.getRectangle());
		zones.setSelectedItem(back);
		assertSame(back, table.project);

		// The delete confirmation is answered OK; the zone file is renamed with a trailing
		// underscore instead of being removed, and the default zone becomes current.
		StudioFixture.popups.answer = JOptionPane.OK_OPTION;
		DeleteZoneAction.getInstance().performAction(null);
		assertNull(zones.getElement("signin"));
		assertFalse(back.getFile().exists());
		assertTrue(new File(back.getFile().getPath() + "_").exists());
		assertSame(zones.defaultElement, StudioModel.getInstance().currentImage);
	}

	@Test
	public void addElementFromSelection() throws Exception
	{
		zones.setSelectedItem(zones.getElement("default"));
		int shown = StudioFixture.popups.texts.size();
		ImageElement button = addElement("okButton");
		// a new element's name, not typed yet, is not taken for an invalid one
		assertEquals(shown, StudioFixture.popups.texts.size());
		// The selection from (10,10) to (30,30) gives an image item 19 pixels wide.
		assertEquals(19, button.getImageItem().getWidth());
		assertEquals(1, table.getRowCount());
		SaveZoneAction.getInstance().performAction(null);
		refresh();
		assertEquals("okButton", zones.getElement("default").getElements().get(0).getName());
	}

	static void select(int row) throws Exception
	{
		StudioFixture.edt(() -> table.selectionModel.setSelectionInterval(row, row));
	}

	@Test
	public void filterEditMoveAndDeleteElements() throws Exception
	{
		ImageDocument zone = newZone("items"), other = newZone("other");
		zones.setSelectedItem(zone);
		ImageElement alpha = addElement("alpha"), beta = addElement("beta"), gamma = addElement("gamma");
		// Of alpha, beta and gamma only "beta" contains "et", so the filter leaves one row.
		table.setFilter("et");
		assertEquals(1, table.getRowCount());
		assertEquals("beta", table.getValueAt(0, 0));
		table.setFilter("");

		// Order alpha, beta, gamma: moving row 0 down gives beta, alpha, gamma, then moving row 2
		// up gives beta, gamma, alpha.
		select(0);
		MoveObjectDownAction.getInstance().performAction(null);
		assertEquals(beta, zone.getElements().get(0));
		select(2);
		MoveObjectUpAction.getInstance().performAction(null);
		assertEquals(gamma, zone.getElements().get(1));

		// edit the first element: a new name and a text
		select(0);
		ElementDialog d = StudioFixture.open(() -> ObjEditAction.getInstance().performAction(null), ElementDialog.class);
		StudioFixture.edt(() -> nameField(d).setText("delta"));
		StudioFixture.click(d, "Ok");
		// The rename is awaited because it lands after the dialog closes.
		PopupAnswerer.await(() -> "delta".equals(zone.getElements().get(0).getName()));

		// Row 1 is gamma; the zone prompt is answered with "other", so gamma moves there and
		// leaves delta, alpha in this zone.
		select(1);
		StudioFixture.popups.input = other;
		StudioFixture.popups.answer = JOptionPane.OK_OPTION;
		MoveZoneAction.getInstance().performAction(null);
		assertEquals(Arrays.asList(gamma), other.getElements());

		// Row 1 is now alpha, so after deleting it and saving, only delta is left in "items".
		select(1);
		DeleteElementAction.getInstance().performAction(null);
		SaveZoneAction.getInstance().performAction(null);
		refresh();
		assertEquals(Arrays.asList("delta"), Arrays.asList(zones.getElement("items").getElementNames()));
		assertEquals(Arrays.asList("gamma"), Arrays.asList(zones.getElement("other").getElementNames()));
	}

	@Test
	public void invalidAndDuplicateNamesAreRefused() throws Exception
	{
		ImageDocument zone = newZone("names");
		ImageElement alpha = addElement("alpha");
		// The dialog edits a new element that shares alpha's image item. A taken name, a slash and
		// a leading space disable Ok, while "alpha 2" is accepted.
		ElementDialog d = new ElementDialog(new ImageElement(alpha.getImageItem()));
		for (String[] name : new String[][] { { "alpha", "false" }, { "a/b", "false" }, { " x", "false" }, { "alpha 2", "true" } })
		{
			StudioFixture.edt(() -> nameField(d).setText(name[0]));
			assertEquals(name[0], Boolean.parseBoolean(name[1]), d.okButton.isEnabled());
		}
		// an element stored under an invalid name opens with its message
		alpha.setName("a/b", false, false);
		new ElementDialog(alpha).dispose();
		// Opening the dialog on an element whose stored name is invalid shows a message starting
		// "Invalid Object Name".
		PopupAnswerer.await(() -> StudioFixture.popups.last().startsWith("Invalid Object Name"));
		// a zone name already taken
		ElementEditDialog z = StudioFixture.open(() -> NewZoneAction.getInstance().performAction(null), ElementEditDialog.class);
		StudioFixture.edt(() -> z.textField.setText(zone.getName()));
		// A zone name that is already taken disables Ok. After Cancel the list still holds "names"
		// only once.
		assertFalse(z.okButton.isEnabled());
		StudioFixture.click(z, "Cancel");
		assertEquals(1, Collections.frequency(Arrays.asList(zones.getElementNames()), "names"));
	}

	@Test
	public void scanTheSceneForTheZonesImages() throws Exception
	{
		zones.setSelectedItem(zones.getElement("default"));
		addElement("scanned");
		newZone("synced");
		ElementEditDialog d = StudioFixture.open(() -> EditZoneAction.getInstance().performAction(null), ElementEditDialog.class);
		Object panel = StudioFixture.field(d, "elementEditor");
		JSpinner x = StudioFixture.field(panel, "offsetXSpinner");
		// With full window off and sync on, the X offset is set to 50 before the scan dialog is
		// opened.
		StudioFixture.edt(() -> {
			((JCheckBox) StudioFixture.field(panel, "fullWindowCheckBox")).doClick();
			((JCheckBox) StudioFixture.field(panel, "syncCheckBox")).doClick();
			x.setValue(50);
		});
		javax.swing.JButton browse = StudioFixture.field(panel, "browseButton");
		// The browse button opens a modal scan dialog, so it is clicked later; the test then waits
		// for the scan to fill the table.
		ImageSelectDialog scan = StudioFixture.open(() -> SwingUtilities.invokeLater(browse::doClick), ImageSelectDialog.class);
		javax.swing.table.TableModel rows = StudioFixture.field(scan, "tableModel");
		PopupAnswerer.await(() -> rows.getRowCount() > 0);
		JTable files = StudioFixture.field(scan, "fileTable");
		StudioFixture.edt(() -> files.setRowSelectionInterval(0, 0));
		StudioFixture.click(scan, "OK");
		// Choosing the first scanned file changes the X offset spinner to 39, which the code
		// writes as 50 - 11.
		PopupAnswerer.await(() -> x.getValue().equals(50 - 11));
		StudioFixture.click(d, "Cancel");
	}

	@Test
	public void tryAnElementOnADevice() throws Exception
	{
		Device2 pixel = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		DeviceManager.getInstance().addDevice(pixel);
		// The device is registered and set ONLINE before the selection dialog opens.
		pixel.setStatus(DeviceStatus.ONLINE);
		ImageItem black = new ImageItem();
		black.setImage(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB));
		ImageElement onScreen = new ImageElement(black);
		// A new element over a 6x6 black image, initialized before the dialog is built on it.
		onScreen.initialize(null, true, false);
		ElementDialog d = new ElementDialog(onScreen);
		javax.swing.JButton test = StudioFixture.field(d, "testButton");
		DeviceSelectionDialog t = StudioFixture.open(() -> SwingUtilities.invokeLater(test::doClick), DeviceSelectionDialog.class);
		StudioFixture.edt(() -> StudioFixture.button(t, "Run").doClick());
		ElementStatusTableModel status = StudioFixture.field(t, "elementTableModel");
		// The run is done when row 2, column 1 of the status table reads Found.
		PopupAnswerer.await(() -> status.getValueAt(2, 1) == StepStatus.Found);
		StudioFixture.click(t, "Close");
		d.dispose();
	}

	@Test
	public void qtpExportIsRefusedByTheLicence() throws Exception
	{
		QtpExportAction.getInstance().performAction(null);
		// The last popup text must be the QTP support title, then ": ", then the message, with
		// both strings taken from UiUtils resources.
		PopupAnswerer.await(() -> StudioFixture.popups.last().equals(UiUtils.getString("qtp.Support.Dialog.title") + ": " + UiUtils.getString("qtp.Support.Dialog.message")));
	}

	@Test
	public void blankNamesNumberedAndFilterOrder() throws Exception
	{
		zones.setSelectedItem(newZone("order"));
		// Elements added with blank names are numbered in order from the default prefix: the first
		// blank gets prefix+0 and the second gets prefix+1.
		for (String name : new String[] { "okbt", "btnOk", "", "" })
		{
			ImageElement e = new ImageElement(new ImageItem());
			e.setName(name, false, false);
			zones.addToSelected(e);
		}
		String prefix = UiUtils.getString("defaultElement.ObjectName");
		assertEquals(Arrays.asList("okbt", "btnOk", prefix + 0, prefix + 1), Arrays.asList(table.project.getElementNames()));
		// prefix matches first, then other name matches; moving is refused while filtered
		table.setFilter("BT");
		// The filter ignores case: "btnOk" starts with "bt" and is listed first, and "okbt" only
		// contains it, so it comes second.
		assertEquals(Arrays.asList("btnOk", "okbt"), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(1, 0)));
		select(1);
		assertFalse(table.canMoveUp());
		// A null filter clears filtering and shows all four elements again.
		table.setFilter(null);
		assertEquals(4, table.getRowCount());
	}

	@Test
	public void typeFilterListsAnElementOnce() throws Exception
	{
		zones.setSelectedItem(newZone("types"));
		ImageElement e = new ImageElement(new ImageItem());
		// An element with two image items is still listed only once under the "image" filter.
		e.getImageItems().add(new ImageItem());
		e.setName("twice", false, false);
		zones.addToSelected(e);
		table.setFilter("image");
		assertEquals(1, table.getRowCount());
		table.setFilter(null);
	}
}
