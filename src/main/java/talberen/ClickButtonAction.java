/*
 * Presses the dialog's OK button through doClick, so that button's own listeners run just as for a
 * real click.
 */
package talberen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClickButtonAction extends AbstractAction {

    ClickButtonAction(final BaseDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        this.dialog.okButton.doClick();
    }

    private BaseDialog dialog;
}
