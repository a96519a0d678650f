/*
 * Collapses or expands the device details when the toggle button is clicked. Each click reads the
 * current visibility of detailsPanel and flips it, swapping the button icon and the container
 * border to match. It then revalidates so the panel's height is recomputed.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

import talberen.app.devicecontrols.Theme;
import talberen.app.main.widgets.DeviceButton;

final class ToggleInfoListener extends MouseAdapter
{
  private DeviceInfoPanel infoPanel;
  private DeviceButton toggleButton;

  ToggleInfoListener(DeviceInfoPanel paramDeviceInfoPanel, DeviceButton paramDeviceButton)
  {
    this.infoPanel = paramDeviceInfoPanel;
    this.toggleButton = paramDeviceButton;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    // Hidden details leave an empty border, so no frame is drawn around the bare toggle.
    if (this.infoPanel.detailsPanel.isVisible())
    {
      this.infoPanel.detailsPanel.setVisible(false);
      this.toggleButton.setIcon(DeviceInfoPanel.expandIcon);
      this.infoPanel.infoContainer.setBorder(BorderFactory.createEmptyBorder());
    }
    else
    {
      this.infoPanel.detailsPanel.setVisible(true);
      this.toggleButton.setIcon(DeviceInfoPanel.collapseIcon);
      this.infoPanel.infoContainer.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
    }
    this.infoPanel.revalidate();
  }
}
