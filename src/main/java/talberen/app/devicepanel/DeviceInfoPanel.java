/*
 * Builds the bordered strip of device details shown under a device screen: name, serial number,
 * connect address, platform, model and OS version. The values are read once, in the constructor.
 * Name, number, address and platform come from the device profile, and model and OS come from the
 * shared DeviceRegistry lookup. A toggle button on the left hides or shows the details through
 * ToggleInfoListener. That listener works on the package-visible infoContainer and detailsPanel
 * fields and on the two static icons.
 */
package talberen.app.devicepanel;

import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.Device2;

import talberen.DeviceProfile;
import talberen.actions.ActionBase;
import talberen.app.devicecontrols.Theme;
import talberen.app.main.widgets.DeviceButton;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DeviceInfoPanel extends JPanel
{
  /**
   * Shared with ToggleInfoListener, which swaps the toggle button between these two icons on each
   * click.
   */
  static final ImageIcon expandIcon = ActionBase.loadIcon("/talberen/resources/expand_device_info");
  static final ImageIcon collapseIcon = ActionBase.loadIcon("/talberen/resources/collapse_device_info");
  private final Device2 device;
  /**
   * Holds the details in Center and the toggle strip in West; its line border is dropped while the
   * details are hidden.
   */
  JPanel infoContainer;
  private JPanel togglePanel;
  JPanel detailsPanel;

  /**
   * The details start visible and the toggle button starts with collapseIcon. ToggleInfoListener
   * decides the next state from detailsPanel visibility, so the two must start in agreement.
   */
  public DeviceInfoPanel(Device2 device)
  {
    this.device = device;
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(5, 5, 25, 5));
    this.infoContainer = new JPanel(new BorderLayout());
    this.infoContainer.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
    JPanel localJPanel1 = this.infoContainer;
    Object localObject1 = this;

    // Axis 0 is BoxLayout.X_AXIS, so the three info columns built below sit side by side.
    this.detailsPanel = new JPanel();
    ((DeviceInfoPanel)localObject1).detailsPanel.setBackground(Color.WHITE);
    ((DeviceInfoPanel)localObject1).detailsPanel.setLayout(new BoxLayout(((DeviceInfoPanel)localObject1).detailsPanel, 0));

    DeviceProfile localDeviceProfile = ((DeviceInfoPanel)localObject1).device.getProfile();

    ((DeviceInfoPanel)localObject1).detailsPanel.add(createInfoRow("Name:", localDeviceProfile.getName(), "Number:", localDeviceProfile.getSerialNumber()));
    ((DeviceInfoPanel)localObject1).detailsPanel.add(createInfoRow("Address:", localDeviceProfile.getConnectAddress(), "Type:", localDeviceProfile.platform.name()));

    // Model and OS come from the registry lookup for this device rather than from the profile.
    DeviceGenericInfo localDeviceGenericInfo = DeviceRegistry.getInstance().getGenericInfo(((DeviceInfoPanel)localObject1).device);

    ((DeviceInfoPanel)localObject1).detailsPanel.add(createInfoRow("Model:", localDeviceGenericInfo.getModel(), "OS:", localDeviceGenericInfo.getOs() + " " + localDeviceGenericInfo.getVersion()));

    localJPanel1.add(this.detailsPanel, "Center");
    JPanel localJPanel2 = this.infoContainer;
    Object localObject2 = this;

    ((DeviceInfoPanel)localObject2).togglePanel = new JPanel();
    ((DeviceInfoPanel)localObject2).togglePanel.setBackground(Color.WHITE);
    ((DeviceInfoPanel)localObject2).togglePanel.setLayout(new BoxLayout(((DeviceInfoPanel)localObject2).togglePanel, 0));
    // Starts with the collapse icon because the details are visible at first.
    DeviceButton localDeviceButton = new DeviceButton(null, collapseIcon, 0);
    localDeviceButton.addMouseListener(new ToggleInfoListener((DeviceInfoPanel)localObject2, localDeviceButton));
    JLabel localJLabel = new JLabel(ActionBase.loadIcon("/talberen/resources/AboutAction"));
    ((DeviceInfoPanel)localObject2).togglePanel.add(localDeviceButton);
    ((DeviceInfoPanel)localObject2).togglePanel.add(localJLabel);
    // Placed West rather than in the details area, so the toggle stays reachable while
    // detailsPanel is hidden.
    localJPanel2.add(((DeviceInfoPanel)localObject2).togglePanel, "West");
    add(this.infoContainer, "Center");
  }

  /**
   * Makes one column of two label pairs stacked vertically, for example "Name:" with the device
   * name above "Number:" with its serial. Axis 1 is Y_AXIS for the column and 0 is X_AXIS for each
   * pair. Setting alignmentX to 0 on the column and both rows left-aligns the pairs inside the
   * column.
   */
  private static JPanel createInfoRow(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    JPanel localJPanel1 = new JPanel();
    localJPanel1.setLayout(new BoxLayout(localJPanel1, 1));
    localJPanel1.setAlignmentX(0.0F);
    localJPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
    localJPanel1.setBackground(Color.WHITE);

    JPanel localJPanel2 = new JPanel();
    localJPanel2.setLayout(new BoxLayout(localJPanel2, 0));
    localJPanel2.setBackground(Color.WHITE);
    localJPanel2.setAlignmentX(0.0F);
    JLabel localJLabel1 = new JLabel(paramString1);
    localJPanel2.add(localJLabel1);
    JLabel localJLabel2 = new JLabel(paramString2);
    localJPanel2.add(localJLabel2);

    JPanel localJPanel3 = new JPanel();
    localJPanel3.setLayout(new BoxLayout(localJPanel3, 0));
    localJPanel3.setBackground(Color.WHITE);
    localJPanel3.setAlignmentX(0.0F);
    JLabel localJLabel3 = new JLabel(paramString3);
    localJPanel3.add(localJLabel3);
    JLabel localJLabel4 = new JLabel(paramString4);
    localJPanel3.add(localJLabel4);

    localJPanel1.add(localJPanel2);
    localJPanel1.add(localJPanel3);

    return localJPanel1;
  }
}
