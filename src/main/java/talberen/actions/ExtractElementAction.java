/*
 * Crops an area of the current scene into a new image item. Depending on the import dialog, it
 * either builds a new element in a chosen zone or replaces the image of an existing element. The
 * area comes from the selection tool's drag points, divided by the canvas scale for Android
 * screens, or else from the canvas's selected rectangle; either way it is shrunk by one pixel on
 * each side. The public getters supply the selection, image, scene, platform and frame, so
 * subclasses can override them. If there is no current scene, one is created from the image.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.AndroidScreenPanel;
import com.experitest.image.settings.MatchSettings;
import com.experitest.recorder.CaptureData;
import com.experitest.utils.ChangeEvent2;
import com.experitest.image.ImageDocument;

import talberen.TalbeRenApp;
import talberen.ImportElementDialog;
import talberen.UiUtils;
import talberen.SelectionTool;
import talberen.app.controller.ApplicationController;
import talberen.model.ObjectTableModel;
import talberen.model.Platform;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;
import talberen.panels.ElementDialog;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Extracts the selected area of the current scene as an image element
 */

public class ExtractElementAction extends ActionBase {
	private static ExtractElementAction instance = new ExtractElementAction();

	public static ExtractElementAction getInstance() {
		return instance;
	}

	/**
	 * The constructor is public, so subclasses that override the getters can create their own
	 * instances besides the shared one.
	 */
	public ExtractElementAction() {
		super(UiUtils.getString("extract.Element.Action.text"), "ExtractElementAction");

		final ExtractElementAction action = this;

		action.putValue(SHORT_DESCRIPTION, text);

		action.setEnabled(false);
	}

	@Override
	public final void performAction(final ActionEvent e) {
		// not available in manual mode
		if(TalbeRenApp.manualMode){
			return;
		}

		// get bounding rectangle of current selection
		SelectionTool selection = getSelection();
		// Both drag points must exist and differ. They are copied so that scaling below never
		// moves the selection tool's own points.
		if (selection.startPoint != null && selection.endPoint != null && !selection.startPoint.equals(selection.endPoint)) {
			Point startPoint = (selection.startPoint != null ? new Point(selection.startPoint) : new Point(-1, -1));
			Point endPoint = (selection.endPoint != null ? new Point(selection.endPoint) : new Point(1, 1));

			double scale = 1.0;
			if ((selection.canvas != null) && (selection.canvas instanceof AndroidScreenPanel)) {
				AndroidScreenPanel android_canvas = ((AndroidScreenPanel) selection.canvas);
				scale = android_canvas.scale;
			}
			// Screen coordinates are mapped back to image pixels, truncating the result. For
			// example, with scale 0.5 the point (100, 40) becomes (200, 80).
			if (scale != 1.0){
				startPoint.setLocation((int) (startPoint.x / scale), (int) (startPoint.y / scale));
				endPoint.setLocation((int) (endPoint.x / scale), (int) (endPoint.y / scale));

			}
			// the selection must be at least 2 pixels wide and high, otherwise fall back to the selected rectangle
			if ((endPoint.x - startPoint.x) >= 2 && (endPoint.y - startPoint.y) >= 2){
				final BufferedImage image = getImage();
				// shrink the area by one pixel on each side
				Point addedOffsetStartPoint = new Point(startPoint.x + 1, startPoint.y + 1);
				Point addedOffsetEndPoint = new Point(endPoint.x - 1, endPoint.y - 1);
				// For example, a drag from (10, 10) to (20, 15) becomes corners (11, 11) and (19,
				// 14), which crop to an area 9 wide and 4 high.
				addImageElement(image, addedOffsetStartPoint, addedOffsetEndPoint);
				return;
			}
		}
		// Reached when the drag is missing or zero-length, or is under 2 pixels in either
		// direction. If there is also no rectangle, nothing happens.
		Rectangle rect = getSelectionRect();
		if (rect != null) {
			//need to get a 1 pixel offset from the bounding rectangle
			final BufferedImage image = getImage();
			// For example, rectangle (5, 5, 10, 8) gives corners (6, 6) and (14, 12), which crop
			// to 9 by 7 pixels.
			addImageElement(image, new Point(rect.x + 1, rect.y + 1), new Point(rect.x + rect.width - 1, rect.y + rect.height - 1));
		}
	}

	// methods to be overridden to get selection and image
	public SelectionTool getSelection() {
		return ApplicationController.getInstance().getFrame().canvasPanel.selection;
	}

	public Rectangle getSelectionRect() {
		return ApplicationController.getInstance().getFrame().canvasPanel.selectedRect;
	}

	public BufferedImage getImage() {
		return SceneManager.getInstance().getCurrentScene().getImage();
	}

	public Scene getDeviceModel() {
		return (SceneManager.getInstance().getCurrentScene());
	}

	/**
	 * The platform used for the capture data when a new scene has to be created; the base class
	 * returns UNKNOWN.
	 */
	public Platform getElementType() {
		return Platform.UNKNOWN;
	};

	@SuppressWarnings("incomplete-switch")
	private void addImageElement(BufferedImage image, Point topLeft, Point bottomRight) {
		final ImportElementDialog addImage = new ImportElementDialog(TalbeRenApp.getApp().getMainFrame(), true, false, null);
		addImage.setLocationRelativeTo(TalbeRenApp.getApp().getMainFrame());
		addImage.setTitle("Add Image to Object");
		addImage.setVisible(true);
		// The import dialog is answered before any cropping, so a cancel changes nothing.
		if (addImage.isCancelled()) {
			return;
		}
		// Both corners are inclusive, hence the +1 in the width and height.
		BufferedImage subImage = ImageUtils.crop(image, new Rectangle(topLeft.x, topLeft.y, bottomRight.x + 1 - topLeft.x, bottomRight.y + 1 - topLeft.y));
		ImageItem image2 = new ImageItem();
		image2.setImage(ImageUtils.convertImage(subImage));
		image2.setMatchSettings(MatchSettings.getDefault());

		final ZoneComboBoxModel zoneModel = ZoneComboBoxModel.getInstance();
		ImageElement el = new ImageElement(image2);

		el.initialize(null, true, false);

		Scene scene = getDeviceModel();
		if (scene == null) {
			// no current scene: build capture data from the image and add it as a new scene
			CaptureData cd = new CaptureData();
			cd.image = image;
			cd.height = image.getHeight();
			cd.width = image.getWidth();
			cd.platform = getElementType();

			SceneManager scenesList = SceneManager.getInstance();
			scenesList.addScene(cd, null);
			scene = SceneManager.getInstance().getCurrentScene();

		}
		// The item records the source scene's file name and its top-left position within that
		// scene.
		image2.setSceneFileName(scene.file.getName());
		image2.x = topLeft.x;
		image2.y = topLeft.y;

		// Creating a new element: the element dialog's values are applied, the item's cache is
		// cleared, and the element is added to the zone named in the import dialog's combo box.
		if (addImage.createNewRadio.isSelected()) {
			final ElementDialog dialog = new ElementDialog(el);
			dialog.setTitle("New Element");
			dialog.setLocationRelativeTo(getFrame2());
			dialog.setVisible(true);
			if (dialog.isCancelled()) {
				return;
			}
			System.out.println("Dialog object was update");
			// update new element from dialog
			dialog.applyTo(el);

			image2.cache = null;
			zoneModel.addImageToNamed(String.valueOf(addImage.zoneCombo.getSelectedItem()), el);
			ObjectTableModel.getInstance().fireTableDataChanged();
		} else {
			if (!addImage.isCancelled()) {
				final List<ImageElement> addedImages = addImage.getSelectedImages();

				// Only the first selected element receives the new image. The image is then saved,
				// the current document is marked modified, and listeners and the object table are
				// refreshed.
				if (addedImages.size() > 0) {
					// replace image of selected image element
					addedImages.get(0).replaceImage(image2);
					image2.save();

					StudioModel studioModel = StudioModel.getInstance();
					ImageDocument imageDocument = studioModel.currentImage;
					imageDocument.setModified(true);

					StudioModel.getInstance().fireImageChanged(imageDocument);

					ObjectTableModel.getInstance().fireTableDataChanged();
				}
			}
		}

	}

	//method to easily override the frame object
	public Frame getFrame2() {
		return ApplicationController.getInstance().getFrame();
	}

	public final void onProjectChanged(final Project project, final ChangeEvent2 changeType) {
		this.setEnabled(false);
	}

	public final void onImageChanged(final ImageDocument image) {
		this.setEnabled(true);
	}

	/**
	 * The action stays enabled only while the scene manager holds at least one scene.
	 */
	public final void onSceneChanged(final Scene scene) {
		this.setEnabled(SceneManager.getInstance().size() != 0);
	}
}
