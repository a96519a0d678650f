/*
 * Forwards a user's command choice in the command combo box to every ValidationListener registered
 * with CommandManager. Events raised while the builder itself updates the combo, empty selections
 * and header entries are ignored.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import talberen.ErrorLogger;

final class ComboSelectionListener implements ActionListener
{
  private ScriptBuilder2 builder;

  /**
   * Creates new combo selection listener for current {@link ScriptBuilder2}
   * instance. 
   * 
   * @param scriptBuilder   the builder to create listener for
   */
  ComboSelectionListener(final ScriptBuilder2 scriptBuilder)
  {
    super();
    this.builder = scriptBuilder;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed(final ActionEvent ae)
  {
    // The builder sets updatingCombo while it fills or changes the combo in code, so those changes
    // are not reported as user edits.
    if (this.builder.updatingCombo)
      return;

    JComboBox combo = (JComboBox) ae.getSource();
    String selectedCommand = (String) combo.getSelectedItem();

    // The selection is null when nothing is chosen, and header items are not commands, so neither
    // reaches the listeners.
    if (selectedCommand == null || CommandManager.isHeader(selectedCommand))
    {
      return;
    }

    CommandManager commandManager = CommandManager.getInstance();
    String selectedStr = (String) combo.getSelectedItem();
    // Each listener runs in its own try block, so one that throws is logged and the rest are still
    // notified.
    for (ValidationListener listener : commandManager.listeners)
    {
      try
      {
        listener.onInputEdited(selectedStr);
      }
      catch (Throwable t)
      {
        ErrorLogger.getInstance().logException(t);
      }
    }
  }
}
