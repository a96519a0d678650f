/*
 * Runs text recognition for RenderListener and puts the result into the element dialog.
 * doInBackground reads the project's language and recognizes text in the given bounds using the
 * color filter values; any exception is logged and text stays null. done copies the trimmed text
 * into the dialog's text field if any was found, then refreshes the dialog and re-enables the
 * Render button in every case.
 */
package talberen.panels;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.experitest.image.ocr.TextRecognizer;

import talberen.ErrorLogger;
import talberen.app.worker.BackgroundTask;
import talberen.model.StudioModel;

final class RenderWorker extends BackgroundTask {

    private String text = null;
    private BufferedImage image;
    private Rectangle bounds;
    private String colorHex;
    private int colorIndex;
    private RenderListener owner;
    private String language;

    RenderWorker(RenderListener owner, BufferedImage image, Rectangle bounds, String colorHex, int colorIndex) {
        super();
        this.owner = owner;
        this.image = image;
        this.bounds = bounds;
        this.colorHex = colorHex;
        this.colorIndex = colorIndex;
    }

    @Override
    protected final Object doInBackground() {

        try {
            // The language is read on each run, so a project change applies to the next
            // recognition.
            language = 	StudioModel.getInstance().getOrCreateProject().getProperty("language");
            text = TextRecognizer.getInstance().recognize(image, bounds, 1, true, false, null, colorHex, colorIndex, null, language);
        } catch (Exception e) {
            ErrorLogger.getInstance().logException(e);
        }

        return null;
    }

    @Override
    protected final void done() 
    {
        // On failure the text field keeps its old content.
        if(text != null)
            owner.editor.textField.setText(text.trim());
        owner.editor.refreshLater();
        owner.editor.refreshTextButton.setEnabled(true);
    }
};
