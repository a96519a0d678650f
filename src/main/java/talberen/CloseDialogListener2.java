package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener2 implements ActionListener {
  private ScriptConsoleDialog aScriptConsoleDialog;

  CloseDialogListener2(ScriptConsoleDialog aScriptConsoleDialog) {
    this.aScriptConsoleDialog = aScriptConsoleDialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Same effect as closing the window, since the dialog disposes on close.
    aScriptConsoleDialog.dispose();
  }
}
