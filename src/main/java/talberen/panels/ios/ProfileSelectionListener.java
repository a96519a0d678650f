/*
 * Keeps the delete button's enabled state in step with the profile table selection; on other
 * systems the button stays as the dialog created it, disabled.
 */
package talberen.panels.ios;

import com.experitest.utils.SystemUtils2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ProfileSelectionListener implements ListSelectionListener
{
  private ProfileImportDialog dialog;

  private ProfileSelectionListener(ProfileImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void valueChanged(ListSelectionEvent e)
  {
    int selectedRowIndex = this.dialog.profileTable.getSelectedRow();

    if (SystemUtils2.isMacOs())
    {
      this.dialog.deleteButton.setEnabled(selectedRowIndex >= 0);
    }
  }

  /**
   * The byte argument is unused; it only selects this package-visible constructor.
   */
  ProfileSelectionListener(ProfileImportDialog dialog, byte b)
  {
    this(dialog);
  }
}
