/*
 * Advances the import dialog: the first click switches to step two and shows the card for the
 * selected route, and the second click reads the profile and closes the dialog only on success.
 */
package talberen.panels.ios.instrumentation;

import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {

    private ImportDeveloperProfileDialog dialog;

    OkButtonListener(ImportDeveloperProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (dialog.step == 2) {

            if (dialog.readProfile()) {

                dialog.cancelled = false;
                dialog.confirmed = true;

                dialog.dispose();
                return;
            }

        } else {

            dialog.step = 2;

            dialog.okButton.setText(UiUtils.getString("ok.Action.text"));
            // On the account route OK stays disabled until DeveloperProfileLoader enables it after
            // a successful load; the other two routes enable it at once.
            dialog.okButton.setEnabled(false);

            if (dialog.choicePanel.accountRadio.isSelected()) {
                dialog.cardLayout.show(dialog.cardPanel, "import");

            } else if (dialog.choicePanel.separateKeyRadio.isSelected()) {
                dialog.cardLayout.show(dialog.cardPanel, "select");
                dialog.okButton.setEnabled(true);

            } else {
                dialog.cardLayout.show(dialog.cardPanel, "def");
                dialog.okButton.setEnabled(true);
            }
        }
    }
}
