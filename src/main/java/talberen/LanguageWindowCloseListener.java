package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LanguageWindowCloseListener extends WindowAdapter {
  private LanguageSelectionDialog2 aLanguageSelectionDialog2;

  LanguageWindowCloseListener(
      LanguageSelectionDialog2 aLanguageSelectionDialog2) {
    this.aLanguageSelectionDialog2 = aLanguageSelectionDialog2;
  }

  @Override
  public final void windowClosing(WindowEvent e) {
    // Closing the window counts as cancel, the same as the Cancel button.
    aLanguageSelectionDialog2.onCancel();
  }
}
