/*
 * Builds a modal dialog that lists the applications of an available, local Android device and can
 * pull an application file from that device into a temporary folder. The device combo, the two
 * name lists, the table model and the import button are package fields that the helper listeners
 * and threads read and write directly. reloadApplications shows a placeholder row and starts
 * ApplicationListThread. The row filter and search field narrow the visible rows, and a valid row
 * selection enables Import. The dialog registers for device events, and each of the four callbacks
 * rebuilds the combo under the shared lock.
 */
package talberen.app.androidimport;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ThemedTable;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public final class AndroidImportDialog extends BaseDialog implements  DeviceListener{
	/**
	 * displayNames supplies the visible rows, including the one-line status messages; packageNames
	 * stays empty while a message is shown.
	 */
	ArrayList<String> packageNames, displayNames;
	JTable appTable;
	AbstractTableModel appTableModel;
	JComboBox<Device2> deviceCombo;	
	JButton importButton;
	/**
	 * Monitor shared with ImportClickListener: device-list rebuilds and the start of an import
	 * both synchronize on it.
	 */
	Object lock = new Object();
	private JButton cancelButton;		
	SearchTextField searchField;	
	private JLabel deviceLabel;
	/**
	 * Set from the constructor argument only when it is an Android device, then replaced by the
	 * combo's current selection.
	 */
	AndroidDevice selectedDevice;
	private ArrayList<AndroidDevice> androidDevices;	


	public AndroidImportDialog(Frame owner, boolean modal, Device2 dev) {
		super(owner, true);
		
		if (dev instanceof AndroidDevice) {
			selectedDevice = (AndroidDevice)dev;
		}
		
		setTitle(UiUtils.getString("importFromAndroid.Dialog.title"));
		
		deviceLabel = new JLabel(UiUtils.getString("importFromAndroid.DeviceLabel.text"));
		deviceCombo = new JComboBox<Device2>();
		androidDevices = new ArrayList<AndroidDevice>();
		// The combo is filled before DeviceSelectionListener is attached, so the model changes
		// made here reach no listener.
		populateDevices(selectedDevice);
		deviceCombo.addActionListener(new DeviceSelectionListener(this));
		// If the given device was filtered out, the new model's default selection wins: its first
		// device, or null when the list is empty.
		if (deviceCombo.getSelectedItem() != null) {
			selectedDevice = (AndroidDevice)deviceCombo.getSelectedItem();
		}
		
		packageNames = new ArrayList<String>();
		displayNames = new ArrayList<String>();
		appTable = new ThemedTable();
		appTable.setFillsViewportHeight(true);
		appTable.getTableHeader().setBackground(textColor);
		appTable.setDefaultRenderer(Object.class, ThemedTable.centerRenderer);
		appTable.setBackground(textColor);
		appTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
		
		// PackageFilter reads searchField, which is still null until it is created further down,
		// so the first reload shows every row unfiltered.
		appTableModel = new ApplicationsTableModel(this);
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(appTableModel);
		sorter.setRowFilter(new PackageFilter(this));
		appTable.setModel(appTableModel);
		appTable.setRowSorter(sorter);
		appTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		appTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
		reloadApplications();
		
		importButton = new JButton(UiUtils.getString("importFromAndroid.ImportButton.text"));
		importButton.setEnabled(false); 
		
		searchField = new SearchTextField();
		searchField.addKeyListener(new SearchKeyListener(this));
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
		
		JPanel mainContent = (JPanel)getContentPane();
		mainContent.setBorder(contentBorder);
		mainContent.setLayout(new BorderLayout());
		
		// Columns are a 7px margin, label, gap, growing combo and 7px margin; the table and search
		// field each span all five columns.
		FormLayout mainLayout = new FormLayout("7px, default, $lcgap, default:grow, 7px", "$rgap, default, $rgap, fill:default:grow, fill:default:grow");
		JPanel mainPanel = new JPanel(mainLayout);
		mainPanel.setBorder(panelBorder);
		mainPanel.setBackground(textColor);
		mainPanel.add(deviceLabel, CC.xy(2, 2));
		mainPanel.add(deviceCombo, CC.xy(4, 2));
		
		JScrollPane powerViewPane = new JScrollPane(appTable);
		powerViewPane.setBorder(emptyBorder);
		powerViewPane.setViewportBorder(emptyBorder);
		powerViewPane.setOpaque(false);
		mainPanel.add(powerViewPane, CC.xywh(1, 4, 5, 1));
		mainPanel.add(searchField, CC.xywh(1, 5, 5, 1));
		mainContent.add(mainPanel, BorderLayout.CENTER);
		
		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref" );
		buttonLayout.setColumnGroups(new int[][] {{2, 4}});
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(importButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		mainContent.add(buttonPanel, BorderLayout.SOUTH);
		
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
		addWindowListener(new AndroidDialogCloseListener(this));
		importButton.addActionListener(new ImportClickListener(this));
		cancelButton.addActionListener(new RefreshActionListener(this));
		DeviceManager.getInstance().addListener(this);
	}


	/**
	 * Keeps only available, non-remote Android devices. Selection order: selDevice if it is still
	 * listed, else the previous selection if it is still listed, else the model's first item.
	 * Example: with devices A and B listed, B previously selected and selDevice null, B stays
	 * selected.
	 */
	void populateDevices(AndroidDevice selDevice) {
		androidDevices.clear();
		for (Device2 thisDev : (List<Device2>) DeviceManager.getInstance().devices) {
			if (((thisDev) instanceof AndroidDevice) && (thisDev.isAvailable()) && !(thisDev.getAgent().isRemote())) {
				androidDevices.add((AndroidDevice)thisDev);
			}
		}
		// The old selection is read before setModel replaces the model.
		selectedDevice= (AndroidDevice) deviceCombo.getSelectedItem();		
							
		deviceCombo.setModel(new DefaultComboBoxModel<Device2>(androidDevices.toArray(new Device2[0])));		
		if ((selDevice != null) && androidDevices.contains(selDevice)) {			
			deviceCombo.setSelectedItem(selDevice);
		} else {
			if ((selectedDevice != null) && androidDevices.contains(selectedDevice)) {
				deviceCombo.setSelectedItem(selectedDevice);
			}
		}
	}

	
	final void reloadApplications() {
		packageNames.clear();
		displayNames.clear();
		displayNames.add(UiUtils.getString("importFromAndroid.ApplicationsList.message1"));
		appTableModel.fireTableDataChanged();
		appTable.setEnabled(false);
		
		// With no device, the placeholder is swapped for a second message and no thread starts, so
		// the table stays disabled.
		if (selectedDevice == null) {
			packageNames.clear();
			displayNames.clear();
			displayNames.add(UiUtils.getString("importFromAndroid.ApplicationsList.message2"));
			appTableModel.fireTableDataChanged();
			return;
		}
		
		new ApplicationListThread(this).start();
	}
	
	
	/**
	 * Runs an adb pull of pkgName from the combo's selected device into the temp directory while a
	 * three-step progress dialog is shown, then returns a File built from that directory and the
	 * derived name.
	 */
	final File copyApplicationFromDevice(String pkgName) {
		ProgressDialog dlg;
		File tempDir = Device2.getTempDirectory();
		tempDir.mkdir();
		dlg = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
		dlg.setTitle(UiUtils.getString("importFromAndroid.CopyingProgressDialog.title"));
		dlg.setProgressRange(0, 3);
		dlg.updateProgress(0, UiUtils.getString("importFromAndroid.CopyingProgressDialog.message"));
		String apkName = "";
		SwingUtilities.invokeLater(new ShowProgressRunnable(this, dlg));
		
		try {
			String tempDirPath = tempDir.getPath();
			// Example: "/data/app/com.x-1/base.apk" splits into 5 parts with a leading empty one,
			// so the name becomes "com.x-1.apk" and the pull targets that file inside the temp
			// directory; a shorter path keeps its last part and pulls into the directory.
			String[] tmp = pkgName.split("/");
			int len = tmp.length;
			// a path ending in base.apk is copied under its parent folder's name
			if (len > 4) {
				if (tmp[len-1].equalsIgnoreCase("base.apk")) {
					apkName = tmp[len-2];
					apkName += ".apk";
					tempDirPath += File.separator + apkName;
				} else {
					apkName = tmp[len-1];
				}
			} else {
				apkName = tmp[len-1];
			}
			
			((AndroidDevice)deviceCombo.getSelectedItem()).runAdb(0x0EA60, dlg, new String[] {"pull", pkgName, tempDirPath});
		} finally {
			// The progress dialog is closed even if the pull throws.
			dlg.setVisible(false);
			dlg.dispose();	
		}
		
		return new File(tempDir.getAbsolutePath(), apkName);
	}

	
	public final void onDeviceStateChanged(Device2 device, DeviceStatus newStatus) {
		refreshDeviceList();		
	}


	/**
	 * All four DeviceListener callbacks end up here; passing null keeps the current selection if
	 * that device is still listed.
	 */
	void refreshDeviceList() {
		synchronized (lock) {
			populateDevices(null);
		}
	}


	public final void onDevicesChanged() {
		refreshDeviceList();		
	}


	public final void onDeviceAdded(Device2 dev) {
		refreshDeviceList();		
	}


	public final void onDeviceRemoved(Device2 dev) {
		refreshDeviceList();		
	}
}
