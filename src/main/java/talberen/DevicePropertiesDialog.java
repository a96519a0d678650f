/*
 * Shows a modal dialog listing Android devices in a combo by serial number, fills read-only fields
 * from the device registry for the selected one, and lets the user pick a name for it. The combo
 * index and the deviceEntries index always point to the same device, and the listener classes in
 * this package read deviceCombo, deviceEntries and nameField directly. Each constructor calls
 * initFields, then layoutComponents, then addListeners, whose final refreshDeviceInfo call needs
 * all the fields built. Closing counts as cancelled unless OkListener clears the flag and writes
 * the chosen name into the selected entry.
 */
package talberen;

import com.android.ddmlib.IDevice.DeviceState;
import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceType;
import com.experitest.utils.TripleList;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * Dialog showing the properties of a device and letting the user choose its name.
 */
public final class DevicePropertiesDialog extends BaseDialog {

	private JButton cancelButton;
	private JButton copySnButton;
	private JLabel warningLabel;
	/**
	 * Package-private so the listeners can read the selection; its model is built from
	 * deviceEntries' left values, so its indexes match those entries.
	 */
	JComboBox<String> deviceCombo;
	private JButton connectivityButton;
	private JButton advancedConfigButton;
	private JLabel hostLabel;
	private JTextField osField;
	private JTextField versionField;
	private JTextField hostField;
	private JLabel manufacturerLabel;
	private JTextField manufacturerField;
	private JLabel modelLabel;
	private JTextField modelField;
	private JLabel nameLabel;
	private JLabel osLabel;
	private JLabel screenSizeLabel;
	private JTextField screenSizeField;
	private JLabel snLabel;
	private JLabel versionLabel;

	public JTextField nameField = null;

	/**
	 * Each entry holds the serial number (left), a generated or kept name (middle, replaced by
	 * OkListener on OK) and the device itself (right).
	 */
	TripleList<String, String, Device2> deviceEntries = new TripleList<>();
	/**
	 * Filled lazily by generateName on first need, then grown with each generated name so two
	 * devices of the same model in one dialog get different names.
	 */
	private Set<String> usedNames = null;

	/**
	 * Instantiate new {@link DevicePropertiesDialog} object
	 */
	public DevicePropertiesDialog(Frame owner, Object[] devices) {
		super(owner, true);
		initFields(devices, false);
		layoutComponents();
		addListeners();

		// With no devices there is nothing to name, so OK starts disabled.
		okButton.setEnabled(devices != null && devices.length > 0);
		// Stays true until OkListener clears it, so closing the window or pressing cancel both
		// count as cancelled.
		cancelled = true;

		String name = nameField.getText();
		// The text here was set by refreshDeviceInfo during addListeners; if another device holds
		// it, suffixes "(1)" to "(99)" are tried in turn, e.g. "Pixel" taken gives "Pixel(1)". If
		// all 99 are taken the name is left as it is.
		if ((name != null) && !name.isEmpty() && !DeviceManager.getInstance().isNameAvailable(name, getSelectedDevice())) {
			for (int i = 1; i < 100; i++) {
				String s = name + "(" + i + ")";
				if (DeviceManager.getInstance().isNameAvailable(s, getSelectedDevice())) {
					nameField.setText(s);
					name = nameField.getText();
					break;
				}
			}
		}
		updateOkState(name);
		nameField.selectAll();
		setTitle(UiUtils.getString("deviceProperties.AddDialog.title"));
		getRootPane().setDefaultButton(okButton);
		this.pack();
	}


	public DevicePropertiesDialog(Frame owner, String name, Object device) {
		super(owner, true);
		// Passing true makes generateName keep the device's current name rather than derive one
		// from the model.
		initFields(new Object[]{device}, true);
		layoutComponents();
		addListeners();
		cancelled = true;
		// Overwrites whatever refreshDeviceInfo put in the field with the name given by the
		// caller.
		nameField.setText(name);
		updateOkState(name);
		setTitle(UiUtils.getString("deviceProperties.ModifyDialog.title"));
		getRootPane().setDefaultButton(okButton);
		this.pack();
	}


	/**
	 * Returns the Device object currently selected inside the combo, or null if there aren't any
	 */
	public final Device2 getSelectedDevice() {
		// The index is -1 when the combo is empty or nothing is selected.
		if (deviceCombo.getSelectedIndex() >= 0) {
			return deviceEntries.get(deviceCombo.getSelectedIndex()).getRight();
		} else {
			return null;
		}
	}


	/**
	 * Checks whether the given name is a valid one (e.g. it isn't taken and is non-null), and enables the
	 * OK button iff it is.
	 *
	 * @param name
	 */
	public final void updateOkState(String name) {
		// OK is disabled for an empty name, for a device whose status is j, or when the combo has
		// no selected item.
		if (name == null || name.isEmpty() || getSelectedDevice().status == DeviceStatus.j || deviceCombo.getSelectedItem() == null) {
			okButton.setEnabled(false);
		} else {
			DeviceManager deviceManager = DeviceManager.getInstance();
			boolean nameUnique = deviceManager.isNameAvailable(name, getSelectedDevice());
			boolean nameExists = null != deviceManager.getDeviceByName(name);
			// A name held by some device is still accepted when it is the selected device's own
			// current name, so saving without a rename works.
			okButton.setEnabled(nameUnique && (!nameExists || name.equals(getSelectedDevice().getProfile().getName())));
		}

	}


	protected final void refreshDeviceInfo() {
		boolean deviceSelected;
		Device2 dev;
		// Assigns dev and tests it in one step; the copy button state below depends on this result
		// even when no device is selected.
		if (deviceSelected = (dev = getSelectedDevice()) != null) {
			DeviceGenericInfo data = DeviceRegistry.getInstance().getInfo(dev);
			_log.info(data);
			hostField.setText(data.getHost());
			hostField.setToolTipText(hostField.getText());
			manufacturerField.setText(data.getManufacture());
			modelField.setText(data.getModel());
			DeviceGenericInfo nameData = DeviceRegistry.getInstance().getInfo(dev);
			// A registry name replaces the field text only when it differs from the serial number,
			// ignoring case.
			if (nameData.getName() != null && !nameData.getName().isEmpty() && !nameData.getSerialNumber().equalsIgnoreCase
					(nameData.getName())) {
				nameField.setText(nameData.getName());
				updateOkState(nameField.getText());
			}

			// Only an empty field is filled: a device with status j gets that status name, any
			// other gets a model-based name from generateName.
			if (nameField.getText() == null || nameField.getText().isEmpty()) {
				nameField.setText((DeviceStatus.j.equals(dev.status))
						? DeviceStatus.j.name() : generateName(dev, false));
			}
			osField.setText(data.getOs());
			versionField.setText(data.getVersion());
			screenSizeField.setText(data.getScreenSize());

			// A serial equal to this fixed value shows the DefaultSN warning; pack is called in
			// both branches so the dialog resizes to the label text.
			if (data.getSerialNumber().equalsIgnoreCase("0123456789ABCDEF")) {
				warningLabel.setText(UiUtils.getString("deviceProperties.DefaultSN.warning"));
				warningLabel.setEnabled(true);
				this.pack();
			} else {
				warningLabel.setText(null);
				warningLabel.setEnabled(false);
				this.pack();
			}
		}
		copySnButton.setEnabled(deviceSelected);
	}


	/**
	 * @param keepName If set to true, always return the name currently attached to the device.
	 *                 If set to false, generate a new name when the device's name is empty or equals
	 *                 its serial number or model, and return the current name otherwise.
	 */
	private String generateName(Device2 device, boolean keepName) {
		DeviceGenericInfo data = DeviceRegistry.getInstance().getInfo(device);
		DeviceProfile id = device.getProfile();
		String name = id.getName();
		// A new name is derived only when the current one is empty or equals the serial or model,
		// ignoring case.
		if (!keepName && (name == null || name.isEmpty() || name.equalsIgnoreCase(id.getSerialNumber()) || name.equalsIgnoreCase(data.getModel()))) {
			if (usedNames == null) {
				// Collect the names already used by Android devices
				Set<DeviceType> podTypes = new HashSet<DeviceType>();
				podTypes.add(DeviceType.ANDROID);
				List<Device2> usedDevices = DeviceManager.getInstance().getDevices(podTypes);
				usedNames = DeviceManager.getNames(usedDevices);
			}
			name = data.getModel();
			// Counts up until free: model "X" with "X" and "X (1)" taken gives "X (2)". This
			// suffix has a space, unlike the constructor's "(1)".
			for (int y = 1; usedNames.contains(name); y++) {
				name = data.getModel() + " (" + y + ")";
			}
			// Reserving the name here keeps a later call in the same dialog from choosing it
			// again.
			usedNames.add(name);
		}
		return name;
	}


	private void initFields(Object[] devices, boolean disableSelection) {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setResizable(false);

		nameLabel = new JLabel(UiUtils.getString("deviceProperties.NameLabel.text"));
		nameField = new JTextField();
		nameField.setName("nameTextField");
		UiUtils.addContextMenu(new JTextComponent[]{nameField});

		osLabel = new JLabel(UiUtils.getString("deviceProperties.OsLabel.text"));
		osField = new JTextField();
		osField.setEditable(false);
		UiUtils.addContextMenu(new JTextComponent[]{osField});

		manufacturerLabel = new JLabel(UiUtils.getString("deviceProperties.ManufacturerLabel.text"));
		manufacturerField = new JTextField();
		manufacturerField.setEditable(false);
		UiUtils.addContextMenu(new JTextComponent[]{manufacturerField});

		modelLabel = new JLabel(UiUtils.getString("deviceProperties.ModelLabel.text"));
		modelField = new JTextField();
		modelField.setEditable(false);
		UiUtils.addContextMenu(new JTextComponent[]{modelField});

		versionLabel = new JLabel(UiUtils.getString("deviceProperties.VersionLabel.text"));
		versionField = new JTextField();
		versionField.setEditable(false);
		UiUtils.addContextMenu(new JTextComponent[]{versionField});

		hostLabel = new JLabel(UiUtils.getString("deviceProperties.HostLabel.text"));
		hostField = new JTextField();
		hostField.setEditable(false);
		UiUtils.addContextMenu(new JTextComponent[]{hostField});

		screenSizeLabel = new JLabel(UiUtils.getString("deviceProperties.ScreenSizeLabel.text"));
		screenSizeField = new JTextField();
		screenSizeField.setEditable(false);
		UiUtils.addContextMenu(new JTextComponent[]{screenSizeField});

		snLabel = new JLabel(UiUtils.getString("deviceProperties.SnLabel.text"));
		deviceCombo = new JComboBox<String>();
		UiUtils.addComboContextMenu(deviceCombo);

		connectivityButton = new LinkButton(UiUtils.getString("addWPDevice.ConnectyvityLabel.text"));
		connectivityButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		advancedConfigButton = new JButton(UiUtils.getString("deviceProperties.AdvanceConfigurationButton.text"));
		advancedConfigButton.setEnabled(true);

		okButton = new JButton(UiUtils.getString("ok.Action.text"));
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

		copySnButton = new JButton("Copy S/N");
		copySnButton.setToolTipText("Copy S/N to the clipboard");

		for (Object device : devices) {
			// Every element must be an AndroidDevice; any other type fails this cast.
			AndroidDevice androidDevice = (AndroidDevice) device;
			// An offline device whose serial starts with "localhost" is left out of the combo.
			if (androidDevice.getIDevice() != null && androidDevice.getIDevice().getSerialNumber() != null
					&& androidDevice.getIDevice().getSerialNumber().startsWith("localhost")
					&& DeviceState.OFFLINE.equals(androidDevice.getIDevice().getState())) {
				continue;
			}

			// One device below Android 4.1 disables advanced configuration for the whole dialog,
			// whichever device is selected.
			if (androidDevice.getAndroidVersion() < 4.1d)
				advancedConfigButton.setEnabled(false);
			String name = generateName(androidDevice, disableSelection);
			// Keyed by the underlying device's serial number, which is also the text the combo
			// shows.
			deviceEntries.add(androidDevice.getIDevice().getSerialNumber(), name, androidDevice);
		}

		warningLabel = new JLabel();
		warningLabel.setHorizontalAlignment(SwingConstants.LEFT);

		deviceCombo.setModel(new DefaultComboBoxModel<>(deviceEntries.getLefts()));

		// Tested against the array passed in, not against the entries kept after the offline
		// filter.
		if (devices.length == 0) {
			nameField.setEnabled(false);
			advancedConfigButton.setEnabled(false);
		}
	}


	private void addListeners() {
		nameField.addKeyListener(new NameKeyListener(this));
		deviceCombo.addActionListener(new DeviceSelectionListener(this));
		connectivityButton.addActionListener(new ConnectHelpListener(this));
		advancedConfigButton.addActionListener(new AdvancedConfigListener(this));
		cancelButton.addActionListener(new DevicePropertiesCancelListener(this));
		okButton.addActionListener(new OkListener(this));
		copySnButton.addActionListener(new CopySnListener(this));

		// Fills the fields for the initial combo selection before the dialog is shown.
		refreshDeviceInfo();
	}


	private void layoutComponents() {
		JPanel cp = (JPanel) getContentPane();
		cp.setBorder(contentBorder);
		cp.setLayout(new BorderLayout());

		// Seven columns hold label, gap, field, gap, label, gap, field; rows 1, 3, 5, 7, 9, 11 and
		// 13 carry content and the rest are gaps.
		FormLayout fl = new FormLayout("default, $lcgap, default:grow, $ugap, default, $lcgap, default:grow", "4*(default, $rgap), default, $ugap, default, $ugap, default");
		// Columns 3 and 7 share one width so the two field columns line up.
		fl.setColumnGroups(new int[][]{{3, 7}});
		JPanel alp = new JPanel(fl);
		alp.setBorder(panelBorder);
		alp.setBackground(textColor);

		alp.add(nameLabel, CC.xy(1, 1));
		nameField.setColumns(36);
		// Spans columns 3 to 7 so the name field runs across both field columns.
		alp.add(nameField, CC.xywh(3, 1, 5, 1));
		alp.add(osLabel, CC.xy(1, 3));
		alp.add(osField, CC.xy(3, 3));
		alp.add(manufacturerLabel, CC.xy(5, 3));
		alp.add(manufacturerField, CC.xy(7, 3));
		alp.add(modelLabel, CC.xy(1, 5));
		alp.add(modelField, CC.xy(3, 5));
		alp.add(versionLabel, CC.xy(5, 5));
		alp.add(versionField, CC.xy(7, 5));
		alp.add(hostLabel, CC.xy(1, 7));
		alp.add(hostField, CC.xy(3, 7));
		alp.add(screenSizeLabel, CC.xy(5, 7));
		alp.add(screenSizeField, CC.xy(7, 7));
		alp.add(snLabel, CC.xy(1, 9));
		alp.add(deviceCombo, CC.xywh(3, 9, 5, 1));
		alp.add(connectivityButton, CC.xy(3, 11, CC.LEFT, CC.DEFAULT));
		alp.add(advancedConfigButton, CC.xy(7, 11));
		alp.add(warningLabel, CC.xyw(1, 13, 7));
		cp.add(alp, BorderLayout.CENTER);

		// The glue column pushes OK and cancel to the right, and grouping columns 2 and 4 gives
		// both buttons the same width.
		fl = new FormLayout("$glue, $button, $rgap, $button", "pref");
		fl.setColumnGroups(new int[][]{{2, 4}});
		JPanel bbp = new JPanel(fl);
		bbp.setBorder(buttonPanelBorder);
		bbp.add(okButton, CC.xy(2, 1));
		bbp.add(cancelButton, CC.xy(4, 1));
		cp.add(bbp, BorderLayout.SOUTH);
	}
}
