/*
 * Builds a small modal dialog that asks whether an application should be imported from disk or
 * from a device. Two radio buttons, with disk preselected, sit in a one-column form. The inherited
 * OK button is made the root pane's default button, so pressing Enter confirms the choice. The
 * option listeners keep the two buttons mutually exclusive. ImportActionListener reads which
 * button is selected, closes this dialog and continues the import.
 */
package talberen.app.androidimport;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class ImportSourceDialog extends BaseDialog {
	/**
	 * Package-visible so that the option and import listeners can read and set the buttons
	 * directly.
	 */
	JRadioButton diskRadio, deviceRadio;


	public ImportSourceDialog(Frame owner, boolean modal) {
		super(owner, true);
		
		setTitle(UiUtils.getString("chooseImportSource.Dialog.title"));

		diskRadio = new JRadioButton(UiUtils.getString("importAppFromDisk.RadioButton.text"));
		diskRadio.setSelected(true);
		diskRadio.setOpaque(false);

		deviceRadio = new JRadioButton(UiUtils.getString("importAppFromDevice.RadioButton.text"));
		deviceRadio.setSelected(false);
		deviceRadio.setOpaque(false);
		JPanel mainContent = (JPanel)getContentPane();
		mainContent.setBorder(contentBorder);
		mainContent.setLayout(new BorderLayout());
		
		// Row 2 is only the gap between the two radio buttons.
		FormLayout mainLayout = new FormLayout("default:grow", "default, $lgap, default");
		JPanel radioPanel = new JPanel(mainLayout);
		radioPanel.setBorder(panelBorder);
		radioPanel.setBackground(textColor);
		radioPanel.add(diskRadio, CC.xy(1, 1));
		radioPanel.add(deviceRadio, CC.xy(1, 3));
		mainContent.add(radioPanel, BorderLayout.CENTER);
		
		FormLayout buttonLayout = new FormLayout("$glue, $button","pref");
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));
		mainContent.add(buttonPanel, BorderLayout.SOUTH);
		
		pack();
		setResizable(false);
		setLocationRelativeTo(getParent());
		getRootPane().setDefaultButton(okButton);

		addWindowListener(new DialogWindowCloseListener(this));
		diskRadio.addActionListener(new DiskOptionListener(this));
		deviceRadio.addActionListener(new DeviceOptionListener(this));
		okButton.addActionListener(new ImportActionListener(this));
	}
}
