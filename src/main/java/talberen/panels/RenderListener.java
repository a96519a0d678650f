/*
 * Starts text recognition for the edited element in a RenderWorker. The listener takes the
 * element's source image and a region around the image item, widened by 2 pixels on every side.
 * When the color filter is on, it also passes the filter color as hex text and its color index.
 * The Render button stays disabled until the worker finishes.
 */
package talberen.panels;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

/**
 * Handles the Render Text Button action event
 */
final class RenderListener implements ActionListener {

    /** The reference to the element dialog */
    final ElementDialog editor;

    /**
     * Constructor, remembers the enclosing instance
     * 
     * @param ed the enclosing instance
     */
    RenderListener(final ElementDialog ed) {

        this.editor = ed;
    }

    /**
     * Performs the action
     * 
     * @param e the triggering ActionEvent
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {

        final BufferedImage sourceImage = editor.getElement().getImageItem().getSourceImage();
        // Without a source image there is nothing to recognize, so the button is never disabled.
        if (sourceImage == null) {
            return;
        }
        
        Rectangle rect = null;
        String key = null;
        int mode = -1;

        // The origin moves 2 pixels up-left but is clamped at 0, while the size always grows by 4.
        // An item at x = 1 starts the region at 0.
        final int x = (editor.getElement().getImageItem().x-2) >= 0 ? (editor.getElement().getImageItem().x - 2): 0;
        final int y = (editor.getElement().getImageItem().y-2) >= 0 ? (editor.getElement().getImageItem().y - 2): 0;
        rect = new Rectangle(x, y, 4+editor.getElement().getImageItem().imageSource.getImage().getWidth(),
                4+editor.getElement().getImageItem().imageSource.getImage().getHeight());
        
        if (editor.getElement().isColorFilter()) {
            // The hex text is lower case and unpadded, so 255 gives "0xff"; with the filter off,
            // key stays null and mode stays -1.
            key = "0x" + Integer.toString(editor.getElement().getColor(), 16);
            mode = editor.getElement().getColorIndex();
        }

        // RenderWorker.done re-enables the button, so a second recognition cannot start while one
        // is running.
        editor.refreshTextButton.setEnabled(false);
        new RenderWorker(this, sourceImage, rect, key, mode).execute();
    }
}
