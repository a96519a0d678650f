/*
 * Runs off the event thread to clear the stored data of the application selected in the
 * application manager dialog, on the device selected in ApplicationTable. It then reports the
 * outcome in an info or error dialog.
 */
package talberen;

import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;

/**
 * Clear app data thread.
 */
final class ClearAppDataThread extends Thread
{
  private AppManagerDialog dialog;
  
  /**
   * @param dialog the application manager dialog
   */
  ClearAppDataThread(AppManagerDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Clears the data of the selected application on the selected device.
   */
  @Override
  public final void run()
  {
    DeviceApplication selectedApp = null;
      com.experitest.device.Device2 selectedDevice = ApplicationTable.getSelectedDevice();
    
    // The view row is mapped to the model index, which is the index ApplicationManager uses; a
    // negative index leaves selectedApp null.
    int appIndex = dialog.appTable.convertRowIndexToModel(dialog.appTable.getSelectedRow());
    
    if (appIndex >= 0)
    {
      selectedApp = ApplicationManager.getInstance().getApplication(appIndex);
    }
    
    // With no device or no application, the thread ends without showing any message.
    if (selectedDevice == null || selectedApp == null)
    {
      return;
    }

    try
    {
      selectedDevice.applicationClearData(selectedApp.getPackageName());
      MessageDialogs.showInfoWithTitle(UiUtils.getString("appManager.InfoDialog.message1",
        selectedApp.toString()), UiUtils.getString("appManager.InfoDialog.title"));
    }
    catch (Exception exception)
    {
      AppManagerDialog.log.error("Unexpected exception during application data clear.", exception);
      MessageDialogs.showError(UiUtils.getString("appManager.ErrorDialog.message6", exception.getMessage()),
          UiUtils.getString("appManager.ErrorDialog.title11"));
    }
  }
}
