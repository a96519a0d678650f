/*
 * Lets the user pick a device enable file ending in .def and writes its absolute path into the
 * panel's path field. Cancelling the dialog, or choosing a file with the wrong suffix, leaves the
 * field's current text unchanged; a wrong suffix also shows an error message.
 */
package talberen.panels.ios.instrumentation;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.util.Locale;

import javax.swing.JFileChooser;

final class DefFileChooserListener implements ActionListener {
    private ProfileFilePanel panel;

    DefFileChooserListener(ProfileFilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // ask for file
        String title = "Locate Device Enable File", suffix = ".def", label = "";

        // Uses the same chooser key as CertificatePanel.chooseFile.
        JFileChooser chooser = UiUtils.newPersistentFileChooser("ios.signing.certificate.path", null);

        chooser.setDialogTitle(title);

        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(new DefFileFilter(panel, suffix));

        if (chooser.showDialog(ApplicationController.getInstance().getFrame(), "OK") == JFileChooser.APPROVE_OPTION) {
            // This check ignores case on the full absolute path.
            if (chooser.getSelectedFile().getAbsolutePath().toLowerCase(Locale.ROOT).endsWith(suffix)) {
                // The check above lowercases with Locale.ROOT, so the comparison does not depend
                // on the default locale's case rules.
                label = chooser.getSelectedFile().getAbsolutePath();
            } else {
                MessageDialogs.showError("please choose file that ends with " + suffix, title);
                label = "";
            }
        } else {
            label = "";
        }

        // An empty label means nothing usable was chosen, so the earlier path stays in the field.
        if (!label.isEmpty()) {
            panel.pathField.setText(label);
        }
    }
}
