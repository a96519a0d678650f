/*
 * Handles clicks on the fit button. It resets the shared zoom model, refits the device screen,
 * marks this button as the active zoom mode and updates which zoom buttons are enabled.
 */
package talberen.app.devicepanel;

import talberen.app.devicecontrols.Theme;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

final class FitZoomListener extends MouseAdapter
{
  private DevicePanel devicePanel;

  FitZoomListener(DevicePanel paramDevicePanel)
  {
    this.devicePanel = paramDevicePanel;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    DevicePanel tmp = this.devicePanel;

    tmp.zoomModel.reset();
    // null keeps the reset zoom level and only recomputes the screen size.
    tmp.resizeDevice(null);
    JComponent localJComponent = this.devicePanel.fitButton;
    // All four borders are cleared before the fit button gets the black one, so exactly one zoom
    // button shows as selected after the click.
    this.devicePanel.fitButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.originalButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.zoomInButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));
    this.devicePanel.zoomOutButton.setBorder(BorderFactory.createLineBorder(Theme.backgroundColor));

    localJComponent.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    // Read after the zoom change, so the enabled states match the new level.
    this.devicePanel.zoomInButton.setEnabled(this.devicePanel.zoomModel.canZoomIn());
    this.devicePanel.zoomOutButton.setEnabled(this.devicePanel.zoomModel.canZoomOut());
  }
}
