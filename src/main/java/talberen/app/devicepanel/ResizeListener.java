/*
 * Refits the device screen at the current zoom level whenever the panel or the screen is resized,
 * then re-lays out the panel.
 */
package talberen.app.devicepanel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter
{
  private DevicePanel panel;

  ResizeListener(DevicePanel paramDevicePanel)
  {
    this.panel = paramDevicePanel;
  }

  @Override
  public final void componentResized(ComponentEvent paramComponentEvent)
  {
    this.panel.resizeDevice(null);
    this.panel.revalidate();
  }
}
