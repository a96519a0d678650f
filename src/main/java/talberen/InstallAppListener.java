/*
 * On a button action, it queues an InstallRunnable on the Swing event thread, and that runnable
 * reads the owner field kept here.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class InstallAppListener implements ActionListener {
  final AppManagerDialog owner;

  InstallAppListener(AppManagerDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    SwingUtilities.invokeLater(new InstallRunnable(this));
  }
}
