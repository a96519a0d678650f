/*
 * Handles clicks on the original-size button. It sets the shared zoom model to its maximum, refits
 * the device screen, marks this button as the active zoom mode and updates which zoom buttons are
 * enabled.
 */
package talberen.app.devicepanel;

import talberen.app.devicecontrols.Theme;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

final class OriginalZoomListener extends MouseAdapter
{
  private DevicePanel devicePanel;

  OriginalZoomListener(DevicePanel paramDevicePanel)
  {
    this.devicePanel = paramDevicePanel;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    this.devicePanel.zoomModel.zoomToMaximum();
    // null refits at the level just set without stepping the zoom again.
    this.devicePanel.resizeDevice(null);
    JComponent localJComponent = this.devicePanel.originalButton;
    // All four borders are cleared before the original-size button gets the black one, so only it
    // shows as selected.
    this.devicePanel.fitButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.originalButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.zoomInButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.zoomOutButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));

    localJComponent.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    // Read after the zoom change, so the enabled states reflect the maximum level.
    this.devicePanel.zoomInButton.setEnabled(this.devicePanel.zoomModel.canZoomIn());
    this.devicePanel.zoomOutButton.setEnabled(this.devicePanel.zoomModel.canZoomOut());
  }
}
