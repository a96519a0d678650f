/*
 * Table model for the profile dialog that keeps no state and reads the profile manager's list on
 * every call, so firing a data change is enough to show imports and deletions. Row i is the
 * manager's profile at index i, and the columns show name, days until expiry, profile type, bundle
 * ID and the device manager's devices the profile covers.
 */
package talberen.panels.ios;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.Device2;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;

import talberen.UiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

final class ProfileTableModel extends AbstractTableModel
{
  private ProfileTableModel(ProfileImportDialog dialog)
  {
  }

  @Override
  public final int getRowCount()
  {
    List allProfiles = ProfileManager.getInstance().profiles;
    return allProfiles.size();
  }

  @Override
  public final int getColumnCount()
  {
    return ProfileImportDialog.columnNames.length;
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex)
  {
	ProvisioningProfile profile = ProfileManager.getInstance().getProfile(rowIndex);

    if (columnIndex == 0)
    {
      return profile.name;
    }
    else if (columnIndex == 1)
    {
      long today = new Date().getTime();
      long expiration = profile.expirationDate.getTime();
      long expired = expiration - today;
      // Integer division truncates toward zero: 36 hours left gives 1 day, and 36 hours past
      // expiry gives -1.
      long days = expired / 86400000L;

      return days + UiUtils.getString("profileImport.DiffDays.text");
    }
    else if (columnIndex == 2)
    {
      return profile.profileType;
    }
    else if (columnIndex == 3)
    {
      return profile.bundleId;
    }
    else if (columnIndex == 4)
    {
      List allDevices = DeviceManager.getInstance().devices;
      List filteredDevices = new ArrayList();

      for (Object device : allDevices)
      {
        Device2 device1 = (Device2) device;

        // Only devices that are Device instances with a device info and a serial number are
        // considered.
        if ((!(device1 instanceof Device)) || (device1.getDeviceInfo() == null)
            || (device1.getDeviceInfo().getSerialNumber() == null))
        {
          continue;
        }
        filteredDevices.add(device1);
      }

      boolean firstSerial = true;
      StringBuffer serialList = new StringBuffer();

      for (int i = 0; i < filteredDevices.size(); i++)
      {
        if (!profile.containsDevice(((Device2) filteredDevices
          .get(i)).getDeviceInfo().getSerialNumber()))
        {
          continue;
        }
        if (!firstSerial)
        {
          serialList.append(",");
        }

        // Entries are joined with a comma and no space, using each device's string form, which the
        // cell renderer splits on.
        serialList.append(filteredDevices.get(i));
        firstSerial = false;
      }

      return serialList.toString();
    }
    else
    {
      // Column indexes past 4 give null.
      return null;
    }
  }

  @Override
  public final String getColumnName(int column)
  {
    return ProfileImportDialog.columnNames[column];
  }

  /**
   * Both arguments are unused; the dialog's (byte) 0 call selects this package-visible
   * constructor.
   */
  ProfileTableModel(ProfileImportDialog dialog, byte b)
  {
    this(dialog);
  }
}
