/*
 * Modal dialog for adding or modifying an iOS device. Each constructor builds the widgets, lays
 * them out and registers listener objects that call back into the package-private fields and
 * methods here. selectDevice syncs the type, host, deploy button, checkbox and OS version to the
 * chosen serial. updateNameValidity gates the OK button on the entered name. deviceMap holds
 * triples in the same order as the serial combo, so the combo's selected index picks the device.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.Device2;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.ConnectionType;
import com.experitest.image.agent.InternalException;
import com.experitest.image.agent.appiphone.AppIphoneDevice;
import com.experitest.image.agent.iphone.IosDevice;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.tuple.MutableTriple;

public final class IPhoneDeviceDialog extends BaseDialog {
   /**
    * Display prefix for remote hosts; getHost reports any host text starting with it as the USB
    * host.
    */
   public static final String cloudHostPrefix = UiUtils.getString("iphoneAdd.Cloud.text");
   public static final String usbHost = UiUtils.getString("iphoneAdd.Usb.text");

   /**
    * Each entry is serial number (left), display name and device (right). The lefts fill the
    * serial combo, so combo index i maps to entry i.
    */
   private com.experitest.utils.TripleList<String, String, Device> deviceMap = new com.experitest.utils.TripleList<>();

   private ConnectionType deviceType = null;
   /**
    * Loaded from project properties with built-in fallbacks in initComponents; ConfirmListener
    * writes both back.
    */
   String user;
   String password;
   /** When set, the deploy button only asks for the device login (IosDeployDialog) instead of deploying. */
   boolean showDeployDialog = false;
   /**
    * Chooses the help page and, when nothing is selected, whether placeholder devices are
    * IosDevice or AppIphoneDevice.
    */
   boolean localDevice = false;
   /**
    * Written only by HostKeyDispatcher on key release.
    */
   boolean hostValid = false;
   /**
    * Registered only by the add constructor; dispose sets it back to null.
    */
   KeyEventDispatcher keyDispatcher = null;
   private JLabel nameLabel;

   public JTextField nameField = null;
   private JLabel serialLabel;

   JComboBox<String> deviceCombo;
   private JLabel typeLabel;

   private JComboBox<Object> typeCombo;
   private JLabel osVersionLabel;
   private JTextField osVersionField;
   private JLabel hostLabel;
   JTextField hostField;
   private LinkButton connectivityButton;
   private JButton advancedButton;
   JCheckBox nonInstrumentedBox;
   JButton deployButton;
   private JButton cancelButton;
   private List<Device> devices;
   /**
    * Filled from the device manager on the first generated name. Every name generateDeviceName
    * returns is then added, so consecutive generated names differ.
    */
   private Set<String> usedNames = null;
   /**
    * True for the modify constructor. In that mode selectDevice skips the non-instrumented
    * validation and getSelectedDevice leaves the profile untouched.
    */
   private boolean modifyMode = false;

   /**
    * Add mode. The nonInstrumentedMode argument is ignored, and a null device list is replaced by
    * an empty one so later loops work.
    */
   public IPhoneDeviceDialog(final Frame owner, @SuppressWarnings("unused") final String nonInstrumentedMode, final ConnectionType iosType, final List<Device> devices, final boolean localDevice)  {
      super(owner, true);
      setTitle(UiUtils.getString("iphone.AddDialog.title"));
      modifyMode = false;
      this.localDevice = localDevice;
      deviceType = null;
      this.devices = devices;
      if(null == this.devices)
      {
    	  this.devices = new ArrayList<Device>();
      }
      // Must run before layout and listener registration, which both use the widgets. It also runs
      // selectDevice for the first device, before any listener is attached.
      initComponents(null, this.devices);
      keyDispatcher = new HostKeyDispatcher(this);
      // Stays active until dispose removes it.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
      layoutComponents();
      // The name field is still empty here, so the first validity check disables OK. The same
      // empty text becomes NonInstrumentedListener's device name.
      registerListeners(this.nameField.getText());
      final Device2 serialNumberDevice;
      // Runs only when deviceMap has entries. A registry name that is non-empty and differs from
      // the serial becomes the name; otherwise the field is left as is.
      if ((deviceCombo != null) && !deviceMap.isEmpty()
            && ((serialNumberDevice = (Device2) ((MutableTriple) deviceMap.get(deviceCombo.getSelectedIndex())).getRight()) != null)
            && (serialNumberDevice instanceof Device2)) {
         DeviceGenericInfo genericInfo;
         if (((genericInfo = DeviceRegistry.getInstance().getGenericInfo(serialNumberDevice)).getName() != null) && !genericInfo.getName().isEmpty() && !genericInfo.getSerialNumber().equalsIgnoreCase(genericInfo.getName())) {
            this.nameField.setText(genericInfo.getName());
            updateNameValidity(this.nameField.getText());
         }
         // For example, a registry name equal to the serial leaves the field empty, so refreshName
         // generates one from the selected type.
         if ((nameField.getText() == null) || nameField.getText().isEmpty()) {
            refreshName();
         }
      }
      // Selecting all lets the first keystroke replace the suggested name.
      this.nameField.selectAll();
   }

   /**
    * Modify mode. The model is treated as a Device2 and is the only combo entry, and the form
    * shows its stored host. No key dispatcher is registered here.
    */
   public IPhoneDeviceDialog(final Frame owner, final String displayName, final Object model, final boolean localDevice)  {
      super(owner, true);
      setTitle(UiUtils.getString("iphone.ModifyDialog.title"));
      modifyMode = true;
      this.localDevice = localDevice;
      deviceType = ((Device2) model).getProfile().getConnectionType();
      devices = new ArrayList<Device>();
      devices.add((Device) model);
      initComponents(((Device2) model).getProfile().getHost(), devices);

      layoutComponents();
      this.nameField.setText(displayName);
      // The display name serves both as the first validity check and as the checkbox listener's
      // device name.
      registerListeners(displayName);
      deviceCombo.setEnabled(true);
   }

   /**
    * Creates every widget and fills deviceMap from fixedDevices. host is the stored host in modify
    * mode and null when adding.
    */
   @SuppressWarnings({
      "unchecked", "boxing"
   })
   private void initComponents(final String host, final List<Device> fixedDevices) {
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // Missing project properties fall back to fixed defaults.
      user = StudioModel.getInstance().getOrCreateProject().getProperty("default.ios.user");
      if (user == null) {
         user = "root";
      }
      password = StudioModel.getInstance().getOrCreateProject().getProperty("default.ios.password");
      if (password == null) {
         password = "alpine";
      }
      nameLabel = new JLabel(UiUtils.getString("iphoneAdd.NameLabel.text"));
      serialLabel = new JLabel(UiUtils.getString("iphoneAdd.SnLabel.text"));

      nameField = new JTextField();

      typeLabel = new JLabel(UiUtils.getString("iphoneAdd.TypeLabel.text"));
      typeCombo = new JComboBox<Object>();

      // A set removes duplicate strings and the sort gives a stable alphabetical order for the
      // type combo.
      final Set<String> temp = new HashSet<String>();
      for (final ConnectionType typeI : ConnectionType.values()) {
         temp.add(typeI.toString());
      }
      final String[] types = temp.toArray(new String[temp.size()]);
      Arrays.sort(types);
      final DefaultComboBoxModel<Object> typesModel = new DefaultComboBoxModel<>(types);
      typeCombo.setModel(typesModel);
      typeCombo.setEditable(false);

      String name;
      // Iterating over all devices identified by agent
      for (final Device device : fixedDevices)  {
          DeviceGenericInfo deviceGenericInfo = DeviceRegistry.getInstance().getGenericInfo(device);
          _log.info(deviceGenericInfo);
          // The candidate name starts as the last serial number recorded by Device. The registry
          // name replaces it only when that value is empty or equals this device's serial,
          // ignoring case; otherwise the last serial stays.
          name = Device.getLastSerialNumber();
        if (name.isEmpty() || device.getProfile().getSerialNumber().equalsIgnoreCase(name)){
          if (deviceGenericInfo.getName() != null && !deviceGenericInfo.getName().isEmpty()) {
             name = deviceGenericInfo.getName();
          }
        }

         // Generating here also reserves the name in usedNames. It uses the type combo's current
         // selection, which is its first item at this point.
         if(name.isEmpty()) {
            name = generateDeviceName(device);
         }
         // add device to device combo
         deviceMap.add(device.getProfile().getSerialNumber(), name, device);
      }

      deviceCombo =  new JComboBox<>();
      // getLefts yields serial numbers, so combo items are serials in deviceMap order.
      deviceCombo.setModel(new DefaultComboBoxModel<>(deviceMap.getLefts()));
      UiUtils.addComboContextMenu(deviceCombo);

      hostLabel = new JLabel(UiUtils.getString("iphoneAdd.HostLabel.text"));
      nonInstrumentedBox = new JCheckBox("Enable non-instrumented mode");
      nonInstrumentedBox.setOpaque(false);
      // Deploy starts enabled only for the USB host; selectDevice recomputes it from the device
      // afterwards.
      boolean enabled = false;
      String currentHost = host;
      if ((currentHost == null) || currentHost.isEmpty()) {
         currentHost = IPhoneDeviceDialog.usbHost;
      }
      if (IPhoneDeviceDialog.usbHost.equals(currentHost)) {
         enabled = true;
      }
      hostField = new JTextField(currentHost);
      UiUtils.addContextMenu(new JTextComponent[] {hostField});
      connectivityButton = new LinkButton(UiUtils.getString("addWPDevice.ConnectyvityLabel.text"));
      advancedButton = new JButton(UiUtils.getString("deviceProperties.AdvanceConfigurationButton.text"));

      osVersionLabel = new JLabel(UiUtils.getString("iphoneAdd.OsVersionLabel.text"));
      osVersionField = new JTextField();
      osVersionField.setEditable(false);

      deployButton = new JButton(UiUtils.getString("iphoneAdd.DeployButton.text"));
      deployButton.setOpaque(true);
      deployButton.setEnabled(enabled);
      // Created hidden; selectDevice and HostKeyDispatcher still toggle its enabled state.
      deployButton.setVisible(false);

      cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));


      // With an empty list, selectDevice returns at once because the combo has no selected item.
      selectDevice(fixedDevices.size() > 0 ? fixedDevices.get(0) : null);
   }

   /**
    * Matches the combo's serial against devices and writes a generated name. With no match,
    * setText(null) clears the field and the validity check disables OK.
    */
   final void refreshName() {
      final String selectedSerial = String.valueOf(deviceCombo.getSelectedItem());
      String str = null;
      for (final Device device : devices) {
         if (selectedSerial.equals(device.getProfile().getSerialNumber())) {
        	 str = generateDeviceName(device);
            break;
         }
      }
      this.nameField.setText(str);
      updateNameValidity(this.nameField.getText());
   }

   /**
    * Prefers a registry name that differs from the serial. Otherwise it builds a name from the
    * selected connection type, suffixed to avoid names already in use.
    */
   private String generateDeviceName(final Device device) {
      DeviceGenericInfo deviceGenericInfo = DeviceRegistry.getInstance().getGenericInfo(device);

      String name = deviceGenericInfo.getName();
      if (name != null && !name.isEmpty() && !name.equalsIgnoreCase(deviceGenericInfo.getSerialNumber())){
         return name;
      }

      final String baseDeviceName;
      baseDeviceName = null != getSelectedType() ? getSelectedType().toString() : null;

      String defaultName = baseDeviceName;
      // Seeded once with the names of existing IPHONE and IPHONE_APP devices.
      if (usedNames == null) {
         Set<DeviceType> deviceTypes = new HashSet<DeviceType>();
         deviceTypes.add(DeviceType.IPHONE);
         deviceTypes.add(DeviceType.IPHONE_APP);
          List<String> keys = DeviceManager.getInstance().getDeviceKeys(deviceTypes);
          DeviceManager.getInstance();
          usedNames = DeviceManager.getDeviceNames(keys);
      }
      // Tries the base name, then base plus " (1)" up to " (19)". With "X" and "X (1)" taken, the
      // loop makes "X (1)", then "X (2)", and stops because "X (2)" is free. When all are taken, "
      // (19)" is returned.
      int index = 1;
      for (;(index < 20) && usedNames.contains(defaultName); index++) {
         defaultName = baseDeviceName + " (" + index + ")";
      }
      usedNames.add(defaultName);
      return defaultName;
   }

   /**
    * Puts label and field pairs in rows 1 to 9 of a five-column form, the checkbox and deploy
    * button in row 11, and the help link and advanced button in row 13. OK and Cancel sit in a
    * panel at the bottom.
    */
   private void layoutComponents() {
      JPanel contentPane;
      (contentPane = (JPanel) getContentPane()).setBorder(contentBorder);
      contentPane.setLayout(new BorderLayout());
      final FormLayout mainLayout = new FormLayout("default, $lcgap, default:grow, $ugap, default", "4*(default, $rgap), default, $pgap, default, $ugap, default");
      final JPanel mainPanel = new JPanel(mainLayout);
      mainPanel.setBorder(panelBorder);
      mainPanel.setBackground(textColor);

      mainPanel.add(nameLabel, CC.xy(1, 1));
      nameField.setColumns(24);
      mainPanel.add(nameField, CC.xywh(3, 1, 3, 1));
      mainPanel.add(serialLabel, CC.xy(1, 3));
      mainPanel.add(deviceCombo, CC.xywh(3, 3, 3, 1));
      mainPanel.add(typeLabel, CC.xy(1, 5));
      mainPanel.add(typeCombo, CC.xywh(3, 5, 3, 1));
      mainPanel.add(osVersionLabel, CC.xy(1, 7));
      mainPanel.add(osVersionField, CC.xywh(3, 7, 3, 1));
      mainPanel.add(hostLabel, CC.xy(1, 9));
      mainPanel.add(hostField, CC.xyw(3, 9, 3));
      nonInstrumentedBox.setBorder(BorderFactory.createEmptyBorder());
      mainPanel.add(nonInstrumentedBox, CC.xy(3, 11, CC.LEFT, CC.DEFAULT));
      mainPanel.add(deployButton, CC.xy(5, 11, CC.RIGHT, CC.DEFAULT));
      mainPanel.add(connectivityButton, CC.xy(3, 13, CC.LEFT, CC.DEFAULT));
      mainPanel.add(advancedButton, CC.xy(5, 13));

      contentPane.add(mainPanel, BorderLayout.CENTER);

      final FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
      // Grouping columns 2 and 4 gives OK and Cancel the same width.
      buttonsLayout.setColumnGroups(new int[][] {
         {
            2, 4
         }
      });
      final JPanel buttonsPanel = new JPanel(buttonsLayout);
      buttonsPanel.setBorder(buttonPanelBorder);

      buttonsPanel.add(okButton, CC.xy(2, 1));
      buttonsPanel.add(cancelButton, CC.xy(4, 1));

      contentPane.add(buttonsPanel, BorderLayout.SOUTH);
      setResizable(false);
      pack();
   }

   /**
    * Installs the bundled browser and launch-agent packages, found under bin in the working
    * directory, onto the current device. It then returns whether the agent reports as installed.
    * Install and uninstall failures are ignored; an InternalException from the check is rethrown
    * and other check failures return false.
    */
   final boolean deployAgents() {
      // Create a progress dialog
      final ProgressDialog progressDlg = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
      progressDlg.setIndeterminate(true);
      progressDlg.setTitle(UiUtils.getString("iphoneAdd.ProgressDialog.title1"));
      // Queued on the event thread so this method carries on installing instead of waiting on the
      // dialog.
      SwingUtilities.invokeLater(new ShowProgressTask(this, progressDlg));

      // Get the path of the browser app
      final File browserFile = new File(new File(new File(System.getProperty("user.dir"), "bin"), "ipas"), "Browser.ipa");
      final Device device = currentDevice();
      final File launchAgentFile = new File(new File(new File(System.getProperty("user.dir"), "bin"), "native"), "LaunchAgent.ipa");
      try {
         // Any existing launch agent is removed first so the install below replaces it.
         device.uninstall("com.experitest.LaunchAgent", false);
      }
      catch (final Exception e) {
         // Do nothing
      }
      try {
         device.install(browserFile.getAbsolutePath(), false);
      }
      catch (final Exception e) {
         // Do nothing
      }
      try {
         device.install(launchAgentFile.getAbsolutePath(), false);
      }
      catch (final Exception e) {
         // Do nothing
      }
      try  {
    	 // A one-second pause before the agent is queried; an interrupt just ends the pause early.
    	 Thread.sleep(1000);
      }
      catch(final InterruptedException e)
      {
      }
      try {
         return com.experitest.device.ios.IosAgentClient.forSerial(device.getProfile().getSerialNumber()).isInstalled(Device.AGENT_ID);
      }
      catch (final InternalException ie) {
         _log.warn("Got an InternaException"); //$NON-NLS-1$
         throw ie;
      }
      catch (final Exception e) {
         _log.warn("Exception : ", e); //$NON-NLS-1$
         return false;
      }
      finally {
         // The dialog is disposed whether the check returns, fails or rethrows.
         progressDlg.dispose();
      }
   }

   /**
    * Attaches one listener object per control, each holding this dialog. The argument is the
    * initial name, used for the first OK check and given to NonInstrumentedListener.
    */
   private void registerListeners(final String nonInstrumentedMode) {
      nameField.addKeyListener(new IPhoneDeviceNameKeyListener(this));
      typeCombo.addItemListener(new TypeComboListener(this));
      hostField.addKeyListener(new HostKeyListener(this));
      deviceCombo.addItemListener(new SerialComboListener(this));
      connectivityButton.addActionListener(new HelpListener(this));
      advancedButton.addActionListener(new PropertiesListener(this));
      deployButton.addActionListener(new ConnectButtonListener(this));
      nonInstrumentedBox.addItemListener(new NonInstrumentedListener(this, nonInstrumentedMode));
      okButton.addActionListener(new ConfirmListener(this));
      cancelButton.addActionListener(new IPhoneDeviceCancelListener(this));
      // cancelled stays true unless ConfirmListener clears it, so any other way of closing counts
      // as cancelling.
      cancelled = true;
      updateNameValidity(nonInstrumentedMode);
   }

   public final void updateNonInstrumentedState() {
      Device device;
	  // The box is usable only when a device exists and supports non-instrumented mode.
	  boolean enabled = ((device = currentDevice()) != null) && device.supportsNonInstrumented();
      if (getHost().equals(IPhoneDeviceDialog.usbHost)) {
         nonInstrumentedBox.setEnabled(enabled);
      }
      else {
         // Unchecking fires an item event, but NonInstrumentedListener acts only on a checked box.
         nonInstrumentedBox.setSelected(false);
         nonInstrumentedBox.setEnabled(false);
      }
   }

   public final String getHost() {
      String text;
      // This prefix test is case-sensitive, unlike HostKeyDispatcher's. For example, the prefix
      // followed by any agent name returns the USB text.
      if ((text = hostField.getText()).startsWith(IPhoneDeviceDialog.cloudHostPrefix)) {
         return IPhoneDeviceDialog.usbHost;
      }
      return text;
   }

   public final ConnectionType getSelectedType() {
      // The combo's current string is mapped back through fromDisplayName.
      return ConnectionType.fromDisplayName(String.valueOf(typeCombo.getSelectedItem()));
   }

   @SuppressWarnings("boxing")
   final void selectDevice(final Device device) {
      final String selectedDevice;
      // With no selected serial nothing is updated.
      if ((selectedDevice = (String) deviceCombo.getSelectedItem()) == null) {
         return;
      }
      if (device != null) {
         deviceType = device.getProfile().getConnectionType();
         if (deviceType != null) {
            final String deviceTypeAsString = ConnectionType.toDisplayName(deviceType);
            typeCombo.setSelectedItem(deviceTypeAsString);
         }
      }
      boolean remote = false;

      String host = null;
      if (remote = device.getProfile().isRemote()) {
         host = IPhoneDeviceDialog.cloudHostPrefix + device.getProfile().getRemoteAgent();
      }
      else if (((host = device.getProfile().getHost()) == null) || host.startsWith("127.0.0.1")) {
         host = IPhoneDeviceDialog.usbHost;
      }
      boolean enableDeploy = false;
      // Deploy is enabled only for the USB or cloud host on a deployable device.
      if ((host.equals(IPhoneDeviceDialog.usbHost) || host.startsWith(IPhoneDeviceDialog.cloudHostPrefix)) && device.isDeployable()) {
         enableDeploy = true;
      }
      deployButton.setEnabled(enableDeploy);

      hostField.setText(host);
      boolean modifiedInThisCall = false;
      if (!modifyMode) {
         try {
            // In add mode, a validate call that completes without throwing counts as the mode
            // being active.
            com.experitest.device.ios.mode.NonInstrumentedModeManager.getInstance().validate(selectedDevice, true);
            modifiedInThisCall = true;
         }
         catch (final Exception e) {}
      }
      // Once listeners are registered, checking the box here fires NonInstrumentedListener, which
      // starts enablement for the selected serial.
      nonInstrumentedBox.setSelected(device.supportsNonInstrumented() && (device.isNonInstrumented() || modifiedInThisCall));
      updateNameValidity(this.nameField.getText());
      updateNonInstrumentedState();
      // The OS version comes from the registry info of whichever device the combo now selects.
      DeviceGenericInfo info = DeviceRegistry.getInstance().getGenericInfo(currentDevice());
      osVersionField.setText(info.getVersion());
   }

   /**
    * @return the selected device, with the entered host, type and name applied when adding
    */
   public final Device getSelectedDevice() {
      Device2 device;
      final String selectedDevice;
      // With no selection, a new placeholder with an empty profile is built: IosDevice for a local
      // device, AppIphoneDevice otherwise.
      if ((selectedDevice = (String) deviceCombo.getSelectedItem()) != null) {
         device = (Device) ((MutableTriple) deviceMap.get(deviceCombo.getSelectedIndex())).getRight();
      }
      else if (localDevice) {
         device = new IosDevice(new DeviceProfile(null, null, DeviceType.IPHONE));
      }
      else {
         device = new AppIphoneDevice(new DeviceProfile(null, null, DeviceType.IPHONE_APP));
      }
      // The profile is saved only when a name is entered.
      if (!modifyMode) {
        ((Device) device).getProfile().setHost(getHost());
        ((Device) device).getProfile().setConnectionType(getSelectedType());
         if ((nameField.getText() != null) && !nameField.getText().isEmpty()) {
           	 (((Device) device).getProfile()).setName(nameField.getText());
           	 (((Device) device).getProfile()).save();
         }
      }

      // In add mode every call rewrites host and type, and saves the profile again whenever a name
      // is present.
      return (Device) device;
   }

   /**
    * Same selection rule as getSelectedDevice, but without changing the profile.
    */
   public final Device currentDevice() {
      Device2 device;
      final String serialNumber;
      // When nothing is selected, each call builds a new placeholder, so two calls then return
      // different objects.
      if ((serialNumber = (String) deviceCombo.getSelectedItem()) != null) {
         device = (Device) ((MutableTriple) deviceMap.get(deviceCombo.getSelectedIndex())).getRight();
      }
      else if (localDevice) {
         device = new IosDevice(new DeviceProfile(null, null, DeviceType.IPHONE));
      }
      else {
         device = new AppIphoneDevice(new DeviceProfile(null, null, DeviceType.IPHONE_APP));
      }
      return (Device) device;
   }

   /**
    * A null or empty name disables OK. Otherwise OK follows the manager's availability check for
    * the device returned by currentDevice.
    */
   public final void updateNameValidity(final String nonInstrumentedModeTmp) {
      DeviceManager manager;
      // The parameter carries the name to check; callers pass the name field's text or the initial
      // display name.
      if ((nonInstrumentedModeTmp == null) || nonInstrumentedModeTmp.isEmpty()) {
         okButton.setEnabled(false);
         return;
      }
      if (!(
      	manager = DeviceManager.getInstance()).isNameAvailable(nonInstrumentedModeTmp, this.currentDevice())) {
         okButton.setEnabled(false);
      } else {
         okButton.setEnabled(true);
      }
   }

   /**
    * Removes the host key dispatcher so it stops reacting to key releases once the dialog is gone,
    * then clears the field.
    */
   @Override
   public final void dispose() {
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
      keyDispatcher = null;
      super.dispose();
   }
}
