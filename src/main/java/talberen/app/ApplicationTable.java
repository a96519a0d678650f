/*
 * A lazily created, single-selection table of applications, filtered by the devices currently
 * selected. Unless in manual mode, it gets a popup menu for copy, language import and
 * reinstrument, and a load-version entry on older licence versions. The selected devices come from
 * the devices table in manual mode, and from the app manager dialog otherwise.
 */
package talberen.app;

import com.experitest.License.LicenseManager3;
import com.experitest.device.DeviceManager;
import com.experitest.device.Device2;

import talberen.AppManagerDialog;
import talberen.TalbeRenApp;
import talberen.app.widget.infra.ThemedTable;
import talberen.panels.DevicesTable;
import talberen.UiUtils;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public final class ApplicationTable extends ThemedTable {
	
	static String[] columnNames = { UiUtils.getString("applicationsColumnNames[]") };
	static ApplicationTable instance = null;
	public JMenuItem copyItem;
	public AbstractTableModel model;
	JPopupMenu popupMenu = new JPopupMenu();

	private JMenuItem reinstrumentItem;

	public JMenuItem loadVersionItem = new LoadVersionMenuItem(this);

	JMenuItem importItem;

	public ApplicationTable() {
		model = new AppTableModel(this);
		getSelectionModel().addListSelectionListener(new ApplicationSelectionListener(this));
		setModel(model);
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, and ApplicationSelectionListener reads
		// only one selected row.
		getSelectionModel().setSelectionMode(0);
		if (!TalbeRenApp.manualMode) {
			copyItem = new JMenuItem(UiUtils.getString("copy.Action.text"));
			importItem = new JMenuItem();
			reinstrumentItem = new JMenuItem();
			popupMenu.add(reinstrumentItem);
			popupMenu.add(copyItem);
			popupMenu.add(importItem);
			String[] parts = LicenseManager3.getInstance().getVersion().split("\\.");
			// The load-version entry is added only when the major number is below 8 and the minor
			// number below 3. For example, "7.2" adds it, while "7.5" and "8.1" do not.
			if (((parts.length >= 2) && (Integer.parseInt(parts[0]) < 8)) && Integer.parseInt(parts[1]) < 3) {
				popupMenu.add(loadVersionItem);
            }
			addMouseListener(new TablePopupListener(this));
			copyItem.setAction(new CopyNameAction(this, UiUtils.getString("copyName.Action.text"),
					"CopyApplicationAction"));
			importItem.setAction(new ImportLanguageAction(this,
					UiUtils.getString("importLanguageFiles.Action.text"), "ImportLanguageFiles"));
			reinstrumentItem.setAction(new ReinstrumentAction(this,
					UiUtils.getString("reinstrument.Application.Action.text"), "ReinstrumentApplication"));
		}
		TableRowSorter<AbstractTableModel> sorter = new TableRowSorter<AbstractTableModel>(model);
		// DeviceTypeRowFilter asks this table for the selected devices on each row it tests.
		sorter.setRowFilter(new DeviceTypeRowFilter(this));
		this.setRowSorter(sorter);
		AppCellRenderer appRender = new AppCellRenderer(this);
		TableColumn column1 = null;
		column1 = getColumnModel().getColumn(0);
		column1.setCellRenderer(appRender);
	}

	public static ApplicationTable getInstance() {
		if (instance == null) {
			ensureInstance();
		}
		return instance;
	}

	/**
	 * Each call creates and stores a new table, replacing any earlier instance.
	 */
	public static void ensureInstance() {
		instance = new ApplicationTable();
	}

	public final void setReinstrumentEnabled(boolean value) {
		// In manual mode no reinstrument item is created, so the selection listener's calls have
		// nothing to change.
		if (reinstrumentItem != null) {
			reinstrumentItem.setEnabled(value);
		}
	}

	/**
	 * Manual mode collects every selected row of the devices table. Otherwise the list holds at
	 * most the single device from getSelectedDevice.
	 */
	public final ArrayList<Device2> getSelectedDevices() {
		ArrayList<Device2> selectedDevices = new ArrayList<>();
		if (!TalbeRenApp.manualMode) {
			Device2 dev = getSelectedDevice();
			if (dev != null) {
				selectedDevices.add(dev);
			}
		} else {
			for (int selectedRow : DevicesTable.getInstance().getSelectedRows()) {
				int row = selectedRow;
				selectedDevices.add(DeviceManager.getInstance()
						.getDevice(DevicesTable.getInstance().convertRowIndexToModel(row)));
			}
		}
		return selectedDevices;
	}

	/**
	 * Any exception while resolving the device yields null. getSelectedDevices then returns an
	 * empty list, and the row filter shows every application.
	 */
	public static Device2 getSelectedDevice() {
		Device2 dev = null;
		try {
			if (TalbeRenApp.manualMode) {
				dev = DeviceManager.getInstance()
						.getDevice(DevicesTable.getInstance().convertRowIndexToModel(
								DevicesTable.getInstance().getSelectedRow()));
			} else {
				dev = AppManagerDialog.getInstance().getDevice();
			}
		} catch (Exception ex) {
		}
		return dev;
	}
}
