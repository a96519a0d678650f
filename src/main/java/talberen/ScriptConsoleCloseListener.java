/*
 * Closes the script console by disposing the dialog when its Close button is pressed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptConsoleCloseListener implements ActionListener {
  private ScriptConsoleDialog aScriptConsoleDialog;

  ScriptConsoleCloseListener(ScriptConsoleDialog aScriptConsoleDialog) {
    this.aScriptConsoleDialog = aScriptConsoleDialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    aScriptConsoleDialog.dispose();
  }
}
