/*
 * Runs on its own thread, started by UninstallAppRunnable together with a DialogDisposeThread for
 * the progress dialog. It uninstalls the application in the selected table row from the device
 * chosen in ApplicationTable. It reaches the table through the runnable, its listener and the
 * manager dialog, and reports the result in an info or error dialog.
 */
package talberen;

import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;

/**
 * Thread uninstalling the selected application from the selected device.
 */
final class UninstallAppThread extends Thread 
{
	private UninstallAppRunnable runnable;
	
	/**
	 * Single constructor for UninstallAppThread.
	 * @param runnable the runnable starting this thread
	 */
	UninstallAppThread(UninstallAppRunnable runnable)
	{
		this.runnable = runnable;
	}

  /**
   * Performs the application uninstall.
   */
  @Override
  public final void run()
  {
    com.experitest.device.Device2 selectedDevice = null;

    int appIndex = runnable.listener.dialog.appTable.convertRowIndexToModel(runnable.listener.dialog.appTable.getSelectedRow());
    // Without a selected row, nothing happens and no message is shown.
    if (appIndex >= 0)
    {
      DeviceApplication selectedApp = ApplicationManager.getInstance().getApplication(appIndex);
      try
      {
          selectedDevice = ApplicationTable.getSelectedDevice();
        // A false return is reported with the app and device names; true shows the success text
        // after the app name.
        if (!selectedApp.uninstallFrom(selectedDevice, true))
        {
          MessageDialogs.showError(
              UiUtils.getString("appManager.ErrorDialog.message1", selectedApp.toString(),
                selectedDevice.getDescriptor().getName()), UiUtils.getString("appManager.ErrorDialog.title1"));
        }
        else
        {
          MessageDialogs.showInfoWithTitle(selectedApp.toString()
              + UiUtils.getString("appManager.ConfirmDialog.message1"),
                UiUtils.getString("appManager.ErrorDialog.title2"));
        }

      }
      catch (Exception exception)
      {
        String hint = "";
        // The device-name hint is best effort: if looking up the device fails, the hint stays
        // empty and the error dialog is still shown.
        try {
            String deviceName = ApplicationTable.getSelectedDevice().getDescriptor().getName();
            hint = UiUtils.getString("appManager.ErrorDialog.message2.1", deviceName);
        } catch (Exception x1) {
      	}
        MessageDialogs.showError(
        		hint + UiUtils.getString("appManager.ErrorDialog.message2", exception.getMessage()),
        		UiUtils.getString("appManager.ErrorDialog.title3"));
        AppManagerDialog.log.warn(exception.getMessage(), exception);
      }
    }
  }
}
