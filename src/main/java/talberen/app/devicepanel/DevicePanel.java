/*
 * Shows one attached device: its screen centered in a scroll pane, a column of zoom buttons on the
 * left and a DeviceInfoPanel at the bottom. The constructor lays out none of this; attachDevice
 * builds all three regions and wires the zoom, focus and resize listeners back to this panel.
 * Those listeners share zoomModel and the four button fields. Every zoom action ends in
 * resizeDevice, which turns the current zoom factor and panel size into a preferred size for the
 * device screen. refreshStatusIcon reaches into the owning devices panel to set this device's tab
 * icon.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device2;

import talberen.ZoomModel;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.devicecontrols.Theme;
import talberen.app.main.widgets.DeviceButton;
import talberen.app.devices.DeviceTab;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class DevicePanel
  extends JPanel
  implements DeviceHost
{
  /**
   * Created only by attachDevice and null until then.
   */
  private JPanel zoomControls;
  public JPanel unavailablePanel;
  public JPanel scrollContainer;
  DeviceButton zoomInButton;
  DeviceButton zoomOutButton;
  DeviceButton originalButton;
  DeviceButton fitButton;
  public JLabel statusLabel;
  /**
   * A single ResizeListener, registered on both this panel and the device screen, so a resize of
   * either one refits the screen.
   */
  private final ComponentListener resizeListener;
  /**
   * Package-visible so the listeners read whichever device is attached when they fire.
   */
  Device2 device;
  /**
   * Zoom level shared with the zoom button listeners, which change it and then read canZoomIn and
   * canZoomOut from it.
   */
  ZoomModel zoomModel;
  private talberen.app.devices.DevicePanel devicesPanel;

  /**
   * Builds only the unavailable-device banner, the status label and the zoom model; the device
   * view waits for attachDevice.
   */
  public DevicePanel(talberen.app.devices.DevicePanel paramDevicesPanel)
  {
    this.unavailablePanel = new JPanel();
    this.unavailablePanel.setLayout(new BorderLayout());
    this.unavailablePanel.setBackground(Theme.errorColor);

    JLabel localJLabel = new JLabel("Device not available", ActionBase.loadIcon("/talberen/resources/ico_warning"), 0);

    localJLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
    localJLabel.setForeground(Color.WHITE);
    this.unavailablePanel.add(localJLabel, "West");

    this.statusLabel = new JLabel();

    this.resizeListener = new ResizeListener(this);
    this.zoomModel = new ZoomModel(30, 0.2D, 0.15D);

    this.statusLabel.setBorder(BorderFactory.createEmptyBorder(50, 0, 0, 0));

    this.devicesPanel = paramDevicesPanel;
    setLayout(new BorderLayout());
  }

  /**
   * zoomControls exists only after attachDevice, so a device must be attached before this is
   * called.
   */
  public final void setControlsVisible(boolean paramBoolean)
  {
    this.zoomControls.setVisible(paramBoolean);
  }

  /**
   * Fits the device screen into this panel at the current zoom factor. true zooms in one step
   * first, false zooms out one step, and null keeps the level and only refits. Resize, fit and
   * original-size actions all pass null. Without a device, a screen or a known screen size, only
   * the zoom change happens.
   */
  public final void resizeDevice(Boolean paramBoolean)
  {
    if ((paramBoolean != null) && (paramBoolean.booleanValue()))
      this.zoomModel.zoomIn();
    else if ((paramBoolean != null) && (!paramBoolean.booleanValue()))
      this.zoomModel.zoomOut();

    double zoomFactor = this.zoomModel.getZoomFactor();
    if ((this.device != null) && (this.device.getScreen() != null) && (this.device.getScreen().screenSize != null))
    {
      Dimension screenSize = this.device.getScreen().screenSize;
      Dimension panelSize = getSize();
      // The panel size is scaled by the zoom factor, then 90 comes off the height and 70 off the
      // width. For example, an 800 by 1000 panel at factor 1.0 leaves 730 wide by 910 high.
      double availableHeight = panelSize.getHeight() * zoomFactor - 90.0D;
      double availableWidth = panelSize.getWidth() * zoomFactor - 70.0D;

      double fittedHeight = availableHeight;
      // Fills the full height first and derives the width from the screen's aspect ratio. A 1080
      // by 1920 screen in the 730 by 910 space gives 910 * 1080 / 1920 = 511.875 wide, which fits,
      // so the size becomes 511 by 910 after truncation.
      double fittedWidth = fittedHeight * screenSize.getWidth() / screenSize.getHeight();

      // When the derived width does not fit, width becomes the limit instead. A 1920 by 1080
      // screen would want 1617.8 wide; it is cut to 730, and the height becomes 730 * 1080 / 1920
      // = 410.6, giving 730 by 410.
      if (fittedWidth > availableWidth)
      {
        fittedWidth = availableWidth;
        fittedHeight = fittedWidth * screenSize.getHeight() / screenSize.getWidth();
      }
      // Applies a new size only when the screen's actual width differs from the fitted width by
      // more than 5 pixels. The revalidate below resizes the screen, which fires ResizeListener
      // and calls back here. The threshold lets that round trip stop once the screen is close to
      // the fitted size.
      if (Math.abs(this.device.getScreen().getWidth() - fittedWidth) > 5.0D)
      {
        Dimension fittedSize = new Dimension((int)fittedWidth, (int)fittedHeight);
        this.device.getScreen().setPreferredSize(fittedSize);
        this.device.getScreen().repaint();
        this.device.getScreen().revalidate();
      }
    }
  }

  /**
   * Replaces this panel's whole content with views for the given device. It stores the device and
   * prepares its screen, then builds the scroll container and the zoom column. Finally it clears
   * this panel and adds the zoom controls West, the screen Center and a new DeviceInfoPanel South.
   * A device without a screen still gets this layout, with an empty scroll area. The method is
   * synchronized, so two attach calls cannot interleave their field writes.
   */
  @Override
  public final synchronized void attachDevice(Device2 device)
  {
    this.device = device;

    if (device.getScreen() != null)
    {
      // Resizes of the screen itself also go through resizeDevice.
      device.getScreen().addComponentListener(this.resizeListener);

      device.getScreen().setBorder(null);
      device.getScreen().setBackground(Theme.darkBorderColor);
    }
    Object localObject1 = this;

    JPanel scrollHolder = new JPanel(new BorderLayout());
    JPanel screenHolder = new JPanel();
    screenHolder.setLayout(new GridBagLayout());

    // A GridBagLayout with one unweighted cell keeps the screen centered at its preferred size
    // instead of stretching it to the viewport.
    if (((DevicePanel)localObject1).device.getScreen() != null)
    {
      GridBagConstraints localGridBagConstraints = new GridBagConstraints();
      localGridBagConstraints.gridheight = 3;
      localGridBagConstraints.gridwidth = 3;
      localGridBagConstraints.gridx = 1;
      localGridBagConstraints.gridy = 1;
      // The screen is made focusable and given a click listener, so clicking it moves keyboard
      // focus onto it.
      screenHolder.add(((DevicePanel)localObject1).device.getScreen(), localGridBagConstraints);
      ((DevicePanel)localObject1).device.getScreen().setFocusable(true);
      ((DevicePanel)localObject1).device.getScreen().addMouseListener(new DeviceFocusListener((DevicePanel)localObject1));
    }

    // Policy 30 is HORIZONTAL_SCROLLBAR_AS_NEEDED and 20 is VERTICAL_SCROLLBAR_AS_NEEDED, so a
    // screen zoomed past the viewport can still be scrolled.
    Object screenScroll = new JScrollPane(screenHolder);
    ((JScrollPane)screenScroll).setHorizontalScrollBarPolicy(30);
    ((JScrollPane)screenScroll).setVerticalScrollBarPolicy(20);
    scrollHolder.add((Component)screenScroll, "Center");
    scrollHolder.revalidate();

    ((DevicePanel)localObject1).scrollContainer = scrollHolder;
    Object localObject3 = this;

    // Zoom column: four buttons stacked vertically (axis 1 is Y_AXIS), each wired to a listener
    // that changes zoomModel and refits the screen.
    JPanel zoomControlsPanel = new JPanel();
    zoomControlsPanel.setLayout(new BorderLayout());
    zoomControlsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 10));
    JPanel zoomButtonsPanel = new JPanel();
    zoomButtonsPanel.setLayout(new BoxLayout(zoomButtonsPanel, 1));
    zoomButtonsPanel.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
    zoomButtonsPanel.setBackground(Theme.backgroundColor);
    zoomButtonsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Theme.borderColor), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    ((DevicePanel)localObject3).zoomInButton = new DeviceButton(null, ActionBase.loadIcon("/talberen/resources/zoom_in"), 0);
    ((DevicePanel)localObject3).zoomInButton.setAlignmentX(0.5F);
    ((DevicePanel)localObject3).zoomInButton.setBackground(Theme.backgroundColor);
    ((DevicePanel)localObject3).zoomInButton.setToolTipText(UiUtils.getString("device.function.zoom_in"));
    ((DevicePanel)localObject3).zoomInButton.addMouseListener(new ZoomInListener((DevicePanel)localObject3));
    ((DevicePanel)localObject3).zoomOutButton = new DeviceButton(null, ActionBase.loadIcon("/talberen/resources/zoom_out"), 0);
    ((DevicePanel)localObject3).zoomOutButton.setAlignmentX(0.5F);
    ((DevicePanel)localObject3).zoomOutButton.setToolTipText(UiUtils.getString("device.function.zoom_out"));
    ((DevicePanel)localObject3).zoomOutButton.setBackground(Theme.backgroundColor);
    ((DevicePanel)localObject3).zoomOutButton.addMouseListener(new ZoomOutListener((DevicePanel)localObject3));
    ((DevicePanel)localObject3).originalButton = new DeviceButton(null, ActionBase.loadIcon("/talberen/resources/zoom-in1.1"), 0);
    ((DevicePanel)localObject3).originalButton.setAlignmentX(0.5F);
    ((DevicePanel)localObject3).originalButton.setBackground(Theme.backgroundColor);
    ((DevicePanel)localObject3).originalButton.setToolTipText(UiUtils.getString("device.function.original_resolution"));
    ((DevicePanel)localObject3).originalButton.addMouseListener(new OriginalZoomListener((DevicePanel)localObject3));
    ((DevicePanel)localObject3).fitButton = new DeviceButton(null, ActionBase.loadIcon("/talberen/resources/zoom-to-fit"), 0);
    ((DevicePanel)localObject3).fitButton.setAlignmentX(0.5F);
    ((DevicePanel)localObject3).fitButton.setBackground(Theme.backgroundColor);
    ((DevicePanel)localObject3).fitButton.setToolTipText(UiUtils.getString("device.function.fit_to_screen"));
    ((DevicePanel)localObject3).fitButton.addMouseListener(new FitZoomListener((DevicePanel)localObject3));

    zoomButtonsPanel.add(((DevicePanel)localObject3).zoomInButton);
    zoomButtonsPanel.add(((DevicePanel)localObject3).zoomOutButton);
    zoomButtonsPanel.add(((DevicePanel)localObject3).originalButton);
    zoomButtonsPanel.add(((DevicePanel)localObject3).fitButton);
    zoomButtonsPanel.revalidate();
    zoomControlsPanel.add(zoomButtonsPanel, "North");
    zoomControlsPanel.revalidate();

    ((DevicePanel)localObject3).zoomControls = zoomControlsPanel;

    // removeAll runs first, so a second attach replaces the previous device's views instead of
    // adding them again.
    removeAll();
    add(this.zoomControls, "West");
    add(this.scrollContainer, "Center");
    add(new DeviceInfoPanel(this.device), "South");
    revalidate();
    addComponentListener(this.resizeListener);
  }

  /**
   * Sets this device's tab icon to a 6 by 6 dot chosen from device.state. Online and connected
   * states get the green circle, as do busy, in-use and reserved ones; offline and disconnected
   * states get the gray circle. Nothing changes when no tab is found for the device or the tab has
   * no icon label.
   */
  @Override
  public final void refreshStatusIcon()
  {
    DeviceTab localDeviceTab;
    if ((localDeviceTab = this.devicesPanel.findTab(this.device)) != null)
      if (localDeviceTab.iconLabel != null)
      {
        String str = null;
        switch (this.device.state)
        {
        case ONLINE:
        case CONNECTED:
          str = "/talberen/resources/green_circle.png";
          break;
        case BUSY:
        case IN_USE:
        case RESERVED:
          str = "/talberen/resources/green_circle.png";
          break;
        case OFFLINE:
        case DISCONNECTED:
          str = "/talberen/resources/gray_circle.png";
          break;
        default:
          break;
        }

        localDeviceTab.iconLabel.setIcon(ComponentFactory.scaleIcon(new ImageIcon(ComponentFactory.loadImage(str)), 6, 6));
      }
  }
}
