/*
 * Cancels the save test dialog: it marks the dialog cancelled and not confirmed, then disposes it,
 * leaving selectedFile as it was.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for Save test dialog cancelling
 */
final class SaveTestCancelListener implements ActionListener {
    
    private SaveTestDialog dialog;
    
    SaveTestCancelListener(SaveTestDialog aListener) {
        dialog = aListener;
    }
    
    @Override
    public final void actionPerformed(ActionEvent anEvent) {
        dialog.cancelled = true;
        dialog.confirmed = false;
        dialog.dispose();
    }
}
