/*
 * Provides a single non-modal dialog for managing device applications, with a device combo, an
 * application table and a toolbar of install, launch, stop, clear-data, uninstall, delete, import
 * and browser actions. The one instance is built when the class is initialized, and its
 * constructor loads applications and devices. It then wires each button to a listener object that
 * receives this dialog. Whenever the table selection changes, updateButtons recomputes which
 * actions are enabled from the devices the table reports and the selected application row. Imports
 * go from importFromDisk to installFromFile, which starts an InstallFileThread. installApp
 * installs a file, reloads and instruments the application list, selects the new row and can chain
 * into the install button.
 */
package talberen;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceType;
import com.experitest.device.instrumentation.Instrumenter;
import com.experitest.utils.ChangeEvent2;
import com.experitest.utils.ProgressCallback;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.ActionBase;
import talberen.actions.ExchangeAction;
import talberen.app.ApplicationManager;
import talberen.app.ApplicationTable;
import talberen.app.DeviceApplication;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.ThemedTable;
import talberen.panels.DevicesTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class AppManagerDialog extends BaseDialog
{
	/**
	 * Receives a warning when loadDevices fails and an error when installApp fails.
	 */
	static final Logger log = Logger.getLogger(AppManagerDialog.class);
	/**
	 * Created eagerly at class initialization, so the first touch of this class runs the whole
	 * constructor, including application and device loading.
	 */
	private static AppManagerDialog instance = new AppManagerDialog(ApplicationController.getInstance()
			.getFrame());
	/**
	 * Set to true by updateButtons whenever a table row is selected and exposed through
	 * isAppSelected; it is separate from the local of the same name inside updateButtons.
	 */
	private static boolean appSelected;
	public JTable appTable;
	public JButton installButton;
	public JButton stopButton;
	public JButton uninstallButton;
	public JButton deleteButton;
	public JButton  launchButton;
	public JButton   clearDataButton;
	public JButton importButton;
	public JButton browserButton;
	/**
	 * When true, getDevice returns fixedDevice instead of the combo selection; setFixedDevice only
	 * stores the device, so this flag is switched on its own.
	 */
	public boolean useFixedDevice = false;
	private Device2 fixedDevice = null;
	public CompactToolBar toolBar;
	private JComboBox<com.experitest.device.Device2> deviceCombo;
	private JLabel devicesLabel;

	private AppManagerDialog(Frame frame)
	{
		super(frame, false);
		// Loads the application list before the table is created, so ApplicationManager can
		// resolve rows when updateButtons looks up the selected application.
		ApplicationManager.getInstance().loadApplications();
		setTitle(UiUtils.getString("appManager.Dialog.title"));
		// Manual mode reuses the shared ApplicationTable instance; otherwise this dialog gets its
		// own table.
		appTable = TalbeRenApp.manualMode ? ApplicationTable.getInstance() : new ApplicationTable();
		appTable.setDefaultRenderer(Object.class, ThemedTable.leftRenderer);
		appTable.setFillsViewportHeight(true);
		devicesLabel = new JLabel(UiUtils.getString("appManager.DevicesLabel.text"));
		deviceCombo = new JComboBox<>();
		// Preferred, maximum and minimum are all 344x21, so the combo keeps that size in the
		// FormLayout.
		deviceCombo.setPreferredSize(new Dimension(344, 21));
		deviceCombo.setMaximumSize(new Dimension(344, 21));
		deviceCombo.setMinimumSize(new Dimension(344, 21));
		// Devices are loaded before RefreshAppsListener is attached further down, so setting the
		// initial selection does not fire it.
		loadDevices();
		
		
		toolBar = new CompactToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		if (TalbeRenApp.uftAddon)
			toolBar.setOrientation(1);
		installButton = new IconButton();
		installButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_install_app"));
		installButton.setToolTipText(UiUtils.getString("appManager.InstallApplicationLabel.text"));
		toolBar.add(installButton);

		launchButton = new IconButton();
		launchButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_Launch_App"));
		launchButton.setToolTipText(UiUtils.getString("appManager.LaunchApplicationLabel.text"));
		toolBar.add(launchButton);
		
		stopButton = new IconButton();
		stopButton.setIcon(ActionBase.loadIcon("/talberen/resources/StopAction"));
		stopButton.setToolTipText(UiUtils.getString("closeApplicationButton.text"));
		toolBar.add(stopButton);
		clearDataButton = new IconButton();
		clearDataButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_Clear_data"));
		clearDataButton.setToolTipText(UiUtils.getString("appManager.ClearApplicationDataLabel.text"));
		toolBar.add(clearDataButton);
		
		uninstallButton = new IconButton();
		uninstallButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_Uninstall"));
		uninstallButton.setToolTipText(UiUtils.getString("uninstallApplicationButton.text"));
		toolBar.add(uninstallButton);
		deleteButton = new IconButton();
		deleteButton.setIcon(ActionBase.loadIcon("/talberen/resources/delete"));
		deleteButton.setToolTipText(UiUtils.getString("deleteApplicationButton.text"));
		toolBar.add(deleteButton);
		importButton = new IconButton();
		importButton.setIcon(ActionBase.loadIcon("/talberen/resources/ico_import"));
		importButton.setToolTipText(UiUtils.getString("appManager.ImportSignApplicationButton.text"));
		toolBar.add(importButton);
		
		
		browserButton = new IconButton();
		browserButton.setIcon(ActionBase.loadIcon("/talberen/resources/url"));
		browserButton.setToolTipText("Launch Browser");
		toolBar.add(browserButton);
		
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());
			
			devicesLabel.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
			appTable.getTableHeader().setBackground(textColor);
			appTable.setBackground(textColor);
			appTable.setPreferredScrollableViewportSize(new Dimension(400, 250));
			JScrollPane scrollPane = new JScrollPane(appTable);
			scrollPane.setBorder(emptyBorder);
			scrollPane.setViewportBorder(emptyBorder);
			// Columns are label, gap, growing combo, gap and toolbar; rows are gap, combo row, gap
			// and table row.
			FormLayout layout = new FormLayout("default, $lcgap, default:grow, $lcgap, default",
					"$rgap, default, $rgap, default");
			JPanel panel = new JPanel(layout);
			panel.setBorder(this.panelBorder);
			panel.setBackground(textColor);
			
			panel.add(devicesLabel, CC.xy(1, 2));
			panel.add(deviceCombo, CC.xy(3, 2));
			// The toolbar spans rows 1 to 4 of column 5, so it sits beside both the combo row and
			// the table.
			panel.add(toolBar, CC.xywh(5, 1, 1, 4));
			
			// The table spans columns 1 to 4, lying under the label and combo but not under the
			// toolbar.
			panel.add(scrollPane, CC.xywh(1, 4, 4, 1));
			
			contentPane.add(panel, BorderLayout.CENTER);

			// The glue column pushes the OK button to the right edge.
			FormLayout fl = new FormLayout("$glue, $button", "pref");
			JPanel buttonPanel = new JPanel(fl);
			buttonPanel.setBorder(buttonPanelBorder);
			buttonPanel.add(okButton, CC.xy(2, 1));
			contentPane.add(buttonPanel, BorderLayout.SOUTH);

		setResizable(false);
		pack();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		
		appTable.getSelectionModel().addListSelectionListener(new AppSelectionListener(this));

		// Sets the starting state: with no row selected, only import and, if the table reports
		// ready and manageable devices, the browser button can be enabled.
		updateButtons();
		if ((deviceCombo != null) && (deviceCombo.getSelectedItem() != null))
			deviceCombo.setToolTipText(deviceCombo.getSelectedItem().toString());
		deviceCombo.addActionListener(new RefreshAppsListener(this));
		
		// Changes in the main DevicesTable selection are routed into this dialog through
		// ListSelectionHandler.
		DevicesTable.getInstance().getSelectionModel().addListSelectionListener(new ListSelectionHandler(this));
		installButton.addActionListener(new InstallAppListener(this));
		launchButton.addActionListener(new LaunchAppActionListener(this));
		stopButton.addActionListener(new StopAppListener(this));
		
		clearDataButton.addActionListener(new ClearAppDataListener(this));
		uninstallButton.addActionListener(new UninstallAppListener(this));
		deleteButton.addActionListener(new DeleteAppListener(this));
		
		okButton.addActionListener(new DisposeActionListener(this));
		importButton.addActionListener(new ImportAppListener(this));
		browserButton.addActionListener(new BrowserLaunchListener(this));

		
	}

	public static AppManagerDialog getInstance()
	{
		return instance;
	}

	public static boolean isAppSelected()
	{
		return appSelected;
	}

	/**
	 * Returns the device the toolbar actions target; with useFixedDevice false, a combo with no
	 * selection gives null.
	 */
	public final Device2 getDevice()
	{
		if (this.useFixedDevice)
			return this.fixedDevice;
		return (Device2) this.deviceCombo.getSelectedItem();
	}

	/**
	 * devicesReady is true only if every selected device is usable: iOS devices and simulators count
	 * regardless of status, the others must be RESERVED or ONLINE. devicesManageable also requires every
	 * non-iOS device to support app management. No selection, or any null entry, makes both false.
	 */
	final void updateButtons()
	{
		boolean androidApp = false;
		boolean iPhoneApp = false;
		boolean androidDevice = false;
		boolean devicesManageable;
		ArrayList<Device2> selectedDevices = ((ApplicationTable) this.appTable).getSelectedDevices();
		// Both flags start true only when at least one device is selected, and the loop can only
		// clear them.
		boolean devicesReady = devicesManageable = selectedDevices.size() > 0;
		for (com.experitest.device.Device2 d : selectedDevices) {
			if (d == null) {
				devicesManageable = false;
				devicesReady = false;
				break;
			}
			// reflects the type of the last device checked
			androidDevice = d.getDeviceType().equals(DeviceType.ANDROID);
			// iPhone and iPad devices skip the status and app-management checks; the &= true keeps
			// whatever value the flags already hold.
			if (d.getDeviceType().equals(DeviceType.IPHONE)
					|| d.getDeviceType().equals(DeviceType.IPAD)) {
				devicesReady &= true;
				devicesManageable &= true;
				continue;
			}
			devicesReady &= (d.status.equals(DeviceStatus.RESERVED) || d.status
					.equals(DeviceStatus.ONLINE));

			devicesManageable &= d.supportsAppManagement();
		}

		// The selected view row is -1 when nothing is selected.
		boolean appSelected = this.appTable.getSelectedRow() >= 0;
		if (appSelected) {
			// The view row is converted to a model index because ApplicationManager is indexed in
			// model order, which can differ when the table is sorted.
			DeviceApplication ai = ApplicationManager.getInstance()
					.getApplication(
							this.appTable.convertRowIndexToModel(this.appTable.getSelectedRow()));
			androidApp = ai.getDeviceType() == DeviceType.ANDROID;
			 iPhoneApp = ai.getDeviceType() == DeviceType.IPHONE;
			 if ((!androidApp) && (ai.getDeviceType() != (DeviceType.ANDROID_EMULATOR))
						&& (ai.getDeviceType() != (DeviceType.ANDROID_VIRTUAL))) {
				AppManagerDialog.appSelected = true;
			 } else {
				AppManagerDialog.appSelected = true;
			 }
		}
		
		// This is true when more than one device is selected, so the negated
		// form limits those actions to at most one device.
		boolean multipleDevicesSelected = ((ApplicationTable) this.appTable).getSelectedDevices().size() > 1;
		// Delete depends only on a row being selected. For example, two ONLINE manageable Android
		// devices and a selected row enable delete, import, install and browser, but not launch,
		// stop, clear data or uninstall.
		this.deleteButton.setEnabled(appSelected);
		this.importButton.setEnabled(true);
		this.launchButton.setEnabled((!multipleDevicesSelected) && (devicesReady) && (appSelected));
		// Stop is not offered for iPhone applications; iPad ones are not excluded here.
		this.stopButton.setEnabled((!multipleDevicesSelected) && (devicesReady) && (appSelected) && (!iPhoneApp));
		this.clearDataButton.setEnabled((!multipleDevicesSelected) && (devicesReady) && (appSelected)
				&& (androidApp) && (androidDevice));
		this.installButton.setEnabled((devicesReady) && (appSelected) && (devicesManageable));
		this.uninstallButton.setEnabled((!multipleDevicesSelected) && (devicesReady) && (appSelected)
				&& (devicesManageable));
		// Browser launch needs usable, manageable devices but no selected application.
		this.browserButton.setEnabled((devicesReady) && (devicesManageable));
	}

	/**
	 * Chooses the initial combo selection in this order: the device named in DevicesTable; else
	 * the last available ONLINE device found, because oneOnline is overwritten on each match; else
	 * the first entry, which ExchangeAction's table may replace when exactly one row is selected
	 * there.
	 */
	public final void loadDevices()
	{
		try {
			String selectedDevice = DevicesTable.getInstance().getSelectedDeviceName();

			DeviceManager dm = DeviceManager.getInstance();
			Iterator<Device2> devicesIterator = dm.devices.iterator();

			com.experitest.device.Device2 selectedDev = null;
			Device2 oneOnline = null;
			// Collects the available devices only to test whether any exist; the combo's contents
			// come from DeviceComboModel.
			ArrayList devices = new ArrayList();
			while (devicesIterator.hasNext()) {
				Device2 di = devicesIterator.next();

				if (di.isAvailable()) {
					devices.add(di);

					if ((selectedDevice != null) && (di.getInfo().getName().equals(selectedDevice)))
						selectedDev = di;
					if (di.status == DeviceStatus.ONLINE) {
						oneOnline = di;
					}
				}
			}
			this.deviceCombo.setModel(new DeviceComboModel(this));
			if (selectedDev != null) {
				this.deviceCombo.setSelectedItem(selectedDev);
			}
			else if (oneOnline != null) {
				this.deviceCombo.setSelectedItem(oneOnline);
			}
			else if (devices.size() > 0) {
				this.deviceCombo.setSelectedIndex(0);
				try {
					ExchangeAction ea = ExchangeAction.getInstance();
					JTable table = ea.table;
					if (table != null) {
						int[] selectedRows = table.getSelectedRows();
						if ((selectedRows != null) && (selectedRows.length == 1)) {
							// Converts the view row to a model index before passing it to
							// DeviceManager.getDevice.
							selectedRows[0] = table.convertRowIndexToModel(selectedRows[0]);
							Device2 device = DeviceManager.getInstance().getDevice(selectedRows[0]);
							this.deviceCombo.setSelectedItem(device);
						}
					}
				} catch (Exception e) {
					// keep the first device selected
				}
			}
			if (this.deviceCombo.getSelectedItem() != null) {
				this.deviceCombo.setToolTipText(this.deviceCombo.getSelectedItem().toString());
			}
		} catch (Exception ex) {
			// Any failure is only logged, so the combo may keep its earlier model and selection.
			log.warn(ex.getMessage(), ex);
		}
	}

	public void importFromDisk()
	{

		// The chooser remembers its last folder under this key and starts in the user's home
		// directory the first time.
		JFileChooser fileChooser = UiUtils.newPersistentFileChooser("import.app.from.disk.path",
				System.getProperty("user.home"));
		UiUtils.removeFilePanePopup(fileChooser);
		fileChooser.setDialogTitle(UiUtils.getString("appManager.FileDialog.title"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(true);

		fileChooser.setFileFilter(new AppFileFilter(this));
		UiUtils.minimizeUntilChooserCloses(fileChooser);

		
		// Cancelling or closing the chooser returns without installing anything.
		if (fileChooser.showDialog(ApplicationController.getInstance().getFrame(),
				UiUtils.getString("importFromAndroid.ImportButton.text")) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File file = fileChooser.getSelectedFile();

		file.getName();

	
		// The label is passed in the threadName argument position.
		installFromFile(file, true, "Import from disk");
	}

	public final void installFromFile(final File file, final boolean install,
			final String threadName) {

		// The thread is started before the progress dialog is shown, so the work runs while the
		// dialog is displayed.
		ProgressDialog progressBar = new ProgressDialog(
					ApplicationController.getInstance().getFrame(), false, true);
			progressBar.setTitle(UiUtils.getString("appManager.ProgressDialog.title5"));
			InstallFileThread thread = new InstallFileThread(this, threadName, file, true, progressBar);
			thread.start();

			progressBar.setVisible(true);
	
	    }

		
	
	

	/**
	 * Installs the file, reloads the list and instruments the newly loaded application. When no
	 * provider is given, a ProgressCallback is created, and failures are then only logged instead
	 * of also shown in an error dialog.
	 */
	public final void installApp(File file, boolean install, ChangeEvent2 provider) {
		
		ChangeEvent2 activeProvider = provider;
		if (activeProvider == null)
			activeProvider = ProgressCallback.create();
		try {
			ApplicationManager.getInstance().install(file, activeProvider);
			
			DeviceApplication ai = ApplicationManager.getInstance().loadApplications();
			Instrumenter.instrument(ai);
			((AbstractTableModel) this.appTable.getModel()).fireTableDataChanged();

			if (ai != null) {
				int index = ApplicationManager.getInstance().indexOf(ai);
				if (index != -1) {
					// convertRowIndexToView gives -1 when the row is filtered out of view, and
					// then nothing is selected.
					int viewIndex = this.appTable.convertRowIndexToView(index);
					if (viewIndex != -1) {
						// Selecting the row reaches the AppSelectionListener registered in the
						// constructor, so the button states reflect the new application before
						// installButton is checked.
						this.appTable.setRowSelectionInterval(viewIndex, viewIndex);
						this.appTable.getSelectionModel().setSelectionInterval(viewIndex, viewIndex);
					}
				}

				if (install) {
					// The install prompt is offered only if updateButtons left the install button
					// enabled for the current devices.
					if (this.installButton.isEnabled()) {
						int option = MessageDialogs.askConfirmWithOptions(
								UiUtils.getString("appManager.ConfirmDialog.message3"),
								UiUtils.getString("appManager.InstallApplicationLabel.text"), 0);

						// Option 0 is the first choice of the confirmation; the provider is
						// disposed before doClick fires the install button's listener.
						if (option == 0) {
							activeProvider.dispose();
							this.installButton.doClick();
						}

					}

				}

			}

		} catch (Exception ex) {
			if (provider != null)
				MessageDialogs.showError(ex.getMessage(),
						UiUtils.getString("appManager.ErrorDialog.title5"));
			log.error(ex.getMessage(), ex);
		} finally {
			activeProvider.dispose();
		}
	}

	public final void setFixedDevice(Device2 dd)
	{
		// Notifies the table that its data changed so it redraws after the device swap.
		this.fixedDevice = dd;
		((AbstractTableModel) this.appTable.getModel()).fireTableDataChanged();
	}
}
