package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Uninstall application listener.
 */
final class ClearDataActionListener implements ActionListener
{
  final AppManagerDialog dialog;
  
  /**
   * Single constructor for class ClearDataActionListener.
   * @param dialog the application manager dialog
   */
  ClearDataActionListener(AppManagerDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Reacts to occurrences of action events.
   */
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // Defers the work with invokeLater, so the progress dialog is built after the current event
    // finishes.
    SwingUtilities.invokeLater(new ClearDataRunnable(this));
  }
}
