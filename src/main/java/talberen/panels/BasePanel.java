package talberen.panels;

import com.experitest.image.ImageElement;
import talberen.scriptbuilder.Toggleable;

import javax.swing.JPanel;

/**
 * An abstract class holding a reference to the script builder.
 * It is extended by panels wanting to use the script builder
 */
public abstract class BasePanel extends JPanel {

    /** The script builder instance */
    protected Toggleable scriptBuilder;

    /**
     * Refreshes or updates the panel
     */
    public abstract void refresh();

    /**
     * Loads the image into the panel
     *
     * @param image The image to load
     */
    public abstract void loadImage(final ImageElement image);


    /**
     * Validates a text field for its contents. 
     *
     * @param text The text to validate
     * @return true if the text is valid, and false otherwise
     */
    public abstract boolean validateText(final String text);

    /**
     * Sets the script builder instance
     * 
     * @param scriptBuilder the script builder instance
     */
    public final void setScriptBuilder(final Toggleable scriptBuilder) {
        // Subclasses read scriptBuilder directly. It stays null until this is called, so a panel
        // used before then has no builder to work with.
        this.scriptBuilder = scriptBuilder;
    }
}
