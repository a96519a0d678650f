/*
 * Relearns the selected element's image from a fresh capture: it captures the screen, cuts out the
 * item's current rectangle from the new scene, and opens a modal crop dialog. If the crop is
 * accepted, the cropped image, scene file name and crop origin go into the panel's image item, and
 * the preview is rebuilt.
 */
package talberen.panels;

import com.experitest.image.ImageItem;
import com.experitest.image.compare.ColorGridComparator;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.CaptureAction;
import talberen.model.ObjectTableModel;
import talberen.model.Scene;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

final class RelearnImageActionListener
implements ActionListener {

	private ElementDialog panel;


	RelearnImageActionListener(ElementDialog pnl) {
		super();
		
		this.panel = pnl;
	}


	public final void actionPerformed(ActionEvent e) {
		final ImageItem img;
		
		// The image item comes from the object table's selected row, read before the capture runs.
		img = ObjectTableModel.getInstance().getSelectedObject().getElement().getImageItem();
		CaptureAction.getInstance().performAction(null);
		// A failed capture ends the relearn with nothing changed.
		if (CaptureAction.isCaptureError())
			return;

		Scene scene = talberen.model.SceneManager.getInstance().getCurrentScene();
		img.setSceneFileName(scene.file.getName());

		BufferedImage selectedImage;
		try {
			// Reuses the item's old position and size; a rectangle that no longer fits inside the
			// new scene image throws, which is reported and logged.
			selectedImage = scene.getImage().getSubimage(img.x, img.y, img.getWidth(), img.getHeight());
		} catch (Exception ex) {
			MessageDialogs.showError(UiUtils.getString("elementDialog.RelearnFailedDialog.message"), UiUtils.getString("elementDialog.RelearnFailedDialog.title"));
			talberen.ErrorLogger.getInstance().logException(ex);
			return;
		}

		// The new cut-out is stored before the crop dialog opens, so the dialog starts from it.
		img.setImage(selectedImage);

		ImageCropDialog dlg = new ImageCropDialog((Frame)panel.getOwner(), true, img);
		dlg.setLocationRelativeTo(panel.getParent());
		dlg.setVisible(true);

		if (!dlg.isCancelled()) {
			selectedImage = dlg.getCroppedImage();

			// A null crop ends here, and the preview is left as it was.
			if (selectedImage == null)
				return;

			panel.element.getImageItem().setImage(selectedImage);
			panel.element.getImageItem().cache = null;
			panel.element.getImageItem().setSceneFileName(scene.file.getName());

			// The crop origin becomes the item's new x and y position.
			Point p = dlg.cropOrigin;
			panel.element.getImageItem().x = p.x;
			panel.element.getImageItem().y = p.y;

			// The grid is recomputed only when the item uses the ColorGrid comparator.
			if (panel.element.getImageItem().scanningType.equals(ColorGridComparator.getInstance()))
				panel.element.getImageItem().computeGrid();

			panel.imagePreview.init();
			panel.imagePreview.repaint();
		}
	}

}
