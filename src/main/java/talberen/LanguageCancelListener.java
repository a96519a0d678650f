/*
 * Forwards the language dialog's Cancel button press to the dialog's onCancel handler.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageCancelListener implements ActionListener {
  private LanguageSelectionDialog dialog;

  LanguageCancelListener(LanguageSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.onCancel();
  }
}
