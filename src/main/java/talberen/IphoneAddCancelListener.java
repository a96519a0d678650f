/*
 * Cancel handler of an IphoneAddDialog: sets its cancelled flag, clears confirmed, then disposes
 * the dialog.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IphoneAddCancelListener implements ActionListener {
  private IphoneAddDialog aIphoneAddDialog;

  IphoneAddCancelListener(IphoneAddDialog aIphoneAddDialog) {
    this.aIphoneAddDialog = aIphoneAddDialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Both flags are set before dispose, so code reading them after close sees the cancel.
    aIphoneAddDialog.cancelled = true;
    aIphoneAddDialog.confirmed = false;
    aIphoneAddDialog.dispose();
  }
}
