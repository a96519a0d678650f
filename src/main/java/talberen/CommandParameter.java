package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Delete application listener.
 */
final class CommandParameter implements ActionListener
{
  final AppManagerDialog dialog;
  
  /**
   * Single constructor for class CommandParameter.
   * @param dialog the application manager dialog
   */
  CommandParameter(AppManagerDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Reacts to occurrences of action events.
   */
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Defers the deletion with invokeLater, so the confirmation dialog opens after the current
    // event finishes.
    SwingUtilities.invokeLater(new ParameterType(this));
  }
}
