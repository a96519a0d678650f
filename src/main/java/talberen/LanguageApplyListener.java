/*
 * Forwards the language dialog's OK button press to the dialog's onOk handler.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageApplyListener implements ActionListener {
  private LanguageSelectionDialog dialog;

  LanguageApplyListener(LanguageSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.onOk();
  }
}
