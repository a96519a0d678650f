/*
 * Builds a modal dialog that lists devices by serial number plus a trailing other-device entry,
 * with read-only type, OS version and host fields for the selection. Selection changes reach
 * updateFields, which reads the combo and calls getSelectedDevice. That call writes the shown host
 * and connection type back into the device profile. Submit hands off to
 * OpenProfileRequestListener, and closing the window goes through DialogWindowCloseListener; both
 * mark the dialog cancelled and dispose it.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.Device2;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.ConnectionType;
import com.experitest.image.agent.appiphone.AppIphoneDevice;
import com.experitest.image.agent.iphone.IosDevice;
import com.experitest.utils.TripleList;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Frame;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.lang3.tuple.MutableTriple;

public class IphoneAddDialog
extends BaseDialog {
    /**
     * Localized label of the trailing combo entry, compared by equals to tell that entry apart
     * from serial numbers.
     */
    static final String otherDeviceLabel;
    /**
     * Holds serial, an empty middle value and the device for each entry in insertion order, so its
     * index matches the combo index for every entry except the trailing other-device one.
     */
    private final TripleList<String, String, Device> devicesByKey;
    private List<Device> devices;
    private boolean useIphoneBridge;
    private JLabel serialLabel;
    JComboBox<String> deviceCombo;
    private JLabel typeLabel;
    private JTextField typeField;
    private JLabel osVersionLabel;
    private JTextField osVersionField;
    private JLabel hostLabel;
    private JTextField hostField;
    private JButton cancelButton;

    public IphoneAddDialog(Frame frame, List<Device> devices, boolean useIphoneBridge) {
        super(frame, true);
        this.devicesByKey = new TripleList<>();
        this.useIphoneBridge = false;
        this.setTitle(UiUtils.getString("submitDef.Dialog.title"));
        this.serialLabel = new JLabel(UiUtils.getString("submitDef.SnLabel.text"));
        this.deviceCombo = new JComboBox<>();
        // The combo is sized from this fixed prototype string instead of by measuring its items.
        this.deviceCombo.setPrototypeDisplayValue("7171d0205bae77c1387abda07335ceb8b4702421");
        this.typeLabel = new JLabel(UiUtils.getString("iphoneAdd.TypeLabel.text"));
        this.typeField = new JTextField();
        this.typeField.setEditable(false);
        this.osVersionLabel = new JLabel(UiUtils.getString("iphoneAdd.OsVersionLabel.text"));
        this.osVersionField = new JTextField();
        this.osVersionField.setEditable(false);
        this.hostLabel = new JLabel(UiUtils.getString("iphoneAdd.HostLabel.text"));
        this.hostField = new JTextField();
        this.hostField.setEditable(false);
        this.okButton.setText(UiUtils.getString("submitDef.SubmitButton.text"));
        this.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
        this.populateDevices(devices);
        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // Seven rows: the four label and field pairs sit on odd rows 1, 3, 5 and 7, with related
        // gaps on the even rows.
        FormLayout fieldsLayout = new FormLayout("default, $lcgap, default:grow", "3*(default, $rgap), default");
        JPanel fieldsPanel = new JPanel(fieldsLayout);
        fieldsPanel.setBorder(panelBorder);
        fieldsPanel.setBackground(textColor);
        fieldsPanel.add(this.serialLabel, CC.xy(1, 1));
        fieldsPanel.add(this.deviceCombo, CC.xy(3, 1));
        fieldsPanel.add(this.typeLabel, CC.xy(1, 3));
        fieldsPanel.add(this.typeField, CC.xy(3, 3));
        fieldsPanel.add(this.osVersionLabel, CC.xy(1, 5));
        fieldsPanel.add(this.osVersionField, CC.xy(3, 5));
        fieldsPanel.add(this.hostLabel, CC.xy(1, 7));
        fieldsPanel.add(this.hostField, CC.xy(3, 7));
        contentPane.add(fieldsPanel, "Center");
        FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Columns 2 and 4 are grouped so both buttons get the same width.
        buttonsLayout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonsPanel = new JPanel(buttonsLayout);
        buttonsPanel.setBorder(buttonPanelBorder);
        buttonsPanel.add(this.okButton, CC.xy(2, 1));
        buttonsPanel.add(this.cancelButton, CC.xy(4, 1));
        contentPane.add(buttonsPanel, "South");
        this.setResizable(false);
        this.pack();
        // 0 is DO_NOTHING_ON_CLOSE, so the close box acts only through DialogWindowCloseListener,
        // added next.
        this.setDefaultCloseOperation(0);
        this.addWindowListener(new DialogWindowCloseListener(this));
        // Fills the fields for the initial selection before the item listener is attached. With no
        // devices the combo holds only the other-device entry, which DefaultComboBoxModel selects
        // when it is added, so the fields stay empty.
        this.updateFields(this.devices.size() > 0 ? this.devices.get(0) : null);
        this.deviceCombo.addItemListener(new IphoneAddDeviceSelectionListener(this));
        this.okButton.addActionListener(new OpenProfileRequestListener(this));
        this.cancelButton.addActionListener(new IphoneAddCancelListener(this));
    }

    private void populateDevices(List<Device> devices) {
        this.devices = devices;
        // A null list is replaced by an empty one, so the later size check and loops work.
        if (this.devices == null) {
            this.devices = new ArrayList<>();
        }
        for (Device device : this.devices) {
            DeviceGenericInfo info = DeviceRegistry.getInstance().getInfo(device);
            _log.info(info);
            // Duplicate serials are all added and appear as separate combo entries, with indexes
            // still matching.
            this.devicesByKey.add(device.getProfile().getSerialNumber(), "", device);
        }
        DefaultComboBoxModel model = new DefaultComboBoxModel<>(this.devicesByKey.getLefts());
        model.addElement(otherDeviceLabel);
        this.deviceCombo.setModel(model);
    }

    final void updateFields(Device device) {
        String selectedItem = (String) this.deviceCombo.getSelectedItem();
        // No selection or the other-device entry clears all three fields and returns before the
        // device is touched.
        if (selectedItem == null || otherDeviceLabel.equals(selectedItem)) {
            this.typeField.setText("");
            this.hostField.setText("");
            this.osVersionField.setText("");
            return;
        }
        // Precondition: the device must be an AppIphoneDevice or the cast throws; a null
        // connection type leaves the type field with its previous text.
        ConnectionType connectionType = ((AppIphoneDevice) device).getConnectionType();
        if (connectionType != null) {
            this.typeField.setText(ConnectionType.toDisplayName(connectionType));
        }
        String host;
        if (device.getProfile().isRemote()) {
            host = IPhoneDeviceDialog.cloudHostPrefix + device.getProfile().getCloudHost();
        } else if ((host = device.getProfile().getHost()) == null || host.startsWith("127.0.0.1")) {
            host = IPhoneDeviceDialog.usbHost;
        }
        this.hostField.setText(host);
        // getSelectedDevice also copies the host and type just written into the selected device's
        // profile, so a remote device's profile host becomes usbHost at this point.
        DeviceGenericInfo info = DeviceRegistry.getInstance().getInfo(this.getSelectedDevice());
        this.osVersionField.setText(info.getVersion());
    }

    /**
     * Null for the other-device entry; with no selection it builds a blank device of the bridge or
     * app type. It always writes the host and type fields into the profile, storing usbHost when
     * the host carries the cloud prefix.
     */
    final Device getSelectedDevice() {
        String selectedItem = (String) this.deviceCombo.getSelectedItem();
        if (otherDeviceLabel.equals(selectedItem)) {
            return null;
        }
        Device2 device;
        if (selectedItem != null) {
            // The index lookup relies on devicesByKey and the combo sharing one order; the
            // other-device entry never reaches this line.
            device = (Device) ((MutableTriple) this.devicesByKey.get(this.deviceCombo.getSelectedIndex())).getRight();
        } else if (this.useIphoneBridge) {
            device = new IosDevice(new DeviceProfile(null, null, DeviceType.IPHONE));
        } else {
            device = new AppIphoneDevice(new DeviceProfile(null, null, DeviceType.IPHONE_APP));
        }
        String host = this.hostField.getText();
        ((Device) device).getProfile().setHost(host.startsWith(IPhoneDeviceDialog.cloudHostPrefix) ? IPhoneDeviceDialog.usbHost : host);
        ((Device) device).getProfile().setConnectionType(ConnectionType.fromDisplayName(String.valueOf(this.typeField.getText())));
        return (Device) device;
    }

    static void openInBrowser(IphoneAddDialog dialog, URI uri) {
        // Opening is a silent no-op when the desktop or its BROWSE action is unsupported; failures
        // from browse only print a stack trace.
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(uri);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static {
        // Resolved once at class load, so every comparison sees the same localized text.
        otherDeviceLabel = UiUtils.getString("submitDef.SnCombobox.OtherDevice.text");
    }
}
