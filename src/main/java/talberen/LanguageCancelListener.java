package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageCancelListener implements ActionListener {
  private LanguageSelectionDialog2 aLanguageSelectionDialog2;

  LanguageCancelListener(LanguageSelectionDialog2 aLanguageSelectionDialog2) {
    this.aLanguageSelectionDialog2 = aLanguageSelectionDialog2;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The Cancel button goes through the same path as closing the window.
    aLanguageSelectionDialog2.onCancel();
  }
}
