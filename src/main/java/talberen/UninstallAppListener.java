package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Uninstall application listener.
 */
final class UninstallAppListener implements ActionListener
{
  final AppManagerDialog dialog;
  
  /**
   * Single constructor for class UninstallAppListener.
   * @param dialog the application manager dialog
   */
  UninstallAppListener(AppManagerDialog dialog)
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
    SwingUtilities.invokeLater(new UninstallAppRunnable(this));
  }
}
