/*
 * Event-thread task that applies the look and feel setup, then builds and shows the profile import
 * dialog.
 */
package talberen.panels.ios;

import talberen.lookandfeel.LookAndFeelSetup;

final class ProfileImportDialogLauncher implements Runnable
{
  @Override
  public final void run()
  {
    new LookAndFeelSetup();

    ProfileImportDialog dialog = new ProfileImportDialog();
    dialog.setVisible(true);
  }
}
