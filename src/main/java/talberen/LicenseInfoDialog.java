/*
 * Builds a modal view of the licence: the constructor lays out a status label, a key/value table
 * and five buttons, then fills them once. refresh is the one method that rewrites keys,
 * valuesByKey and the label, and it notifies the table model afterwards. The static validate and
 * revalidate helpers only supply it a new status.
 */
package talberen;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.experitest.License.LicenseManager3;
import com.experitest.License.LicenseStatus;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

/**
 * Shows the licence properties as a key/value table with the licence state, and lets the user
 * validate or reload the licence, open the licence portal or the log folder. With exitOnClose set,
 * closing it ends the application (for a start without a valid licence).
 */
public final class LicenseInfoDialog extends BaseDialog {
	/**
	 * Only stored here; the close button's ExitOnCloseListener is given this dialog and so can
	 * read it.
	 */
	boolean exitOnClose;
	/**
	 * Package-visible so code holding this dialog, such as the table model, can look values up by
	 * key; rebuilt on every refresh.
	 */
	final Map<String, String> valuesByKey = new HashMap<String, String>();
	/**
	 * Row order for the table, handed to the model by reference, so refresh clears and refills it
	 * in place rather than replacing it.
	 */
	private final ArrayList<String> keys = new ArrayList<String>();
	private final KeyValueTableModel tableModel;
	private final JLabel statusLabel = new JLabel();

	public LicenseInfoDialog(Frame parent, boolean exitOnClose) {
		super(parent, true);
		this.exitOnClose = exitOnClose;
		setTitle(UiUtils.getString("license.Information.Action.text"));
		tableModel = new KeyValueTableModel(this, keys, UiUtils.getStringArray("licenseInfo.Columns[]"));
		JTable table = new JTable(tableModel);
		JPanel content = (JPanel) getContentPane();
		content.setBorder(contentBorder);
		content.setLayout(new BorderLayout());
		JPanel panel = new JPanel(new BorderLayout(0, 7));
		panel.setBorder(panelBorder);
		panel.add(statusLabel, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		content.add(panel, BorderLayout.CENTER);
		JButton validateButton = new JButton(UiUtils.getString("licenseInfo.ValidateButton.text"));
		validateButton.addActionListener(new ValidateListener(this));
		JButton reloadButton = new JButton(UiUtils.getString("refresh.Action.text"));
		reloadButton.addActionListener(new RevalidateListener(this));
		JButton portalButton = new JButton(UiUtils.getString("licenseInfo.PortalButton.text"));
		portalButton.addActionListener(new OpenLicensePortalListener(this));
		JButton logButton = new JButton(UiUtils.getString("openLogsFolder.Action.text"));
		logButton.addActionListener(new OpenLogFolderListener(this));
		// okButton is the close button; making it the default button below lets Enter trigger it.
		okButton = new JButton(UiUtils.getString("close.Action.text"));
		okButton.addActionListener(new ExitOnCloseListener(this));
		FormLayout buttonLayout = new FormLayout("$button, $rgap, $button, $rgap, $button, $rgap, $button, $glue, $button", "pref");
		JPanel buttons = new JPanel(buttonLayout);
		buttons.setBorder(buttonPanelBorder);
		buttons.add(validateButton, CC.xy(1, 1));
		buttons.add(reloadButton, CC.xy(3, 1));
		buttons.add(portalButton, CC.xy(5, 1));
		buttons.add(logButton, CC.xy(7, 1));
		buttons.add(okButton, CC.xy(9, 1));
		content.add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		// Filled once before pack with validate(false); the validate and revalidate helpers pass
		// true instead.
		refresh(LicenseManager3.getInstance().validate(false));
		pack();
		setLocationRelativeTo(parent);
	}

	/** Reloads the table from the licence properties and shows the given status. */
	private void refresh(int status) {
		// Both are cleared first, so keys gone from the licence vanish; null properties leave the
		// table empty.
		keys.clear();
		valuesByKey.clear();
		Properties properties = LicenseManager3.getInstance().getLicenseProperties();
		if (properties != null) {
			// propertyNames also yields keys from any defaults, which getProperty resolves; rows
			// follow the Properties table order, not a sorted one.
			for (Enumeration<?> e = properties.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				keys.add(key);
				valuesByKey.put(key, properties.getProperty(key));
			}
		}
		// Any status other than LicenseStatus.VALID shows the invalid text.
		statusLabel.setText(UiUtils.getString(status == LicenseStatus.VALID ? "licenseInfo.Valid.text" : "licenseInfo.Invalid.text"));
		// Fired last, once keys and valuesByKey agree, so the table reads complete data.
		tableModel.fireTableDataChanged();
	}

	/** Validates the licence as it stands and shows the result. */
	static void validate(LicenseInfoDialog dialog) {
		dialog.refresh(LicenseManager3.getInstance().validate(true));
	}

	/** Reads the licence again, then validates it. */
	static void revalidate(LicenseInfoDialog dialog) {
		// Reloading comes first so the validation and the refreshed table see the newly read
		// licence.
		LicenseManager3.getInstance().reloadLicense();
		validate(dialog);
	}
}
