package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Goes to the parent directory only when no text component has keyboard focus.
 */

public final class FixedParentDirectoryAction extends AbstractAction {
  private FixedFileChooserUI ui;

  protected FixedParentDirectoryAction(FixedFileChooserUI ui) {
    // Named like the file chooser's own go-up action, which this one replaces.
    super("Go Up");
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
