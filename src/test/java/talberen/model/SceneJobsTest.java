/*
 * Drives the scene workflow of the running studio end to end. It captures from the clipboard, the
 * desktop and a registered Android device through the window-choice dialog, then moves between,
 * zooms and deletes scenes, and inspects the canvas with synthetic mouse events. It also runs the
 * colour, OCR and to-text extraction actions. Every test shares one frame, canvas and scene list
 * started once by the fixture, so scenes pile up across tests and assertions compare with counts
 * taken just before each step. The scene helper builds scenes straight from capture data, skipping
 * the dialog, when the image content matters.
 */
package talberen.model;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.recorder.CaptureData;

import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;

import talberen.DeviceProfile;
import talberen.PopupAnswerer;
import talberen.SceneCanvas;
import talberen.SwitchWindowDialog;
import talberen.UiUtils;
import talberen.actions.CaptureAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.ExtractColorAction;
import talberen.actions.ExtractOcrTextAction;
import talberen.actions.ToTextAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.LastSceneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.PreviousSceneAction;
import talberen.app.frame.MainFrame2;
import talberen.app.status.StatusBar;
import talberen.app.controller.ApplicationController;

public class SceneJobsTest
{
	/**
	 * The frame's canvas panel, read once after the fixture starts; tests check the scene it
	 * shows, its selection and its zoom through it.
	 */
	static SceneCanvas canvas;
	/**
	 * Registered with the device manager in setUp, so the capture dialog lists it as a window
	 * under its profile name.
	 */
	static Device2 pixel;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// start returns at once when its home directory already exists, so other test classes
		// calling it share this same frame and model.
		StudioFixture.start();
		canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		pixel = new AndroidDevice(new DeviceProfile("Pixel 7", "28041FDH2000AB", DeviceType.ANDROID));
		// Added before any capture, so the window list asserted in the first test already includes
		// it.
		DeviceManager.getInstance().addDevice(pixel);
	}

	/**
	 * Captures one scene through the capture action's dialog and returns the current scene. It
	 * asserts that the count grew by exactly one, so a capture that fails or is cancelled stops
	 * the calling test here.
	 */
	static Scene capture(String window) throws Exception
	{
		int before = SceneManager.getInstance().size();
		// The action runs on its own thread because the dialog is modal; open returns the dialog
		// once it is showing.
		SwitchWindowDialog d = StudioFixture.open(() -> CaptureAction.getInstance().performAction(null), SwitchWindowDialog.class);
		// a listed window is chosen from the list, another one typed
		StudioFixture.edt(() -> {
			// getIndexOf gives -1 for a name the model does not hold, and such a name is typed
			// into the combo's editor instead.
			if (((javax.swing.DefaultComboBoxModel<?>) d.windowCombo.getModel()).getIndexOf(window) >= 0)
				d.windowCombo.setSelectedItem(window);
			else
				((JTextField) d.windowCombo.getEditor().getEditorComponent()).setText(window);
		});
		// click waits for the dialog to close and joins the capture thread for up to 20 seconds,
		// so the size check below sees the finished capture.
		StudioFixture.click(d, "OK");
		assertEquals(before + 1, SceneManager.getInstance().size());
		return SceneManager.getInstance().getCurrentScene();
	}

	/**
	 * Builds a button-1 event on the canvas with a click count of 1. Only drag events carry
	 * BUTTON1_DOWN_MASK, as a held button would; press, release and move carry no modifiers.
	 */
	static MouseEvent mouse(int id, int x, int y)
	{
		return new MouseEvent(canvas, id, 0, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1);
	}

	/**
	 * Returns a scene's image file and the two side files expected beside it, named by appending
	 * ".properties" and ".dump.xml" to its path.
	 */
	static File[] files(Scene s)
	{
		return new File[] { s.file, new File(s.file.getPath() + ".properties"), new File(s.file.getPath() + ".dump.xml") };
	}

	@Test
	public void captureFromClipboardDesktopAndDevice() throws Exception
	{
		// A 40-pixel width that differs from the other scenes lets the canvas width check prove
		// that this image was loaded.
		BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		red.setRGB(5, 5, 0xFF0000);
		// The transferable offers only imageFlavor and hands back the same image for it; the null
		// owner means no lost-ownership callback.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.imageFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.imageFlavor.equals(f); }
			public Object getTransferData(DataFlavor f) { return red; }
		}, null);
		// With an image on the clipboard, the listed windows are exactly the clipboard entry and
		// then the registered device. The desktop is not listed, so capturing it goes through the
		// typed branch.
		assertEquals(java.util.Arrays.asList("clipboard", "Pixel 7"), SwitchWindowDialog.listWindows(true, false));
		Scene clip = capture("clipboard");
		assertNotNull(clip);
		assertEquals(40, canvas.image.getWidth());
		assertEquals(new File(StudioModel.getInstance().getOrCreateProject().directory, "scenes"), clip.file.getParentFile());
		// Index 1 of files is the ".properties" side file.
		assertTrue(files(clip)[1].exists());

		Scene desk = capture("desktop");
		assertNotSame(clip, desk);
		assertTrue(desk.file.exists());

		Scene device = capture("Pixel 7");
		assertEquals(Platform.ANDROID, device.platform);
		// The scene's width comes from the device's screen width.
		assertEquals(pixel.getScreenSize().width, device.width);
		// Only the device capture is checked for all three files, including the dump.
		for (File f : files(device))
			assertTrue(f.getName(), f.exists());
		assertSame(device, StudioModel.getInstance().scene);
		assertSame(device, canvas.getScene());
	}

	/**
	 * Adds a scene without the dialog: a w by 50 image, black except a 20 by 20 block at x and y
	 * 10 to 29. Each block pixel is rgb + x*5 + y, so colours are distinct and predictable; for
	 * example, rgb 0x2040 at (25,25) gives 0x2040 + 125 + 25.
	 */
	static Scene scene(int w, int rgb)
	{
		CaptureData cd = new CaptureData();
		cd.image = new BufferedImage(w, 50, BufferedImage.TYPE_INT_RGB);
		for (int x = 10; x < 30; x++)
			for (int y = 10; y < 30; y++)
				cd.image.setRGB(x, y, rgb + x * 5 + y);
		cd.width = w;
		cd.height = 50;
		cd.platform = Platform.UNKNOWN;
		return SceneManager.getInstance().addScene(cd, null);
	}

	@Test
	public void navigateZoomAndDeleteScenes() throws Exception
	{
		// Widths 60, 70 and 80 keep the three scenes apart in the zoom width check.
		Scene a = scene(60, 0x2040), b = scene(70, 0x4080), c = scene(80, 0x60C0);
		// The first scene may be left over from other tests, so it is compared with the list's
		// first entry rather than with a.
		FirstSceneAction.getInstance().performAction(null);
		assertSame(SceneManager.getInstance().scenes.get(0), canvas.getScene());
		// Opening a by its path makes it current, so Next lands on b.
		SceneManager.getInstance().openScene(a.file.getPath());
		NextSceneAction.getInstance().performAction(null);
		assertSame(b, canvas.getScene());
		LastSceneAction.getInstance().performAction(null);
		assertSame(c, canvas.getScene());
		// At the last scene the Next action is disabled.
		assertFalse(NextSceneAction.getInstance().isEnabled());
		PreviousSceneAction.getInstance().performAction(null);
		assertSame(b, canvas.getScene());

		MainFrame2 frame = ApplicationController.getInstance().getFrame();
		// Each pair is a frame field holding a zoom button and the scale it should set; ending
		// with 1.0 leaves b at its natural size.
		for (String[] zoom : new String[][] { { "zoom1x2Button", "2.0" }, { "zoom1x4Button", "4.0" }, { "zoom1x1Button", "1.0" } })
		{
			StudioFixture.edt(() -> ((AbstractButton) StudioFixture.field(frame, zoom[0])).doClick());
			assertEquals(Double.parseDouble(zoom[1]), b.scale, 0);
			// The preferred width is the image width times the scale plus 20; at 4x that is 70*4 +
			// 20 = 300.
			assertEquals(70 * (int) b.scale + 20, canvas.getPreferredSize().width);
		}
		AbstractButton fit = StudioFixture.field(frame, "zoomToFitButton");
		StudioFixture.edt(() -> fit.doClick());
		// A 70 by 50 image fitted into the 1200 by 800 frame scales up.
		assertTrue(b.scale > 1);
		StudioFixture.edt(() -> fit.doClick());

		// The shared popup answerer confirms the delete prompt.
		StudioFixture.popups.answer = JOptionPane.OK_OPTION;
		int before = SceneManager.getInstance().size();
		DeleteSceneAction.getInstance().performAction(null);
		for (File f : files(b))
			assertFalse(f.exists());
		assertEquals(before - 1, SceneManager.getInstance().size());
		// Deleting the middle scene shows the one after it.
		assertSame(c, canvas.getScene());
	}

	@Test
	public void deleteSteppingBackAndClampedSelection() throws Exception
	{
		SceneManager sm = SceneManager.getInstance();
		Scene last = scene(30, 0);
		// An index past the end is clamped to the last scene, which is the one just added.
		sm.selectScene(sm.size() + 5);
		assertSame(last, sm.getCurrentScene());
		// Deleting the last scene steps back to the new last one, and the model follows.
		sm.deleteCurrentScene();
		assertSame(sm.scenes.get(sm.size() - 1), StudioModel.getInstance().scene);
		// Emptying the list leaves no current scene in either the model or the manager, and the
		// delete action is disabled.
		while (sm.size() > 0)
			sm.deleteCurrentScene();
		assertNull(StudioModel.getInstance().scene);
		assertNull(sm.getCurrentScene());
		assertFalse(DeleteSceneAction.getInstance().isEnabled());
	}

	@Test
	public void cancelledCaptureAndDeleteChangeNothing() throws Exception
	{
		Scene kept = scene(40, 0);
		int before = SceneManager.getInstance().size();
		SwitchWindowDialog d = StudioFixture.open(() -> CaptureAction.getInstance().performAction(null), SwitchWindowDialog.class);
		// Cancel sets the capture error flag and adds no scene.
		StudioFixture.click(d, "Cancel");
		assertTrue(CaptureAction.isCaptureError());
		// Cancelling the delete confirmation keeps the scene and its file.
		StudioFixture.popups.answer = JOptionPane.CANCEL_OPTION;
		DeleteSceneAction.getInstance().performAction(null);
		assertEquals(before, SceneManager.getInstance().size());
		assertTrue(kept.file.exists());
	}

	@Test
	public void inspectTheCanvas() throws Exception
	{
		scene(60, 0x2040);
		StudioFixture.edt(() -> {
			// Press at (20,20), drag to (40,45). The asserted selection points are 10 less on each
			// axis, giving (10,10) to (30,35).
			canvas.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 20, 20));
			canvas.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 40, 45));
			canvas.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 40, 45));
			// Moving to (25,25) reports image point (15,15), whose colour is 0x2040 + 15*5 + 15 =
			// 0x209A, shown as uppercase hex.
			canvas.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, 25, 25));
		});
		assertEquals(new Point(10, 10), canvas.selection.startPoint);
		assertEquals(new Point(30, 35), canvas.selection.endPoint);
		StatusBar status = ApplicationController.getInstance().getFrame().statusPanel;
		assertEquals(UiUtils.getString("statusPanel.XY", 15, 15), ((JLabel) StudioFixture.field(status, "coordLabel")).getText());
		assertEquals(UiUtils.getString("statusPanel.C", Integer.toString(0x2040 + 75 + 15, 16).toUpperCase()), ((JLabel) StudioFixture.field(status, "colorLabel")).getText());

		// the selected element's matches on the scene are drawn while the debug tab shows
		ImageItem item = new ImageItem();
		// The 8 by 8 template from (12,12) lies inside the coloured block, so it matches a
		// distinct area.
		item.setImage(canvas.image.getSubimage(12, 12, 8, 8));
		ImageElement element = new ImageElement(item);
		element.initialize(null, true, false);
		StudioFixture.edt(() -> ApplicationController.getInstance().getFrame().testDebugTabs.setSelectedIndex(1));
		StudioModel.getInstance().setCurrentImage(ZoneComboBoxModel.getInstance().getElement("default"));
		StudioModel.getInstance().fireSelectedObjects(element);
		// Matches reach the canvas asynchronously, so this polls its private selectedObjects list
		// until it is non-empty.
		PopupAnswerer.await(() -> !((java.util.List<?>) StudioFixture.field(canvas, "selectedObjects")).isEmpty());

		// The copied colour is "0x" plus uppercase hex of the pixel at the selection start
		// (10,10): 0x2040 + 50 + 10 = 0x207C.
		ExtractColorAction.getInstance().performAction(null);
		assertEquals("0x" + Integer.toString(0x2040 + 50 + 10, 16).toUpperCase(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// the device scene carries a dump: its element's properties open in the properties popup
		Scene device = capture("Pixel 7");
		assertSame(device, canvas.getScene());
		// Paints once into an off-screen 600 by 900 image so the canvas has drawn the device scene
		// before the click.
		StudioFixture.edt(() -> canvas.paint(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB).getGraphics()));
		StudioFixture.edt(() -> canvas.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, 30, 30)));
		JMenuItem properties = StudioFixture.field(canvas, "propertiesItem");
		// The item is clicked later on the event thread because the properties dialog is modal;
		// open waits for it from the test thread.
		PropertiesDialog d = StudioFixture.open(() -> SwingUtilities.invokeLater(properties::doClick), PropertiesDialog.class);
		// The first row of the dump's model holds "screen" in its value column.
		assertEquals("screen", device.dump.getModel().getValueAt(0, 1));
		StudioFixture.edt(() -> d.dispose());
		JMenuItem extract = StudioFixture.field(canvas, "extractItem");
		StudioFixture.edt(extract::doClick);
	}

	@Test
	public void hoverOnAShapeFindsItsRegion() throws Exception
	{
		CaptureData cd = new CaptureData();
		// A white 100 by 50 image with a blue 40 by 20 rectangle at (20,15).
		cd.image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = cd.image.getGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 100, 50);
		g.setColor(java.awt.Color.BLUE);
		g.fillRect(20, 15, 40, 20);
		cd.width = 100;
		cd.height = 50;
		cd.platform = Platform.UNKNOWN;
		SceneManager.getInstance().addScene(cd, null);
		// Clearing the region means the assertion sees only what this hover finds.
		canvas.selectedRect = null;
		StudioFixture.edt(() -> canvas.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, 35, 35)));
		// Hovering at canvas (35,35) falls inside the blue rectangle. The region found is that
		// rectangle widened by one pixel on its top and left edges.
		assertEquals(new java.awt.Rectangle(19, 14, 41, 21), canvas.selectedRect);
	}

	@Test
	public void ocrAndToTextHandTheirEmptyResultToTheViewer() throws Exception
	{
		scene(60, 0x2040);
		// the OCR stand-in reads no text; the result file goes to the desktop's viewer, missing here
		try
		{
			ExtractOcrTextAction.getInstance().performAction(null);
		}
		catch (RuntimeException e)
		{
			// The action may also return normally, in which case only the empty result file is
			// checked.
			assertTrue(e.getCause() instanceof IOException);
		}
		// The last registered temp file is the OCR result, and it is empty because no text was
		// read.
		java.util.List<File> written = new java.util.ArrayList<File>(com.experitest.utils.TempFileRegistry.getTempFiles());
		assertEquals(0, written.get(written.size() - 1).length());
		// to text opens its result in notepad, which only Windows has
		RuntimeException e = assertThrows(RuntimeException.class, () -> ToTextAction.getInstance().performAction(null));
		// The cause's message names the program it tried to start.
		assertTrue(e.getCause().getMessage().contains("notepad"));
	}
}
