package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.device.DeviceStatus;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse handling for the devices table: a double click opens a device, a left click toggles the
 * selection, and a right click shows the popup menu.
 */
final class DeviceTableMouseListener extends MouseAdapter
{
  private DevicesTable table;

  /**
   * Creates a new instance of DeviceTableMouseListener.
   *
   * @param Table
   *          the devices table this listener is attached to
   */
  DeviceTableMouseListener(DevicesTable Table)
  {
    super();
    table = Table;
  }

  /**
   * Opens the device on double click, toggles the selection on left click and
   * shows the popup menu on right click.
   *
   * @param e
   *          the mouse event
   */
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    // Only a device whose status is AVAILABLE or RESERVED is opened. A null cell or any other
    // status leaves the double click ignored.
    if (e.getClickCount() == 2)
    {
      int row = this.table.getSelectedRow();

      if (row >= 0)
      {
        Device2 selectedDevice = (Device2) this.table.getValueAt(row, 0);
        boolean enable = (selectedDevice != null)
            && ((selectedDevice.status == DeviceStatus.AVAILABLE)
                || (selectedDevice.status == DeviceStatus.RESERVED));

        if (enable)
        {
          // The open runs on its own thread, off the event dispatch thread.
          DeviceOpenThread t = new DeviceOpenThread(this,
              "Open device: " + selectedDevice.getDeviceInfo().getName(), selectedDevice);
          t.start();
        }
      }
    }
    else
    {
      // DevicesTable.selectedIndex is static and remembers the last kept row. A second click on
      // that same row matches it, so the selection is cleared.
      if (SwingUtilities.isLeftMouseButton(e))
      {
        // Get index of row under mouse cursor.
        int row = this.table.rowAtPoint(e.getPoint());

        // Clicking empty space or the row that was already selected
        // clears the selection.
        if ((-1 != row) && (!this.table.isRowSelected(row)
            || (DevicesTable.selectedIndex != row)))
        {
          // keep selection (as default behavior)
          DevicesTable.selectedIndex = this.table.getSelectedRow();

          return;
        }

        // clear selection
        this.table.getSelectionModel().clearSelection();
        DevicesTable.selectedIndex = -1;
      }
      else if (SwingUtilities.isRightMouseButton(e))
      {
        // Get index of row under mouse cursor.
        Point point = e.getPoint();
        int row = this.table.rowAtPoint(point);

        // rowAtPoint gives -1 outside every row, and that row is never selected. The popup appears
        // only over a row that is already selected; a right click does not change the selection.
        boolean showPopup = this.table.isRowSelected(row);

        if (showPopup)
        {
          DevicesTable.buildPopupMenu(this.table);

          // Show popup near right-click position.
          DevicesTable.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
      }
    }
  }
}
