/*
 * Contract for a panel that displays a device and refreshes its status icon.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device2;

public abstract interface DeviceHost
{
  public abstract void attachDevice(Device2 device);
  
  public abstract void refreshStatusIcon();
}
