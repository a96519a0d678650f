package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the click-event for the regex check box
 * 
 */
final class RegexListener implements ActionListener {

    private ElementDialog editor;
    
    RegexListener(final ElementDialog editor) {
        this.editor = editor;
    }

    /**
     * Handles the action for the regex check box
     * 
     * @param e The action event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {

        // Only stores the flag. Unlike the color listeners, this does not call refreshLater.
        editor.getElement().setRegex(editor.regexCheckBox.isSelected());
    }
}
