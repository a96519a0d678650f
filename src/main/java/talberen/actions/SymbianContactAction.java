/*
 * Action whose only effect is an information dialog with the message given at construction and a
 * title read from the Symbian contact resource key. It adds no device.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class SymbianContactAction extends AbstractAction {
        private String message;

        SymbianContactAction(final String s, final Icon icon, final String message) {
            super(s, icon);
            this.message = message;
        }

        @Override
        public final void actionPerformed(final ActionEvent actionEvent) {
            MessageDialogs.showInfoWithTitle(this.message, UiUtils.getString("symbian.Contact.Dialog.title"));
        }
    }
