package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

/**
 * Goes to the parent directory only when no text component has keyboard focus.
 */

public final class FixedParentDirectoryAction extends BasicFileChooserUI.ChangeToParentDirectoryAction {
  private FixedFileChooserUI ui;

  protected FixedParentDirectoryAction(FixedFileChooserUI ui) {
    // The qualified super call is required because the parent action is an inner class of
    // BasicFileChooserUI.
    ui.super();
    this.ui = ui;
    putValue(Action.ACTION_COMMAND_KEY, "Go Up");
  }

  public final void actionPerformed(ActionEvent e) {
    Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    // While a text component has focus, the action does nothing, so the key stays with the text.
    if (comp == null || !(comp instanceof JTextComponent)) {
      ui.getFileChooser().changeToParentDirectory();
    }
  }
}
