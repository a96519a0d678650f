package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceStatus;

import talberen.actions.ActionBase;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

/**
 * The table model for the devices
 */
final class DeviceTableModel extends DefaultTableModel {

    /**
     * Query the number of columns
     * 
     * @return the number of columns
     */
    @Override
	public final int getColumnCount() {
        // The column count comes from DevicesTable.columnNames. getColumnClass and getValueAt
        // handle only columns 0 to 3, so a fifth name makes them throw.
        return DevicesTable.columnNames.length;
    }

    /**
     * Query whether a given cell is editable. No cells are editable.
     * 
     * @param row the row
     * @param column the column
     * @return true if the cell should edited, and false otherwise
     */
    @Override
	public final boolean isCellEditable(final int row, final int column) {
        return false; // no cells are editable
    }

    /**
     * Query the class type for any of the columns
     * 
     * @param columnIndex The column index
     * @return the type of the column as a Class
     */
    @Override
	public final Class<?> getColumnClass(final int columnIndex) {
        switch (columnIndex) {
            case 0: return Device2.class;
            case 1: return ImageIcon.class;
            case 2: return String.class;
            case 3: return DeviceStatus.class;
            default: throw new RuntimeException("Unknown class for column #" + columnIndex);
        }
    }

    /**
     * Returns the number of rows
     * 
     * @return the number of rows
     */
    @Override
	public final int getRowCount() {
        // Rows map one to one onto DeviceManager's device list and are read fresh on every call;
        // the model keeps no rows of its own.
        return DeviceManager.getInstance().devices.size();
    }

    /**
     * Returns the data for the given cell
     * 
     * @param rowIndex the row
     * @param columnIndex the column
     * @return the data for the cell
     */
    @Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {

        final Device2 device = DeviceManager.getInstance().getDevice(rowIndex);
        // A missing device gives null for every column of that row instead of an exception.
        if (device == null) return null;

        switch (columnIndex) 
        { // return a different value for each column
            case 0: return device;

            case 1: {
                ImageIcon imageIcon = ActionBase.loadIcon(device.getIconPath());
                // Falls back to the device's default icon when the icon at its path cannot be
                // loaded.
                if (imageIcon != null)
                    return imageIcon;
                else
                    return device.getDefaultIcon();
            }
            
            case 2: {
                // the version is only shown for devices in one of these states
                String version = "";
                if (device.status.equals(DeviceStatus.ONLINE) || device.status.equals(DeviceStatus.OPENED)
                        || device.status.equals(DeviceStatus.RESERVED) || device.status.equals(DeviceStatus.BUSY)) {
                    version = DeviceRegistry.getInstance().getDeviceInfo(device).getVersion();
                }
                // The literal "Unknown" is shown as an empty cell, the same as devices in other
                // states.
                if ("Unknown".equals(version))
                    return "";
                else
                    return version;
            }

            case 3: return device.status.displayValue;

            default: throw new RuntimeException("Unknown column: " + columnIndex);
        }
    }

    /**
     * Retrieves the name of the specified column.
     * 
     * @param column the column for which the name is required
     * @return the name of the column
     */
    @Override
	public final String getColumnName(final int column) {
        // A column index outside columnNames throws ArrayIndexOutOfBoundsException.
        return DevicesTable.columnNames[column];
    }

}
