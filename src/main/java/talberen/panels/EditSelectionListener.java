/*
 * Lets the user re-crop the edited element's image item, then writes the new pixels, origin and
 * size back into that item. If the crop dialog is not cancelled and returns an image, a negative
 * origin is clamped to zero and the image is trimmed to match. The item's cache is cleared, text
 * items recompute their text, and the preview is rebuilt.
 */
package talberen.panels;

import com.experitest.image.ImageType;

import talberen.UiUtils;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

/**
 * Invokes image crop dialog on the appropriate image
 */
final class EditSelectionListener implements ActionListener {

    /** The reference to the element dialog */
    private ElementDialog editor;

    /**
     * Constructor
     * 
     * @param elementDialog an ElementDialog
     */
    EditSelectionListener(final ElementDialog elementDialog) {
        this.editor = elementDialog;
    }

    /**
     * Performs the action
     * 
     * @param e the triggering event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {

        final ImageCropDialog cropDialog = new ImageCropDialog((Frame)editor.getOwner(),
                    true, editor.getElement().getImageItem());
        
        cropDialog.setName("Edit Selection");
        cropDialog.setTitle(UiUtils.getString("elementDialog.EditSelectionDialog.title"));
        cropDialog.setLocationRelativeTo(editor.getParent());
        cropDialog.setVisible(true);

        // The result is read right after setVisible returns; a cancelled dialog leaves the item
        // untouched.
        if (!cropDialog.isCancelled()) {

            BufferedImage newImage = cropDialog.getCroppedImage();
            if (newImage != null) {

                // This Point belongs to the crop dialog and is changed in place below.
                final Point cropOrigin = cropDialog.cropOrigin;
                int newWidth = newImage.getWidth();
                // A negative origin means the crop hangs past the left edge, so the width loses
                // twice the overhang and x becomes 0. For example, width 100 at x = -10 gives
                // width 80 at x = 0.
                if (cropOrigin.x < 0) {
                    newWidth = newImage.getWidth() + 2 * cropOrigin.x;
                    cropOrigin.x = 0;
                }
                int newHeight = newImage.getHeight();
                if (cropOrigin.y < 0) {
                    newHeight = newImage.getHeight() + 2 * cropOrigin.y;
                    cropOrigin.y = 0;
                } 
                // An overhang of half the size or more leaves nothing to keep, so the item stays
                // unchanged.
                if (newWidth <= 0 || newHeight <= 0) {
                    return;
                }
                // Only the top-left part of the cropped image is kept.
                newImage = newImage.getSubimage(0, 0, newWidth, newHeight);

                editor.getElement().getImageItem().setImage(newImage);
                // cache is cleared so nothing derived from the old image is reused.
                editor.getElement().getImageItem().cache = null;
                // The stored size comes from the trimmed image, not from the dialog's crop.
                editor.getElement().getImageItem().x = cropOrigin.x;
                editor.getElement().getImageItem().y = cropOrigin.y;
                editor.getElement().getImageItem().width = newImage.getWidth();
                editor.getElement().getImageItem().height = newImage.getHeight();
                if (editor.getElement().getImageItem().type == ImageType.TEXT) {
                	editor.getElement().getImageItem().updateText();
                }

                // init runs before repaint so the preview paints from the updated item.
                editor.imagePreview.init();
                editor.imagePreview.repaint();
            }
        }
    }
}
