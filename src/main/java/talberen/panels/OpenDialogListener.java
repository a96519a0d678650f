/*
 * Opens the device selection dialog for the edited element, owned by the application frame and
 * positioned over the element dialog.
 */
package talberen.panels;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogListener implements ActionListener {

    /** The reference to the element dialog */
    private ElementDialog editor;

    OpenDialogListener(final ElementDialog editor) {
        this.editor = editor;
    }

    /**
     * Handles the action
     * 
     * @param e the triggering event
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {
    
        // The element is passed through so the selection dialog acts on it directly.
        DeviceSelectionDialog md = new DeviceSelectionDialog(ApplicationController.getInstance().getFrame(), true, 
                                                             editor.getElement());

        md.setLocationRelativeTo(editor);
        md.setVisible(true);
    }
}
