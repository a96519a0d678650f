package talberen.panels;

import com.experitest.device.Device2;

import talberen.actions.OpenDeviceAction;

import java.util.Arrays;

/**
 * Hands one device to OpenDeviceAction off the event dispatch thread. The listener argument is
 * accepted but not kept.
 */
final class DeviceOpenThread extends Thread
{
  private Device2 device;

  /**
   * Creates a new instance of DeviceOpenThread.
   *
   * @param DeviceTableMouseListener
   *          the listener that started the thread
   * @param string
   *          the thread name
   * @param Device2
   *          the device to open
   */
  DeviceOpenThread(DeviceTableMouseListener DeviceTableMouseListener,
      String string, Device2 Device2)
  {
    super(string);

    this.device = Device2;
  }

  /**
   * Opens the device.
   */
  @Override
  public final void run()
  {
    // The selection is replaced by a one-element list holding only this device.
    OpenDeviceAction.setSelectedDevices(Arrays.asList(new Device2[]
      {
        this.device
      }));
  }
}
