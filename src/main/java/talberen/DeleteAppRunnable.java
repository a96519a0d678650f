/*
 * Runs on the event thread, queued by DeleteAppListener, and deletes the application in the
 * dialog's selected row after the user confirms; cloud applications are refused with a message
 * instead.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import talberen.app.ApplicationManager;

import javax.swing.table.AbstractTableModel;

/**
 * Deletes the selected application after the user confirms.
 */
final class DeleteAppRunnable implements Runnable
{
  private DeleteAppListener listener;
  
  /**
   * Single constructor for class DeleteAppRunnable.
   * @param listener the delete listener
   */
  DeleteAppRunnable(DeleteAppListener listener)
  {
    this.listener = listener;
  }

  /**
   * Runs the delete application operation.
   */
  @Override
  public final void run()
  {
    // The selected view row is converted to the model index, which also serves as the
    // ApplicationManager index.
    int selectedRow = listener.dialog.appTable.convertRowIndexToModel(listener.dialog.appTable.getSelectedRow());
    if (selectedRow >= 0)
    {
      // cloud applications cannot be deleted here
      boolean isCloudApp = ApplicationManager.getInstance().isCloudApp(selectedRow);
      
      if (isCloudApp)
      {
        ErrorReporter.showMessage("Cloud application can be deleted only by administrator via Cloud Web Portal. Please contact your cloud administrator", UiUtils
            .getString("appManager.ErrorDialog.title4"));
      }
      else
      {
        int command = MessageDialogs.askConfirmWithOptions(UiUtils
            .getString("appManager.ConfirmDialog.message2"), UiUtils
            .getString("appManager.ErrorDialog.title4"), 0);
        // Only a result of 0 from the confirm dialog deletes; any other answer leaves the list
        // unchanged.
        if (command == 0)
        {
          // The application is removed first, and the model is then told that the same row was
          // deleted, so the table repaints from the already shortened list.
          ApplicationManager.getInstance().removeApplication(selectedRow);
          ((AbstractTableModel) listener.dialog.appTable.getModel()).fireTableRowsDeleted(
              selectedRow, selectedRow);
        }
      }
    }
  }
}
