package talberen.scriptbuilder;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * In-focus key-typed event dispatching custom observer which causes the
 * command combo box editor to gain focus, once user starts typing letters or
 * digits in the commands table...
 */
final class TypeToEditDispatcher implements KeyEventDispatcher
{
  private ScriptBuilder2 builder;

  /**
   * Creates new key typed event dispatcher for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param builder   the builder to create dispatcher for
   */
  TypeToEditDispatcher(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see
   * java.awt.KeyEventDispatcher#dispatchKeyEvent(java.awt.event.KeyEvent)
   */
  @Override
  public final boolean dispatchKeyEvent(KeyEvent ke)
  {
    // Only plain typed characters act while the commands table has focus. Ctrl and Meta
    // combinations are left for shortcuts.
    if (this.builder.commandsTable.isFocusOwner() && KeyEvent.KEY_TYPED == ke.getID()
        && !ke.isControlDown() && !ke.isMetaDown())
    {
      /* Is a letter or digit typed ? */
      if (Character.isLetterOrDigit(ke.getKeyChar()))
      {
        /* Yes, just pass to command combo box */
        this.builder.commandCombo.getEditor().getEditorComponent().requestFocus();
        ((javax.swing.JTextField) this.builder.commandCombo.getEditor().getEditorComponent())
            .setText("" + ke.getKeyChar());
        // One-shot flag for EditorCaretListener, which moves the caret after the seeded character.
        this.builder.running = true;
      }
    }
    // Returning false lets the key event continue through normal dispatch.
    return false;
  }
}
