/*
 * Routes the window's close button to onCancel, so closing the language dialog by its frame acts
 * like pressing Cancel.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LanguageWindowCloseListener extends WindowAdapter {
  private LanguageSelectionDialog dialog;

  LanguageWindowCloseListener(
      LanguageSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void windowClosing(WindowEvent e) {
    dialog.onCancel();
  }
}
