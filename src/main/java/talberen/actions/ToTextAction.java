/*
 * Writes a text form of the current image document to a temporary file and opens it in
 * notepad.exe. A copy of the document is built with the same name and groups, bounds shifted by
 * ImageDocument's offset, and the current scene image as its source. The copy's toText output is
 * written as UTF-8. The action starts disabled and is enabled once a non-null image is reported.
 */
package talberen.actions;

import talberen.app.controller.ApplicationController;
import talberen.SceneCanvas;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;
import talberen.UiUtils;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageSource;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class ToTextAction extends ActionBase {
    
    private static ToTextAction instance;
    
    public static ToTextAction getInstance() {
        return instance;
    }
    
    private ToTextAction() {
        super(UiUtils.getString("to.Text.Action.text"), "ToTextAction");
        putValue(Action.SHORT_DESCRIPTION, text);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
        putValue(Action.ACCELERATOR_KEY, 
                KeyStroke.getKeyStroke(KeyEvent.VK_T, 
                InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
        setEnabled(false);
    }
    
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        StudioModel model = StudioModel.getInstance();
        Rectangle bounds = model.currentImage.getBounds();
        model = StudioModel.getInstance();
        ImageDocument document = model.currentImage;
        
        Scene scene = SceneManager.getInstance().getCurrentScene();
        // Without a current scene there is no image to render, so the action does nothing.
        if (scene == null) return;
        BufferedImage image = scene.getImage();
        Rectangle bigRect = new Rectangle(0, 0, 
                image.getWidth(), image.getHeight());
        Point offset = ImageDocument.getOffset();
        // With no bounds, the whole canvas image from the origin is used. Otherwise the bounds are
        // moved by the offset, so (10, 20, 100x50) with offset (5, 5) becomes (15, 25, 100x50).
        if (bounds == null) {
            SceneCanvas canvas = 
                    ApplicationController.getInstance().getFrame().canvasPanel;
            bounds = new Rectangle(0, 0, canvas.image.getWidth(), 
                    ApplicationController.getInstance().getFrame().
                    canvasPanel.image.getHeight());
        } else {
            bounds = new Rectangle(bounds.x + offset.x, bounds.y + offset.y, 
                    bounds.width, bounds.height);
        }
        // The copy has no file of its own and is given the current document's group list.
        ImageDocument doc = 
                new ImageDocument(null, document.getName(), document.getGroups(), 
                bounds);
        // The scene image is added as a source covering its full width and height.
        doc.addSource(new ImageSource(
                StudioModel.getInstance().scene.getImage(), -1, "unknown"), 
                true, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
        
        String text = doc.toText();
        try {
            File file = File.createTempFile("out", "txt");
            OutputStreamWriter writer = 
                    new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
            writer.close();
            // The file path is passed to notepad.exe as its only argument; any failure while
            // writing or launching is rethrown as an unchecked exception.
            Runtime.getRuntime().exec(
                    new String[] {"notepad.exe", file.getAbsolutePath()});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public final void onImageChanged(ImageDocument anImage) {
        // A null image leaves the enabled state as it is.
        if (anImage != null) {
            setEnabled(true);
        }
    }
    
    static {
        instance = new ToTextAction();
    }   
}
