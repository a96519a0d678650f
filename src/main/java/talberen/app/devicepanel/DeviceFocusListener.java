/*
 * Gives keyboard focus to the device screen when it is clicked. The screen is read from the
 * panel's current device at click time, not when the listener is created.
 */
package talberen.app.devicepanel;

import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DeviceFocusListener extends MouseAdapter
{
  private DevicePanel devicePanel;

  DeviceFocusListener(DevicePanel paramDevicePanel)
  {
    this.devicePanel = paramDevicePanel;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    ScreenPanel location = devicePanel.device.getScreen();
    location.requestFocusInWindow();
  }
}
