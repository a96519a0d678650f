/*
 * A dialog that shows a scene image with zoom buttons and lets the user pick a crop region,
 * starting from an existing image item's bounds. The constructor builds the layout, wires the
 * zoom, OK and cancel listeners, loads the item's scene image (or the current scene's image when
 * none is found) and preselects the item's rectangle on the canvas. getCroppedImage then turns the
 * canvas's drag selection, or failing that its selectedRect, into a cropped image and records
 * where the crop began in cropOrigin.
 */
package talberen.panels;

import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.SceneCanvas;
import talberen.SelectionState;
import talberen.SelectionTool;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.model.Platform;
import talberen.model.Scene;
import talberen.model.SceneManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

public final class ImageCropDialog extends BaseDialog {

	/**
	 * Canvas that displays the scene and holds both the drag selection and the selectedRect that
	 * getCroppedImage reads.
	 */
	public SceneCanvas imageView;
	private JScrollPane imageScrollPane;
	private IconButton zoom1Button;
	private IconButton zoom2Button;
	private IconButton zoom4Button;
	private CompactToolBar zoomToolBar;
	private JButton jCancelButton;
	/**
	 * Item bounds in canvas coordinates, used to scroll the preselected region into view.
	 */
	private Rectangle rec;
	/**
	 * Null until getCroppedImage returns an image; it keeps its last value when a later call
	 * returns null.
	 */
	public Point cropOrigin;

	/**
	 * Full image that every crop is cut from, chosen in the constructor.
	 */
	private BufferedImage sourceImage;
	private boolean ignoreEvents;

	/**
	 * Prefers a non-empty drag selection, then selectedRect, and returns null when neither
	 * applies.
	 */
	public final BufferedImage getCroppedImage() {
		SelectionTool selection = imageView.selection;
		if ((selection.startPoint != null) && (selection.endPoint != null)
				&& !selection.startPoint.equals(selection.endPoint)) {
			Point start = selection.startPoint != null ? selection.startPoint
					: new Point(-1, -1);
			Point end = selection.endPoint != null ? selection.endPoint
					: new Point(1, 1);

			// Selections that are too small fall back to the rectangle shape
			if (end.x - start.x >= 2 && end.y - start.y >= 2) {
				// Adjust coordinates to exclude one border pixel on each side
				start = new Point(start.x + 1, start.y + 1);
				// Reached only when the end lies at least 2 pixels right of and below the start; a
				// drag toward the upper left fails that test and falls through to selectedRect.
				end = new Point(end.x - 1, end.y - 1);

				// End is inclusive, hence the + 1: a selection from (10,10) to (20,15) becomes
				// (11,11) to (19,14), which gives a crop at (11,11) of 9 by 4.
				BufferedImage croppedImage = ImageUtils.crop(sourceImage, new Rectangle(
						start.x, start.y, end.x + 1 - start.x, end.y + 1 - start.y));
				
				// Records the selection's original start point, not the inset one used for the
				// crop.
				cropOrigin = imageView.selection.startPoint;
				return croppedImage;
			}
		}
		// Also reached when the drag selection is missing, empty or too small.
		if (imageView.selectedRect != null) {
			// Rectangle Shape select, exclude one border pixel on each side

			Point start = new Point(imageView.selectedRect.x + 1,
					imageView.selectedRect.y + 1);
			// For a rect at (0,0) of width 10 and height 6, start is (1,1) and end (9,5), which
			// gives a crop at (1,1) of 9 by 5.
			Point end = new Point(imageView.selectedRect.x
					+ imageView.selectedRect.width - 1, imageView.selectedRect.y
					+ imageView.selectedRect.height - 1);
			BufferedImage croppedImage = ImageUtils.crop(sourceImage, new Rectangle(
					start.x, start.y, end.x + 1 - start.x, end.y + 1 - start.y));

			// Here cropOrigin is the inset start, matching the crop's top-left corner.
			cropOrigin = new Point(start.x, start.y);
			return croppedImage;
		}
		return null;
	}

	public ImageCropDialog(Frame frame, boolean modal, ImageItem item) {
		super(frame, true);
		cropOrigin =null; 
		rec=null;
		setTitle(UiUtils.getString("imageEdit.Dialog.title"));

		// The zoom buttons are not focusable, so clicking them leaves keyboard focus where it was.
		zoom1Button = new IconButton();
		zoom1Button
				.setIcon(ActionBase.loadIcon("/talberen/resources/zoom-in1.1"));
		zoom1Button.setFocusable(false);
		
		zoom2Button = new IconButton();
		zoom2Button
				.setIcon(ActionBase.loadIcon("/talberen/resources/zoom-in1.2"));
		zoom2Button.setFocusable(false);

		zoom4Button = new IconButton();
		zoom4Button
				.setIcon(ActionBase.loadIcon("/talberen/resources/zoom-in1.4"));
		zoom4Button.setFocusable(false);

		zoomToolBar = new CompactToolBar();
		zoomToolBar.setOpaque(false);
		zoomToolBar.setBorder(BorderFactory.createEmptyBorder());
		zoomToolBar.setFloatable(false);
		zoomToolBar.setRollover(true);

		zoomToolBar.add(zoom1Button);
		zoomToolBar.add(zoom2Button);
		zoomToolBar.add(zoom4Button);

		imageView = new SceneCanvas(true, this);
		imageScrollPane = new javax.swing.JScrollPane(imageView);
		// A top-only matte border draws a one-pixel line under the toolbar in the dialog's line
		// color.
		imageScrollPane.setBorder(new MatteBorder(1, 0, 0, 0, lineBorder
				.getLineColor()));
		imageScrollPane.setViewportBorder(emptyBorder);
		// Each vertical unit scroll step moves 16 pixels.
		imageScrollPane.getVerticalScrollBar().setUnitIncrement(16);

		jCancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

		ImageCropDialog panel = this;
		JPanel builder = (JPanel) getContentPane();
		builder.setBorder(contentBorder);
		builder.setLayout(new BorderLayout());

		// A single growing column; the toolbar row keeps its default height while the image row
		// takes the extra space.
		FormLayout panelLayout = new FormLayout("default:grow",
				"default, default:grow");

		JPanel panelA = new JPanel(panelLayout);
		panelA.setBorder(panelBorder);
		panelA.setBackground(textColor);
		panelA.add(zoomToolBar, CC.xy(1, 1));

		panelA.add(imageScrollPane, CC.xy(1, 2));
		builder.add(panelA, BorderLayout.CENTER);

		FormLayout panelLayout2 = new FormLayout(
				"$glue, $button, $rgap, $button", "pref");
		// The column group {2, 4} gives OK and Cancel equal widths, and the glue column pushes
		// them to the right.
		panelLayout2.setColumnGroups(new int[][] { { 2, 4 }, });
		JPanel panelB = new JPanel(panelLayout2);
		panelB.setBorder(buttonPanelBorder);
		panelB.add(okButton, CC.xy(2, 1));
		panelB.add(jCancelButton, CC.xy(4, 1));

		builder.add(panelB, BorderLayout.SOUTH);

		panel.setMinimumSize(new Dimension(450, 400));

		panel.pack();
		panel.setResizable(true);
		panel.setLocationRelativeTo(panel.getOwner());
		zoom2Button.addActionListener(new ZoomLevel2Listener(this));
		zoom1Button.addActionListener(new ZoomLevel1Listener(this));
		zoom4Button.addActionListener(new ZoomLevel4Listener(this));
		ignoreEvents = false;
		jCancelButton.addActionListener(new CancelButtonListener(this));
		// okButton and getOkButton are inherited from the base dialog, not declared here.
		getOkButton().addActionListener(
				new OkButtonListener(this));

		ImageCropDialog dialog = this;
		ImageItem item2 = item;

		SceneManager manager = SceneManager.getInstance();
		Scene scene = null;
		// Looks up the item's scene by file name; if it is missing or has no image, the current
		// scene's image is used instead.
		Scene itemScene = manager.findScene(item2.sceneFileName);
		if (itemScene != null) {
			dialog.sourceImage = itemScene.getImage();
		}

		if (dialog.sourceImage == null) {
			scene = SceneManager.getInstance().getCurrentScene();
			dialog.sourceImage = scene.getImage();
		} else {
			// A fresh scene wraps the found image, starting with platform UNKNOWN and dimensions
			// of -1, then takes platform, height and width from the found scene.
			scene = new Scene(dialog.sourceImage, null, Platform.UNKNOWN, -1, -1);
			if (itemScene != null) {
				scene.platform = itemScene.platform;
				scene.height = itemScene.height;
				scene.width = itemScene.width;
			}
		}

		// Set before the selection is computed, because the selection reads imageView.origin.
		dialog.imageView.onSceneChanged(scene);

		// Set selection according to selected image
		int startX = item2.x + imageView.origin.x;
		// Item coordinates are offset by the canvas origin: an item at (30,40) sized 50 by 20 with
		// origin (5,5) selects (35,45) to (85,65).
		int startY = item2.y + imageView.origin.y;
		imageView.selection.setStartPoint(new Point(startX, startY));
		imageView.selection.setEndPoint(new Point(startX + item2.getWidth(), startY
				+ item2.getHeight()));
		imageView.selection.state = SelectionState.CREATING;
		rec = new Rectangle(startX, startY, item2.getWidth(),item2.getHeight());

		// Scrolls the canvas so the preselected item region is visible.
		dialog.imageView.scrollRectToVisible(rec);

	}
	

}
