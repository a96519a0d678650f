/*
 * Runs the import flow for the profile dialog's import button: it shows a chooser for a developer
 * profile, asks before replacing an already imported provisioning file, and imports the profile
 * and certificate with their password. On macOS the profile manager does the import after an
 * optional bundle ID warning; elsewhere a static importer is used. The dialog's table is refreshed
 * at the end so its model rereads the manager's list.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProfileImporter;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.utils.SystemUtils2;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.panels.ios.instrumentation.DeveloperProfileSettings;
import talberen.panels.ios.instrumentation.ImportDeveloperProfileDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.io.FileUtils;

final class ImportProfileListener implements ActionListener
{
  private ProfileImportDialog dialog;

  ImportProfileListener(ProfileImportDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    ImportDeveloperProfileDialog dlg = new ImportDeveloperProfileDialog(false,
        false);

    // When TalbeRenApp.uftAddon is set, the chooser dialog is kept above other windows.
    if (TalbeRenApp.uftAddon)
    {
      dlg.setAlwaysOnTop(true);
    }

    dlg.setMinimumSize(new Dimension(450, 300));
    dlg.pack();
    dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame()
      .getComponent(0));
    dlg.setVisible(true);

    // The choice is read once setVisible returns; if the chooser was not confirmed, only the table
    // refresh below runs.
    if (dlg.isConfirmed())
    {
      DeveloperProfileSettings profile = dlg.profile;

      if (ProfileManager.getInstance().isImported(profile.provisionFile)) {
        // Any answer but yes stops the import, and the early return also skips the table refresh.
        if (MessageDialogs.askConfirm(UiUtils.getString("profileImport.WarnDialog.message1"),
        		 UiUtils.getString("profileImport.WarnDialog.title1"),
              JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
          return;
        }
      }

      if (SystemUtils2.isMacOs())
      {
        try
        {
          ProvisioningProfile currProfile = new ProvisioningProfile(
              profile.provisionFile);

          // A bundle ID with three or more dot-separated parts, such as a.b.c, triggers the
          // question; a.b gives two parts and does not.
          if (currProfile.bundleId.split("\\.").length > 2)
          {
            if (MessageDialogs.askConfirm(
                "Using this profile will change the application bundle ID. It's better to use * profile. Continue?",
                "Profile Import", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            {
              return;
            }
          }
        }
        catch (Exception e1)
        {
        	// If the profile cannot be read here, the warning is skipped and the import is still
        	// attempted.
        	this.dialog._log.warn("Unexpected exception - ignored.", e1);
        }

        try
        {
          ProfileManager.getInstance().importProfile(
              profile.provisionFile,
              profile.certificateFile,
              profile.password);
        }
        catch (Exception e2)
        {
        	// Import failures on macOS are logged and shown to the user. The table is refreshed
        	// anyway.
        	this.dialog._log.warn("Unexpected exception - ignored.", e2);
        	MessageDialogs.showError("Failed to import the profile: " + e2.getMessage(), "Profile Import");
        }
      }
      else
      {
        ProfileImporter.importProfile(profile.provisionFile,
            profile.certificateFile,
            profile.password);
      }

      // For profiles marked as coming from a device file, the provisioning file's whole parent
      // folder is deleted after the import; a failure here is only logged.
      if (profile.fromDeviceFile)
      {
        try
        {
          FileUtils.deleteDirectory(profile.provisionFile.getParentFile());
        }
        catch (IOException e1)
        {
        	this.dialog._log.warn("Unable to delete folder", e1);
        }
      }
    }

    ((AbstractTableModel) this.dialog.profileTable.getModel()).fireTableDataChanged();
  }
}
