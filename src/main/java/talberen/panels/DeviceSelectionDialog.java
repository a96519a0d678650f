/*
 * Builds a dialog with a device combo box, a run button and a five-column table that shows the
 * four search kinds of an image element through ElementStatusTableModel. The type of the first
 * listed device decides which native-search setting the model checks. The project's application
 * name preselects a device whose toString matches it, ignoring case. The constructor creates every
 * component before doInit lays them out, and it attaches listeners, each given this dialog, only
 * after that.
 */
package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.app.widget.infra.ThemedTable;
import talberen.model.Project;
import talberen.model.StudioModel;

import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceType;
import com.experitest.device.Device2;
import com.experitest.image.ImageElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public final class DeviceSelectionDialog extends BaseDialog
{
	ElementStatusTableModel elementTableModel;
	ImageElement config;
	JComboBox deviceComboBox;
	private JButton runButton;
	private JTable table;
	private JButton closeButton;

	public DeviceSelectionDialog(Frame frame, boolean modal,
			ImageElement config)
	{
		super(frame, modal = true);
		this.config = config;
		DeviceSelectionDialog wnd = this;
		wnd.setTitle(UiUtils.getString("testElement.Dialog.title"));
		// A device is kept if it is connected, or if its status is available, reserved or in use;
		// every other device is skipped.
		Collection<Device2> allDevices = DeviceManager.getInstance().devices;
		ArrayList devices = new ArrayList();
		for (Device2 dev : allDevices)
		{
			if ((!dev.isConnected())
					&& ((dev.status != DeviceStatus.AVAILABLE)
							&& (dev.status != DeviceStatus.RESERVED) && (dev.status != DeviceStatus.IN_USE)))
				continue;
			devices.add(dev);
		}

		wnd.runButton = new JButton("Run");

		// With no devices the type stays NONE, which matches no native branch in the model, so the
		// native row shows Disabled.
		DeviceType dt = DeviceType.NONE;
		if (devices.size() == 0)
		{
			wnd.runButton.setEnabled(false);
		}
		else
		{
			dt = ((Device2) devices.get(0)).getDeviceType();
		}
		wnd.deviceComboBox = new JComboBox();
		Project project = StudioModel.getInstance()
				.getOrCreateProject();
		String selectedDevice = project.applicationName;
		int selectedDeviceIndex = 0;
		// A linear scan that stops at the first match. With no match the index ends equal to the
		// size and is reset to 0, so for three devices with no match, 3 becomes 0.
		for (; (selectedDeviceIndex < devices.size())
				&& (!devices.get(selectedDeviceIndex).toString()
						.equalsIgnoreCase(selectedDevice)); selectedDeviceIndex++)
			;
		if (selectedDeviceIndex >= devices.size())
		{
			selectedDeviceIndex = 0;
		}

		wnd.deviceComboBox
				.setModel(new DefaultComboBoxModel(devices.toArray()));

		// The size check keeps get from being called on an empty list.
		if ((devices.size() > 0) && (devices.get(selectedDeviceIndex) != null))
		{
			wnd.deviceComboBox.setSelectedItem(devices.get(selectedDeviceIndex));
		}

		// This localized button is the one laid out and wired below, and it is enabled only when
		// at least one device is listed.
		wnd.runButton = new JButton(UiUtils.getString("run.Action.text"));
		wnd.runButton.setOpaque(true);
		wnd.runButton.setEnabled(devices.size() > 0);

		wnd.elementTableModel = new ElementStatusTableModel(this.config,
				dt);
		wnd.table = new ThemedTable(wnd.elementTableModel);
		wnd.table.setFillsViewportHeight(true);
		wnd.table.setDefaultRenderer(Object.class,
				ThemedTable.centerRenderer);

		// The five preferred widths require the localized column-name array to have at least five
		// entries, otherwise getColumn throws.
		TableColumnModel cm = wnd.table.getColumnModel();
		cm.getColumn(0).setPreferredWidth(110);
		cm.getColumn(1).setPreferredWidth(110);
		cm.getColumn(2).setPreferredWidth(80);
		cm.getColumn(3).setPreferredWidth(50);
		cm.getColumn(4).setPreferredWidth(200);
		wnd.closeButton = new JButton(UiUtils.getString("close.Action.text"));
		// doInit reads the combo box, both buttons and the table, so it must run after they are
		// created.
		doInit();
		wnd.setResizable(true);
		wnd.pack();
		// The minimum size is half the packed width and the full packed height; for example, a
		// packed 600x400 dialog gets a 300x400 minimum.
		wnd.setMinimumSize(new Dimension(wnd.getPreferredSize().width / 2,
				wnd.getPreferredSize().height));
		DeviceSelectionDialog wnd1 = this;
		// 2 is DISPOSE_ON_CLOSE.
		wnd1.setDefaultCloseOperation(2);
		wnd1.deviceComboBox.addActionListener(new DeviceComboBoxListener(
				this));
		wnd1.closeButton.addActionListener(new CloseButtonListener(this));

		wnd1.runButton.addActionListener(new RunButtonListener(this));
	}

	private void doInit()
	{
		DeviceSelectionDialog wnd = this;
		JPanel pane = (JPanel) wnd.getContentPane();
		pane.setBorder(contentBorder);
		pane.setLayout(new BorderLayout());
		wnd = this;
		// Columns are a 7px margin, the growing combo box, a gap, the run button and a gap; the
		// scroll pane sits in row 4 and spans all five columns.
		FormLayout layout = new FormLayout(
				"7px, default:grow, $lcgap, $button, $rgap",
				"$ugap, default, $lgap, default, $ugap");
		JPanel actionPanel = new JPanel(layout);
		actionPanel.setBorder(panelBorder);
		actionPanel.setBackground(textColor);
		actionPanel.add(wnd.deviceComboBox, CC.xy(2, 2));

		actionPanel.add(wnd.runButton, CC.xy(4, 2));

		wnd.table.getTableHeader().setBackground(textColor);
		wnd.table.setBackground(textColor);

		wnd.table.setPreferredScrollableViewportSize(new Dimension(500, 250));

		JScrollPane scrollPanel = new JScrollPane(wnd.table);
		scrollPanel.setBorder(emptyBorder);
		scrollPanel.setViewportBorder(emptyBorder);
		actionPanel.add(scrollPanel, CC.xywh(1, 4, 5, 1));
		pane.add(actionPanel, "Center");
		wnd = this;
		// The glue column pushes the close button to the right edge.
		FormLayout layout2 = new FormLayout("$glue, $button ", "pref");

		JPanel buttonPanel = new JPanel(layout2);
		buttonPanel.setBorder(buttonPanelBorder);

		buttonPanel.add(wnd.closeButton, CC.xy(2, 1));
		pane.add(buttonPanel, "South");
	}
}
