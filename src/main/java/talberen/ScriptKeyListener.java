/*
 * Adds shell-like history to the script area: Up on the first line shows the newest stored script
 * and Down on the last line shows the oldest. The history list is rotated in place, not indexed,
 * and browsing stays off while a completion popup is open. Ctrl+Enter clicks the Run button.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;

final class ScriptKeyListener implements KeyListener {
  private ScriptConsoleDialog aScriptConsoleDialog;

  ScriptKeyListener(ScriptConsoleDialog aScriptConsoleDialog) {
    this.aScriptConsoleDialog = aScriptConsoleDialog;
  }

  @Override
  public final void keyPressed(KeyEvent e) {

    Caret caret = aScriptConsoleDialog.scriptArea.getCaret();
    int caretPosition = caret.getDot();
    Document doc = aScriptConsoleDialog.scriptArea.getDocument();
    Element rootElement = doc.getDefaultRootElement();

    // Needs a null popup, so arrow keys still move through an open completion list.
    if (aScriptConsoleDialog.scriptArea.popup == null
        && e.getKeyCode() == KeyEvent.VK_UP) {
      if (rootElement.getElementIndex(caretPosition) == 0
          && aScriptConsoleDialog.history.list.size() > 0) {
        // Example: history [a, b, c]; Up shows c and leaves [c, a, b], and another Up shows b and
        // leaves [b, c, a].
        String text = aScriptConsoleDialog.history.list.removeLast();
        aScriptConsoleDialog.history.list.addFirst(text);
        aScriptConsoleDialog.scriptArea.setText(text);
        aScriptConsoleDialog.scriptArea.setCaretPosition(0);
        return;
      }
    }

    if (aScriptConsoleDialog.scriptArea.popup == null
        && e.getKeyCode() == KeyEvent.VK_DOWN) {
      if (rootElement.getElementIndex(caretPosition) == rootElement
          .getElementCount() - 1
          && aScriptConsoleDialog.history.list.size() > 0) {
        // From [b, c, a], Down shows b again and leaves [c, a, b]; the next Down shows c and
        // leaves [a, b, c].
        String text = aScriptConsoleDialog.history.list.removeFirst();
        aScriptConsoleDialog.history.list.addLast(text);
        aScriptConsoleDialog.scriptArea.setText(text);
      }
    }

  }

  @Override
  public final void keyReleased(KeyEvent e) {
    // nothing
  }

  @Override
  public final void keyTyped(KeyEvent e) {
    // Enter gives a newline key char, so only Ctrl+Enter triggers a run and a plain Enter just
    // types a line break.
    if ((e.getKeyChar() == '\n') && e.isControlDown()) {
      aScriptConsoleDialog.runButton.doClick();
    }
  }
}
