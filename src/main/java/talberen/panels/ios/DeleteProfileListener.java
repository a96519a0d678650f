/*
 * Deletes the provisioning profile selected in the dialog's table after the user confirms, then
 * refreshes the table. The selected row index is used directly as the profile manager's index, so
 * table rows must stay in the manager's order.
 */
package talberen.panels.ios;

import com.experitest.config.Configuration;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.utils.SystemUtils2;

import talberen.MessageDialogs;
import talberen.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.io.FileUtils;

final class DeleteProfileListener implements ActionListener
{
  private ProfileImportDialog dialog;

  DeleteProfileListener(ProfileImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    int selectedRowIndex = this.dialog.profileTable.getSelectedRow();

    // No selection gives -1; nothing is deleted and the table is not refreshed.
    if (selectedRowIndex < 0)
    {
      return;
    }

    try
    {
    	ProvisioningProfile profile = ProfileManager.getInstance().getProfile(selectedRowIndex);

      String msg = UiUtils.getString("profileImport.WarnDialog.message2", new Object[]
        {
          profile.name
        });

      // A result of 0 is the yes answer of the yes/no dialog; any other answer leaves the profile
      // in place.
      if (0 == MessageDialogs.askConfirm(
          msg, UiUtils.getString("profileImport.WarnDialog.title2"),
          JOptionPane.YES_NO_OPTION))
      {
        // The configuration and files are touched only when the removal succeeds; for slot 3 the
        // cleared property is ios.debug.instrumentation.prop.3.
        if ((ProfileManager.getInstance()).profiles.remove(profile))
        {
          int slot = profile.getSlot();
          String property = "ios.debug.instrumentation.prop."
              + slot;
          Configuration.getInstance().setProperty(property, null);

          if (SystemUtils2.isMacOs())
          {
            if (profile.profileFile.exists())
            {
              profile.profileFile.delete();
            }

            if (profile.certificateFile.exists())
            {
              profile.certificateFile.delete();
            }

            FileUtils.deleteDirectory(profile.certificateFile.getParentFile());
          }
        }
      }
    }
    catch (Exception e1)
    {
      // Any failure, including an IOException from deleting the folder, is reported in an error
      // dialog, and the table refresh below still runs.
      MessageDialogs.showError(UiUtils.getString("profileImport.ErrorDialog.message",
              new Object[]
                {
                  e1.getMessage()
                }), UiUtils.getString("profileImport.ErrorDialog.title"));
    }

    ((AbstractTableModel) this.dialog.profileTable.getModel()).fireTableDataChanged();
  }
}
