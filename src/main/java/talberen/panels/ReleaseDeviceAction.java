package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * The remote action to release a device
 */
final class ReleaseDeviceAction extends ActionBase
{
  private DevicesTable table;

  /**
   * Creates a new ReleaseDeviceAction
   *
   * @param table
   *          the table
   * @param name
   *          the action name
   * @param tip
   *          the action tip
   */
  ReleaseDeviceAction(DevicesTable table, String name, String tip)
  {
    super(name, tip);

    this.table = table;
  }

  /**
   * Performs the release
   *
   * @param e
   *          the event
   */
  @Override
  public final void performAction(ActionEvent e)
  {
    int rowIndex = this.table.getSelectedRow();
    // Stays null when no row is selected. String.equals(null) is false, so then no device matches
    // and nothing is offered for release.
    String serial = null;

    if (rowIndex != -1)
    {
      Device2 d = (Device2) this.table.getValueAt(rowIndex, 0);
      serial = d.getDeviceInfo().getSerialNumber();
    }

    Collection collection = AgentEventRegistry.getInstance().getDevices();

    // Every registry device is checked. Each grabbed device whose serial matches the selected row
    // gets its own confirmation.
    for (Iterator localIterator = collection.iterator(); localIterator
      .hasNext();)
    {
      AgentDevice ad = (AgentDevice) localIterator.next();

      // Device is grabbed by the user
      if (ad.isGrabbed())
      {
        if (ad.deviceInfo.getSerialNumber().equals(serial))
        {
          // 0 is the first option, Yes, under YES_NO_OPTION.
          int choice = MessageDialogs.askConfirmWithOptions(
              UiUtils.getString("remoteDevicesList.Dialog.message4",
                  new Object[]
                    {
                      ad.deviceInfo.getName()
                    }),
              UiUtils.getString("confirmation.Dialog.title"),
              JOptionPane.YES_NO_OPTION);

          // check yes
          if (choice == 0)
          {
            // The release runs on a SwingWorker, so the event dispatch thread is not held by the
            // registry call.
            ReleaseDeviceActionWorker task = new ReleaseDeviceActionWorker(this, ad);
            task.execute();
          }
        }
      }
    }
  }
}
