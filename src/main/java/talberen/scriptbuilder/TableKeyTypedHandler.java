package talberen.scriptbuilder;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Sends typed characters to the selected row's cell editor unless the table binds the keystroke
 * itself.
 */
final class TableKeyTypedHandler extends KeyAdapter
{
  private ScriptBuilder2 builder;

  /**
   * Creates new table key typed handler for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param builder   the builder to create handler for
   */
  TableKeyTypedHandler(final ScriptBuilder2 builder)
  {
    super();
    this.builder = builder;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see
   * java.awt.event.KeyAdapter#keyTyped(java.awt.event.KeyEvent)
   */
  @Override
  public final void keyTyped(java.awt.event.KeyEvent e)
  {
    /* check whether this event triggers another action */

    KeyStroke keyStroke = KeyStroke.getKeyStroke(e.getKeyChar(), e.getModifiers());
    // Both the focused map and the ancestor map are checked. A keystroke bound in either is left
    // to the table's own action.
    InputMap map = this.builder.commandParamTable.getInputMap(JComponent.WHEN_FOCUSED);
    if (map != null && map.get(keyStroke) != null)
    {
      // is handled by the table itself
      return;
    }
    InputMap map2 = this.builder.commandParamTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    if (map2 != null && map2.get(keyStroke) != null)
    {
      // is handled by the table itself
      return;
    }
    // Not used below.
    KeyStroke keyStroke2 = KeyStroke.getKeyStrokeForEvent(e);

    /*
     * Ignore enter since it should just stop editing. If the key typed is
     * ctrl+v, leave it to the paste action.
     */
    char typed = e.getKeyChar();
    if (typed == '\r')
    {
      return;
    }
    else if ("\u0016".equals((new Character(e.getKeyChar())).toString()))
    {
      return;
    }

    /* See which component is visible in the table cell and go for that */

    int row = this.builder.commandParamTable.getSelectedRow();

    /* the editor for the current element */
    DefaultCellEditor def = (DefaultCellEditor) ((ParameterTableModel) this.builder.commandParamTable.getModel())
        .getEditor(row);
    Component component = def.getComponent();

    /*
     * Give it focus so it gets the subsequent keystrokes as well. We
     * automatically start receiving the keystrokes since the table usually gives
     * focus to the editing component.
     */
    component.requestFocusInWindow();
  }
}
