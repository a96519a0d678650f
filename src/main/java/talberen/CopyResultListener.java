/*
 * Copies the console's result area to the system clipboard when the copy-result button fires.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyResultListener implements ActionListener {
  private ScriptConsoleDialog aScriptConsoleDialog;

  CopyResultListener(ScriptConsoleDialog aScriptConsoleDialog) {
    this.aScriptConsoleDialog = aScriptConsoleDialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The text is read at click time, so the clipboard gets whatever the most recent run left in
    // the result area.
    StringSelection ss = new StringSelection(aScriptConsoleDialog.resultArea
        .getText());
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents(ss, null);
  }
}
