/*
 * Modal dialog for a floating licence: two description lines sit above a labelled manager field,
 * with connect (OK) and cancel buttons at the bottom. FloatingLicenseConnectListener and
 * FloatingLicenseCancelListener record the outcome in BaseDialog's cancelled and confirmed flags
 * and then dispose the dialog. The connected flag and the OK button's label change together
 * through switchToConnected and switchToDisconnected. The connect listener branches on that flag,
 * and the dialog starts in the connected mode.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class FloatingLicenseDialog extends BaseDialog {
	private JLabel descr1Label;
	private JLabel descr2Label;
	private JLabel remoteManagerLabel;
	/**
	 * Package-visible so the connect listener can read its text.
	 */
	JTextField managerField;
	private JButton cancelButton;
	/**
	 * True while the button shows connect and the field is editable; the connect listener reads
	 * it.
	 */
	boolean connected = true;

	public FloatingLicenseDialog(Frame parent, boolean modal) {
		// The modal argument is ignored; true is always passed, so the dialog is always modal.
		super(parent, true);
		setTitle(UiUtils.getString("floatingLicense.Dialog.title"));

		/* Create components. */
		descr1Label = new JLabel(UiUtils.getString("floatingLicense.Dialog.Descr1Label.text"));
		descr2Label = new JLabel(UiUtils.getString("floatingLicense.Dialog.Descr2Label.text"));
		
		remoteManagerLabel = new JLabel(UiUtils.getString("floatingLicense.Dialog.RemoteManagerLabel.text"));
		managerField = new JTextField();
		connected = true;
		
		okButton.setText(UiUtils.getString("connect.Action.text"));
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

		/* Layout components. */
		JPanel pane = (JPanel) getContentPane();
		pane.setBorder(contentBorder);
		pane.setLayout(new BorderLayout());

		// Three columns (label, gap, growing field); rows 1, 3 and 5 hold the two descriptions and
		// the field row, and the descriptions span all three columns.
		FormLayout layout = new FormLayout(
				"default, $lcgap, default:grow",
				"default, $lgap, default, $rgap, default");
		JPanel box = new JPanel(layout);
		box.setBorder(panelBorder);
		box.setBackground(textColor);
		box.add(descr1Label,			CC.xywh(1, 1, 3, 1));
		box.add(descr2Label,			CC.xywh(1, 3, 3, 1));
		box.add(remoteManagerLabel,		CC.xy(1, 5));						
		box.add(managerField,				CC.xy(3, 5));		
		pane.add(box, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout(
				"$glue, $button, $rgap, $button",
				"pref");
		// Grouping columns 2 and 4 gives both buttons the same width, and the leading glue pushes
		// them to the right.
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttons = new JPanel(buttonLayout);
		buttons.setBorder(buttonPanelBorder);
		buttons.add(okButton,							CC.xy(2, 1));
		buttons.add(cancelButton,						CC.xy(4, 1));
		pane.add(buttons, BorderLayout.SOUTH);
		// Pressing Enter triggers the OK button.
		getRootPane().setDefaultButton(okButton);

		// pack must run after all components are added, so the size fits them, and before centring
		// on the owner.
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());

		/* Add listeners. */
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		okButton.addActionListener(new FloatingLicenseConnectListener(this));
		cancelButton.addActionListener(new FloatingLicenseCancelListener(this));
	}

	/**
	 * Also greys out the field; the connect listener then asks for confirmation instead of
	 * checking the field.
	 */
	void switchToDisconnected(){
		managerField.setEnabled(false);
		okButton.setText(UiUtils.getString("disconnect.Action.text"));
		connected = false;
	}
	
	void switchToConnected(){
		managerField.setEnabled(true);
		okButton.setText(UiUtils.getString("connect.Action.text"));
		connected = true;
	}

	/* Let the button listeners record how the dialog was closed. */
	void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
}
