/*
 * Two dialogs share this class. One is a modal grid of vendor USB-driver links with an OK button.
 * The other is a modal choice between installing an application from a file or from the cloud, and
 * it shows itself as soon as it is constructed. installApplication runs an import inside a
 * progress dialog. installCloudApplication lets the user pick from the cloud applications that
 * match the device type, then installs the chosen one inside a progress dialog. The static start
 * methods simply forward to these two instance methods.
 */
package talberen;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.ApplicationManager;
import talberen.app.DeviceApplication;
import talberen.app.appmanager.ui.action.AppInstallAction;
import talberen.app.appmanager.ui.action.ImportAppAction;
import talberen.app.appmanager.ui.action.RadioToggleListener;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.actions.ActionBase;

import com.experitest.device.Device2;
import com.experitest.device.DeviceType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.apache.commons.collections.CollectionUtils;

public class InstallAppDialog extends BaseDialog {

	public InstallAppDialog(JFrame parent, boolean asIDE) {
		super(parent, true);
		// Shows a message in the north area and the vendor link grid in the center, sized by pack.
		setTitle(UiUtils.getString("download.device.usb.drivers.dialog.title")); //$NON-NLS-1$
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		this.add(new JLabel(UiUtils.getString("download.device.usb.drivers.dialog.unknown.device")),BorderLayout.NORTH); //$NON-NLS-1$
		this.add(createVendorPanel(),BorderLayout.CENTER);
		this.pack();
	}

	private JPanel createVendorPanel() {
		List<LinkButton> components=new ArrayList<LinkButton>();
		for (UsbDriverVendor vendor:UsbDriverVendor.values()) {
			// The label key comes from the lowercased constant name, so SAMSUNG reads
			// "download.device.usb.drivers.dialog.manufature.title.samsung".
			LinkButton linkButton=new LinkButton(UiUtils.getString(String.format("download.device.usb.drivers.dialog.manufature.title.%s",vendor.name().toLowerCase()))); //$NON-NLS-1$
			linkButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			linkButton.setHorizontalAlignment(SwingConstants.LEFT);
			linkButton.addActionListener(new DriverLinkListener(this, vendor));
			components.add(linkButton);
		}
		// a gap row and a content row for every vendor link
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < components.size(); i++) {
			rows.append("9dlu, pref:grow, "); //$NON-NLS-1$
		}
		// The five columns are a 5dlu margin, the left link column, a 25dlu gap, the right link
		// column and a 20dlu column that holds OK.
		JPanel content=new JPanel(new FormLayout("5dlu, pref:grow, 25dlu, pref:grow, 20dlu", rows.toString())); //$NON-NLS-1$

		CellConstraints cc = new CellConstraints();
		// Each pass places up to two links and moves y down three rows. With eight vendors, links
		// land on rows 3, 6, 9 and 12, and OK lands on row 15.
		int y=3;
		for (int i = 0; i < components.size(); i++) {
			content.add(components.get(i),
					cc.xy(2, y, CellConstraints.LEFT, CellConstraints.CENTER));
			if (i + 1 < components.size()) {
				// This consumes the next link for the right column; with an odd count, the last
				// row holds only a left link.
				i++;
				content.add(components.get(i),
						cc.xy(4, y, CellConstraints.LEFT, CellConstraints.CENTER));
			}
			y+=3;
		}

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new CloseDialogListener(this));
		// OK goes in the last column, on the row after the final pair of links.
		content.add(okButton, cc.xy(5, y));
		return content;
	}

	public InstallAppDialog(Frame parent, boolean modal, Device2 device) {
		super(parent, true);
		setTitle("Install application"); //$NON-NLS-1$
		JRadioButton installFromFileButton = new JRadioButton(
				"Install from File");
		JRadioButton installFromCloudButton = new JRadioButton(
				"Install from Cloud");
		// File install is preselected, and the ButtonGroup makes the two choices mutually
		// exclusive.
		installFromFileButton.setSelected(true);
		ButtonGroup group = new ButtonGroup();
		group.add(installFromFileButton);
		group.add(installFromCloudButton);
		// The size is fixed rather than packed.
		this.setSize(300, 120);
		this.setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel(new FlowLayout());
		JPanel southPanel = new JPanel(new BorderLayout());
		centerPanel.setLayout(new FlowLayout());
		centerPanel.add(installFromFileButton);
		centerPanel.add(installFromCloudButton);
		JButton updateButton = new JButton("OK", ActionBase.loadIcon("/talberen/resources/ico_install_app"));
		southPanel.add(updateButton, BorderLayout.EAST);
		// The listener receives the file button, so it can tell which choice was made, and the
		// device to install onto.
		updateButton.addActionListener(new RadioToggleListener(this,
				installFromFileButton, device));
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(southPanel, BorderLayout.SOUTH);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(null);
		// The dialog was created modal, so this call blocks and the constructor returns only after
		// the dialog is closed.
		this.setVisible(true);
	}

	public void installApplication(Device2 device) {

		ComponentFactory.createProgressDialog(
				"Installing application", new ImportAppAction(this, device));
	}

	public void installCloudApplication(Device2 device) {
		List<DeviceApplication> apps;
		// Android and Android-browser devices are offered the apps of both types combined; every
		// other device type sees only its own type.
		if (device.getDeviceType() != DeviceType.android
				&& device.getDeviceType() != DeviceType.androidBrowser) {
			apps = ApplicationManager.getInstance().getApplicationsByType(
					device.getDeviceType());
		} else {
			apps = ApplicationManager.getInstance().getApplicationsByType(
					DeviceType.android);
			apps.addAll(ApplicationManager.getInstance().getApplicationsByType(
					DeviceType.androidBrowser));

		}
		// When no apps are found, the user sees a message and nothing is installed.
		if (CollectionUtils.isEmpty(apps)) {
			JOptionPane.showMessageDialog(
					TalbeRenApp.getApp().getMainFrame(),
					"No cloud applications are available");
			return;
		}

		// Options are package names, in the order the app list returns them.
		String[] options = new String[apps.size()];
		int i = 0;
		for (DeviceApplication app : apps) {
			options[i++] = app.getPackageName();
		}
		// The result is null when the user cancels, and no option is preselected.
		String result = (String) JOptionPane.showInputDialog(TalbeRenApp
				.getApp().getMainFrame(), "Select cloud application to install",
				"Install cloud application", JOptionPane.QUESTION_MESSAGE,
				ActionBase.loadIcon("/talberen/resources/ico_install_app"), options, null);
		DeviceApplication selectedApp = null;
		for (DeviceApplication app : apps) {
			// equalsIgnoreCase(null) is false, so a cancel leaves selectedApp null. If several
			// package names differ only in case, the last one wins.
			if (app.getPackageName().equalsIgnoreCase(result)) {
				selectedApp = app;
			}
		}

		if (selectedApp == null) {
			return;
		}
		ComponentFactory.createProgressDialog("Install cloud application",
				new AppInstallAction(this, selectedApp,device));
	}

	/**
	 * The static helpers let callers that hold a dialog and a device start either install.
	 */
	public static void startInstall(InstallAppDialog dialog, Device2 device) {
		dialog.installApplication(device);
	}

	public static void startCloudInstall(InstallAppDialog dialog, Device2 device) {
		dialog.installCloudApplication(device);
	}

}
