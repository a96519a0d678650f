package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Delete application listener.
 */
final class DeleteAppListener implements ActionListener
{
  final AppManagerDialog dialog;
  
  /**
   * Single constructor for class DeleteAppListener.
   * @param dialog the application manager dialog
   */
  DeleteAppListener(AppManagerDialog dialog)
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
    SwingUtilities.invokeLater(new DeleteAppRunnable(this));
  }
}
