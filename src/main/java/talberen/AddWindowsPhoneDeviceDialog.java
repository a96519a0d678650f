/*
 * Modal dialog that pairs each Windows Phone device with an editable name, either to add one of
 * several devices or to modify one. The entries list is the shared state: its keys fill
 * deviceCombo and its names fill nameCombo in the same order, so the listener classes move
 * selection between the two combos by index. Construction must run loadDevices before buildLayout,
 * which picks the name widget from the entry count, and registerListeners last, once every widget
 * exists. cancelled stays true unless OkDeviceListener clears it.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.wp.WpDevice;
import com.experitest.utils.TripleList;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class AddWindowsPhoneDeviceDialog extends BaseDialog
{
	private JLabel nameLabel = null, devicesLabel;
	JComboBox<String> deviceCombo, nameCombo;
	/**
	 * Created only by buildLayout when there is at most one entry; with several entries it stays
	 * null and the editable nameCombo is used instead.
	 */
	private JTextField nameField = null;
	JLabel hostLabel;
	public JTextField hostField = null;
	JLabel remoteHostLabel;
	JTextField remoteHostField = null;
	private LinkButton connectivityLabel;
	private JButton cancelButton;
	
	String hostTooltip = UiUtils.getString("addWPDevice.Host.tooltip");

	/**
	 * Each triple is (combo key, editable name, device); entry i is item i of both deviceCombo and
	 * nameCombo.
	 */
	TripleList<String, String, WpDevice> entries = new TripleList<String, String, WpDevice>();
	/**
	 * Null when adding; when modifying, the device's name at open time, so keeping that name does
	 * not count as a duplicate.
	 */
	private final String originalName;
	
	private static String getRemoteHost(WpDevice dev)
	{
		if (dev.getInfo().isRemote())
			return dev.getInfo().getRemoteAgent();
		
		return "";
	}
	
	public AddWindowsPhoneDeviceDialog(Frame owner, Object[] devices)
	{
		super(owner, true);
		
		originalName = null;
		
		setTitle(UiUtils.getString("addWPDevice.AddDialog.title"));
		
		loadDevices(devices);
		buildLayout();
		refreshNames();
		registerListeners();
		
		cancelled = true;
		// Runs after registerListeners, so it replaces the enabled state computed by the initial
		// selection event: add mode opens with OK on whenever the array holds at least one device.
		okButton.setEnabled(devices != null && devices.length > 0);
		getNameInput().selectAll();
	}

	/**
	 * name is passed to updateOkEnabled as the name to validate.
	 */
	public AddWindowsPhoneDeviceDialog(Frame owner, String name, Object replacedDevice)
	{
		super(owner, true);
		
		// replacedDevice must be a WpDevice; it becomes the only entry, so the single text field
		// layout is used.
		WpDevice device = (WpDevice)replacedDevice;
		originalName = device.getInfo().getName();
		
		loadDevices(new Object[]{replacedDevice});
		buildLayout();
		refreshNames();
		registerListeners();
		
		deviceCombo.setEnabled(true);
		hostField.setText(((WpDevice)device).getInfo().getHost());
		remoteHostField.setText(getRemoteHost(device));
		setTitle(UiUtils.getString("addWPDevice.ModifyDialog.title"));
		
		cancelled = true;
		updateOkEnabled(name);
	}
	
	/**
	 * Creates every widget before the layout exists; host and remote fields start disabled and the
	 * selection listener enables host editing for emulators only. Each key is the emulator or
	 * device prefix text followed by the serial number.
	 */
	private void loadDevices(Object[] devices)
	{
		nameLabel = new JLabel(UiUtils.getString("addWPDevice.NameLabel.text"));
		devicesLabel = new JLabel(UiUtils.getString("addWPDevice.DevicesLabel.text"));
		deviceCombo = new JComboBox<String>();
		nameCombo = new JComboBox<String>();
		nameCombo.setEditable(true);
		hostLabel = new JLabel(UiUtils.getString("addWPDevice.HostLabel.text"));
		hostLabel.setToolTipText(hostTooltip);
		hostLabel.setEnabled(false);
		hostField = new JTextField();
		hostField.setToolTipText(hostTooltip);
		hostField.setEnabled(false);
		remoteHostLabel = new JLabel(UiUtils.getString("addWPDevice.RemoteHostLabel.text"));
		remoteHostLabel.setEnabled(false);
		remoteHostField = new JTextField();
		remoteHostField.setEnabled(false);
		connectivityLabel = new LinkButton(UiUtils.getString("addWPDevice.ConnectyvityLabel.text"));
		
		for (Object dev : devices)
		{
			WpDevice device = (WpDevice)dev;
			
			String key = (device.getInfo().isEmulator() ? 
				UiUtils.getString("addWPDevice.EmulatorSn.prefix") :
				UiUtils.getString("addWPDevice.DeviceSn.prefix")) + device.getInfo().getSerialNumber();
			String value = device.getInfo().getName();
			
			entries.add(key, value, device);
		}
		
		deviceCombo.setModel(new DefaultComboBoxModel<String>(entries.getLefts()));
		UiUtils.addComboContextMenu(deviceCombo);
		
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
	}
	
	private void buildLayout()
	{
		JPanel contentPane = (JPanel)getContentPane();
		
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());
		FormLayout layout = new FormLayout("default, $lcgap, default:grow", "2*(default, $rgap), default, $rgap, default, $rgap, default");
		JPanel mainPanel = new JPanel(layout);
		mainPanel.setBorder(panelBorder);
		mainPanel.setBackground(textColor);
		
		mainPanel.add(nameLabel, CC.xy(1, 1));
		
		// Several devices get the editable combo so each can be renamed; one device gets a plain
		// text field, though nameCombo is still wired to listeners.
		if (entries.size() > 1)
			mainPanel.add(nameCombo, CC.xy(3, 1));
		else
		{
			nameField = new JTextField();
			getNameInput().setColumns(18);
			mainPanel.add(getNameInput(), CC.xy(3, 1));
		}
		
		mainPanel.add(devicesLabel, CC.xy(1, 3));
		mainPanel.add(deviceCombo, CC.xy(3, 3));
		mainPanel.add(hostLabel, CC.xy(1, 5));
		mainPanel.add(hostField, CC.xy(3, 5));
		mainPanel.add(remoteHostLabel, CC.xy(1, 7));
		mainPanel.add(remoteHostField, CC.xy(3, 7));
		mainPanel.add(connectivityLabel, CC.xy(3, 9, CC.LEFT, CC.DEFAULT));
		
		contentPane.add(mainPanel, BorderLayout.CENTER);
		
		FormLayout buttonPanelLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		buttonPanelLayout.setColumnGroups(new int[][]{{2,4}});
		JPanel buttonPanel = new JPanel(buttonPanelLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		setResizable(false);
		pack();
	}
	
	private void registerListeners()
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		getNameInput().addKeyListener(new WindowsPhoneNameKeyListener(this));
		
		connectivityLabel.addActionListener(new OpenHelpListener(this));
		deviceCombo.addActionListener(new WindowsPhoneDeviceSelectionListener(this));
		nameCombo.addActionListener(new EntryComboListener(this));
		hostField.addKeyListener(new WindowsPhoneHostKeyListener(this));
		cancelButton.addActionListener(new CancelDeviceListener(this));
		okButton.addActionListener(new OkDeviceListener(this));
		
		// Setting the same index still fires an action event. This runs WindowsPhoneDeviceSelectionListener
		// for the initial device.
		if (deviceCombo.getSelectedIndex() != -1)
			deviceCombo.setSelectedIndex(deviceCombo.getSelectedIndex());
	}
	
	public final WpDevice getSelectedDevice()
	{
		// The combo index is used directly as the entry index, which holds because deviceCombo was
		// filled from entries in order.
		return entries.get(deviceCombo.getSelectedIndex()).getRight();
	}
	
	public final void updateOkEnabled(String name)
	{
		// Null or empty names disable OK. Example: modifying a device named Lab1 and keeping Lab1
		// counts as unique even though findByName finds that same device; any other taken name
		// disables OK.
		if (name != null && !name.isEmpty())
		{
			DeviceManager manager = DeviceManager.getInstance();
			boolean isValid = manager.checkName(name, getSelectedDevice());
			boolean isUnique = name.equals(originalName) || manager.findByName(name) == null;
			
			okButton.setEnabled(isValid && isUnique);
		}
		else
			okButton.setEnabled(false);
	}

	public JTextField getNameInput()
	{
		// Every name read and selectAll in this dialog goes through this method, with nameField
		// and the combo's editor field as the two candidates.
		return ErrorReporter.findEditorField(nameField, (JTextField)nameCombo.getEditor().getEditorComponent());
	}
	
	final void refreshNames()
	{
		// A new DefaultComboBoxModel selects its first item, so callers that need another
		// selection set it again afterwards, as WindowsPhoneNameKeyListener does.
		nameCombo.setModel(new DefaultComboBoxModel<String>(entries.getMiddles()));
		
		if (nameField != null && nameCombo.getSelectedIndex() != -1)
			nameField.setText(entries.getMiddles().get(nameCombo.getSelectedIndex()));
	}
}
