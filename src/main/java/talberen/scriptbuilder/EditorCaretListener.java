package talberen.scriptbuilder;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The combobox editor caret listener implementation.
 */
final class EditorCaretListener implements CaretListener
{
  private ScriptBuilder2 builder;

  /**
   * Creates command combobox editor caret listener for current
   * {@link ScriptBuilder2} instance.
   * 
   * @param builder   the builder to create listener for
   */
  EditorCaretListener(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
   */
  @Override
  public final void caretUpdate(CaretEvent arg0)
  {
    // Set only by TypeToEditDispatcher after it seeds the editor with one character. The flag is
    // cleared first so the caret event raised by setCaretPosition does nothing. Position 1 is just
    // after that character.
    if (this.builder.running)
    {
      this.builder.running = false;
      ((javax.swing.JTextField) this.builder.commandCombo.getEditor().getEditorComponent())
          .setCaretPosition(1);
    }
  }
}
