/*
 * Copies the whole text of the console's log area to the system clipboard when its button fires.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyLogListener implements ActionListener {
  private ScriptConsoleDialog aScriptConsoleDialog;

  CopyLogListener(ScriptConsoleDialog aScriptConsoleDialog) {
    this.aScriptConsoleDialog = aScriptConsoleDialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    StringSelection ss = new StringSelection(aScriptConsoleDialog.logArea
        .getText());
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // A null clipboard owner means this listener gets no notice when another program later
    // replaces the clipboard contents.
    clipboard.setContents(ss, null);
  }
}
