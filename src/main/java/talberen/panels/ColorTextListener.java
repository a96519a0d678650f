package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener for the text colors
 */
final class ColorTextListener implements DocumentListener {

    private ElementDialog editor;
    
    ColorTextListener(final ElementDialog editor) {
        this.editor = editor;
    }

    /**
     * Gives notification that a portion of the document has been removed.
     * Perform the processing of the event.
     * 
     * @param e the DocumentEvent
     */
    @Override
    public final void removeUpdate(final DocumentEvent e) {
        process();
    }

    /**
     * Gives notification that there was an insert into the document. Perform
     * the processing of the event.
     * 
     * @param e the DocumentEvent
     */
    @Override
    public final void insertUpdate(final DocumentEvent e) {
        process();
    }

    /**
     * Gives notification that an attribute or set of attributes changed.
     * Perform the processing of the event. 
     * 
     * @param e the DocumentEvent
     */
    @Override
    public final void changedUpdate(final DocumentEvent e) {
        process();
    }
    
    /**
     * Sets the new color value and updates the editor
     */
    private void process() {
        // This runs on every edit, so partial input such as "0x" or "-" fails to parse. The catch
        // ignores it and the previous color stays.
        String text = editor.colorValueField.getText();
        
        try {
            // Only a lowercase "0x" selects hex. "0xFF" and "255" both give 255, while "0XFF" goes
            // to decimal parsing and fails.
            if (text.startsWith("0x")) {
                int value = Integer.parseInt(text.substring(2), 16);
                editor.getElement().setColor(value);
                editor.refreshLater();
            } else {
                int value = Integer.parseInt(text);
                editor.getElement().setColor(value);
                editor.refreshLater();
            }
            // This is reached only after a successful parse, so only complete values are added as
            // choices.
            editor.addColorChoice(editor.getElement().getColor());
        } catch (Throwable t) {
            //the user is trying to enter a number
        }
    }
}
