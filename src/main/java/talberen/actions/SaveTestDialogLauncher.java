/*
 * Shows a modal SaveTestDialog with no owner, after setting up the look and feel and the
 * application instance. Decoration is switched on before the dialog is created so that it applies
 * to it.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.lookandfeel.LookAndFeelSetup;

import javax.swing.JDialog;

/**
 * Launches Save test dialog
 */
final class SaveTestDialogLauncher implements Runnable {
    
    @Override
    public final void run() {
        new LookAndFeelSetup();
        TalbeRenApp.getInstance(TalbeRenApp.class);
        JDialog.setDefaultLookAndFeelDecorated(true);
        (new SaveTestDialog(null, true)).setVisible(true);
    }
}
