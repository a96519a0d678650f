package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageApplyListener implements ActionListener {
  private LanguageSelectionDialog2 aLanguageSelectionDialog2;

  LanguageApplyListener(LanguageSelectionDialog2 aLanguageSelectionDialog2) {
    this.aLanguageSelectionDialog2 = aLanguageSelectionDialog2;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The dialog itself applies the chosen language.
    aLanguageSelectionDialog2.onOk();
  }
}
