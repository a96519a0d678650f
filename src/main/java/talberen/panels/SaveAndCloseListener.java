package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import com.experitest.image.ImageItem;

/**
 * Handles OK action listener
 */
final class SaveAndCloseListener implements ActionListener {

    /** The reference to the element dialog */
    private ElementDialog editor;

    /**
     * Constructor
     * 
     * @param elementDialog the image dialog to which this button applies
     */
    SaveAndCloseListener(final ElementDialog elementDialog) {
        this.editor = elementDialog;
    }
    
    /**
     * Performs the action
     * 
     * @param e the triggering event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {

        // Images are saved only when nameInvalid is set; otherwise the dialog closes without
        // saving them.
        if(editor.getElement() != null && editor.nameInvalid)
        {
        	Iterator<ImageItem> images = editor.getElement().getImages().iterator();
        	while(images.hasNext()){
        		ImageItem image = images.next();
        		image.save();
        	}
        }
        
        // The result flags are set before validateName and dispose, so code reading them after
        // the dialog closes sees a confirmed result.
        editor.confirmed = true;
        editor.cancelled = false;
        editor.validateName(null, true);
        editor.dispose();
    }
}
