/*
 * Closes the profile import dialog from its close button, setting the dialog's cancelled flag
 * before disposing of the window.
 */
package talberen.panels.ios;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{
  private ProfileImportDialog dialog;

  CloseDialogListener(ProfileImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.markCancelled();
    this.dialog.dispose();
  }
}
