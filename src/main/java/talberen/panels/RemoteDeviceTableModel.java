/*
 * Table model for the remote device list: it reads rows straight from panel.devices and maps each
 * column index to a device property or one of the panel's icons. A null or empty device list
 * yields no rows and null cells. getColumnClass samples row 0, so renderers are chosen by the
 * types of the first device's values.
 */
package talberen.panels;

import com.experitest.device.DeviceCategories;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentMode;

import javax.swing.table.AbstractTableModel;

final class RemoteDeviceTableModel extends AbstractTableModel {

    private RemoteDevicePanel panel;

    RemoteDeviceTableModel(RemoteDevicePanel panel) {
        super();
        this.panel = panel;
    }

    public final int getRowCount() {
        // When devices is null and updating is false, this call sets updating to true; either way
        // the count is zero while devices is null.
        if (this.panel.devices == null && this.panel.updating.compareAndSet(false, true)) {
            return 0;
        }
        return this.panel.devices == null ? 0 : this.panel.devices.size();
    }

    public final int getColumnCount() {
        return RemoteDevicePanel.columnNames.length;
    }

    public final Class<?> getColumnClass(int column) {
        // Icon columns report the icon's class. A null sample, such as a missing status or no
        // devices, falls back to String.
        Object value = getValueAt(0, column);
        return value != null ? value.getClass() : String.class;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (this.panel.devices == null || this.panel.devices.isEmpty()) {
            return null;
        }
        AgentDevice device = this.panel.devices.get(rowIndex);
        // The status and reservation columns need the status string, so a device without one gets
        // empty cells there instead of a NullPointerException.
        if (device.getDeviceStatus() == null && (columnIndex == 0 || columnIndex == 6)) {
            return null;
        }
        switch (columnIndex) {
            case 0:
                // The first matching keyword wins, in the order online, offline, unauthorized,
                // error; other statuses get no icon.
                if (device.getDeviceStatus().contains("online")) {
                    return this.panel.onlineIcon;
                }
                if (device.getDeviceStatus().contains("offline")) {
                    return this.panel.offlineIcon;
                }
                if (device.getDeviceStatus().contains("unauthorized")) {
                    return this.panel.unauthorizedIcon;
                }
                if (device.getDeviceStatus().contains("error")) {
                    return this.panel.errorIcon;
                }
                return null;
            case 1:
                String name = device.deviceInfo.getName();
                if (name.equals(device.deviceInfo.getSerialNumber())) {
                    // Fall back to the description when the name is just the serial number
                    name = device.deviceInfo.getDescription();
                }
                return name;
            case 2:
                // Android devices whose category parses to the cloud category get the cloud icon.
                // If parsing fails, the warning is logged and the plain Android icon is used.
                if (device.getDeviceType().contains("ANDROID")) {
                    try {
                        if (DeviceCategories.parse(device.deviceInfo.getDeviceCategory()).equals(
                                DeviceCategories.CLOUD_CATEGORY)) {
                            return this.panel.cloudIcon;
                        }
                    } catch (Exception e) {
                        RemoteDevicePanel.log.warn("Cloud version does not support device categories: " + e.getMessage());
                    }
                    return this.panel.androidIcon;
                } else if (device.getDeviceType().contains("IOS")) {
                    return this.panel.iosIcon;
                } else if (device.getDeviceType().contains("WP8")) {
                    return this.panel.windowsPhoneIcon;
                }
                // Types other than Android, iOS and WP8 get the warning icon.
                return this.panel.warningIcon;
            case 3:
                return device.deviceInfo.getOsVersion();
            case 4:
                return device.deviceInfo.getDeviceModel();
            case 5:
                return device.deviceInfo.getManufacturer();
            case 6:
                // Any status without unreserved, including a plain reserved one, shows the
                // reserved icon.
                if (device.getDeviceStatus().contains("unreserved")) {
                    return this.panel.unreservedIcon;
                } else {
                    return this.panel.reservedIcon;
                }
            case 7:
                // Cloud mode reads the owner from deviceInfo and other modes read it from
                // localInfo. The result is user@host, for example user1@hostA, or an empty string
                // when no owner username is set.
                if (AgentDevice.mode == AgentMode.CLOUD) {
                    if (device.deviceInfo.getOwnerUsername() != null) {
                        return device.deviceInfo.getOwnerUsername() + "@" + device.deviceInfo.getOwnerHost();
                    }
                    return "";
                } else {
                    if (device.localInfo.getOwnerUsername() != null) {
                        return device.localInfo.getOwnerUsername() + "@" + device.localInfo.getOwnerHost();
                    }
                    return "";
                }
            case 8:
                return device.deviceInfo.getAgentHost();
            case 9:
                return device.deviceInfo.getAgentLocation();
            case 10:
                return device.sortIndex;
            case 11:
                return device.deviceInfo.getSerialNumber();
        }
        // Reached only for indices outside 0 to 11.
        throw new IllegalArgumentException("column " + columnIndex);
    }

    public final String getColumnName(int columnIndex) {
        return RemoteDevicePanel.columnNames[columnIndex];
    }

}
