package talberen.panels;

import com.experitest.image.ImageItem;
import com.experitest.image.comparators.ColorGridComparator;
import talberen.MessageDialogs;
import talberen.Messages;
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


	/**
	 * Captures a new scene, re-cuts the selected object's image at its old position and size, then
	 * lets the user crop it.
	 */
	public final void actionPerformed(ActionEvent e) {
		final ImageItem img;
		
		// The item is read from the table's selected object before the capture runs.
		img = ObjectTableModel.getInstance().getSelectedObject().getElement().getImageItem();
		CaptureAction.getInstance().performAction(null);
		// A failed capture returns before the item is touched.
		if (CaptureAction.isCaptureError())
			return;

		Scene scene = talberen.model.SceneManager.getInstance().getCurrentScene();
		img.setSourceName(scene.file.getName());

		BufferedImage selectedImage;
		try {
			// getSubimage throws when the rectangle falls outside the new scene; the user is told
			// and the image is not replaced.
			selectedImage = scene.getImage().getSubimage(img.x, img.y, img.getWidth(), img.getHeight());
		} catch (Exception ex) {
			MessageDialogs.showError(Messages.getString("elementDialog.RelearnFailedDialog.message"), Messages.getString("elementDialog.RelearnFailedDialog.title"));
			talberen.ErrorLogger.getInstance().logException(ex);
			return;
		}

		// Set before the crop dialog opens and kept even if the crop is cancelled.
		img.setImage(selectedImage);

		ImageCropDialog dlg = new ImageCropDialog((Frame)panel.getOwner(), true, img);
		dlg.setLocationRelativeTo(panel.getParent());
		dlg.setVisible(true);

		if (!dlg.isCancelled()) {
			selectedImage = dlg.getCroppedImage();

			if (selectedImage == null)
				return;

			ElementDialog.access$800(panel).getImageItem().setImage(selectedImage);
			// cache is cleared together with the new image.
			ElementDialog.access$800(panel).getImageItem().cache = null;
			ElementDialog.access$800(panel).getImageItem().setSourceName(scene.file.getName());

			Point p = dlg.cropOrigin;
			ElementDialog.access$800(panel).getImageItem().x = p.x;
			ElementDialog.access$800(panel).getImageItem().y = p.y;

			// Only a ColorGrid item has its grid recomputed from the new pixels.
			if (ElementDialog.access$800(panel).getImageItem().comparator.equals(ColorGridComparator.getInstance()))
				ElementDialog.access$800(panel).getImageItem().computeGrid();

			panel.imagePreview.init();
			panel.imagePreview.repaint();
		}
	}

}
