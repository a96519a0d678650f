/*
 * Handles clicks on the zoom-in button. It steps the shared zoom model in and refits the screen,
 * marks this button as the active zoom mode and updates which zoom buttons are enabled.
 */
package talberen.app.devicepanel;

import talberen.app.devicecontrols.Theme;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

final class ZoomInListener extends MouseAdapter
{
  private DevicePanel devicePanel;

  ZoomInListener(DevicePanel paramDevicePanel)
  {
    this.devicePanel = paramDevicePanel;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    // true makes resizeDevice zoom in one step and refit in the same call.
    this.devicePanel.resizeDevice(Boolean.valueOf(true));
    JComponent localJComponent = this.devicePanel.zoomInButton;
    // All four borders are cleared before the zoom-in button gets the black one, so only it shows
    // as selected.
    this.devicePanel.fitButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.originalButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.zoomInButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.zoomOutButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));

    localJComponent.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    // Read after the step, so zoom-in is disabled once the model reports no further level.
    this.devicePanel.zoomInButton.setEnabled(this.devicePanel.zoomModel.canZoomIn());
    this.devicePanel.zoomOutButton.setEnabled(this.devicePanel.zoomModel.canZoomOut());
  }
}
