package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the click-event for the ignore case check box
 * 
 */
final class IgnoreCaseListener implements ActionListener {

    private ElementDialog editor;

    IgnoreCaseListener(final ElementDialog editor) {
        this.editor = editor;
    }

    /**
     * Handles the action for the ignore case check box
     * 
     * @param e The action event
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {

        // Only stores the flag. Unlike the color listeners, this does not call refreshLater.
        editor.getElement().setIgnoreCase(editor.ignoreCaseCheckBox.isSelected());
    }
}
