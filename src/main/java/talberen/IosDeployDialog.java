/*
 * Dialog asking for the user name and password to deploy an iOS device with. Deploy hands the
 * dialog to DeployClickListener, which reads userField, passwordField and device through package
 * access, copies the credentials onto the device, clears cancelled and starts the deployment and
 * progress threads. Cancel only disposes the dialog. The dialog starts marked cancelled, so
 * closing it any other way reports cancellation.
 */
package talberen;

import com.experitest.image.agent.iphone.IosDevice;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;

public final class IosDeployDialog extends BaseDialog
{
	private javax.swing.JLabel userLabel;
	/**
	 * Read by DeployClickListener and copied into the device's user field.
	 */
	javax.swing.JTextField userField;
	private javax.swing.JLabel passwordLabel;
	/**
	 * Its text becomes the device password when Deploy is pressed.
	 */
	javax.swing.JTextField passwordField;
	private javax.swing.JButton deployButton;
	private javax.swing.JButton cancelButton;
	/**
	 * Assigned last in the constructor; listeners read it only when clicked, after construction.
	 */
	IosDevice device;

	public IosDeployDialog(Frame frame, String user, String password, IosDevice device)
	{
		super(frame, true);
		
		IosDeployDialog me = this;
		
		me.setTitle(UiUtils.getString("iosDeployAgent.Dialog.title"));

		me.userLabel = new javax.swing.JLabel(UiUtils.getString("iosDeployAgent.UserLabel.text"));
		me.userField = new javax.swing.JTextField(user);

		me.passwordLabel = new javax.swing.JLabel(UiUtils.getString("iosDeployAgent.PasswordLabel.text"));
		me.passwordField = new javax.swing.JTextField(password);

		me.deployButton = new javax.swing.JButton();
		me.deployButton.setText(UiUtils.getString("iosDeployAgent.DeployLabel.text"));
		me.cancelButton = new javax.swing.JButton(UiUtils.getString("cancel.Action.text"));

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(this.contentBorder);
		contentPane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default, $lcgap, default:grow", "default, $rgap, default");
		JPanel editPanel = new JPanel(layout);
		editPanel.setBorder(this.panelBorder);
		editPanel.setBackground(this.textColor);
		editPanel.add(me.userLabel, CC.xy(1, 1));
		// Twelve columns set the preferred width the layout gives the field column.
		me.userField.setColumns(12);
		editPanel.add(me.userField, CC.xy(3, 1));
		editPanel.add(me.passwordLabel, CC.xy(1, 3));
		editPanel.add(me.passwordField, CC.xy(3, 3));
		contentPane.add(editPanel, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Both buttons get the same width.
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(this.buttonPanelBorder);

		buttonPanel.add(me.deployButton, CC.xy(2, 1));
		buttonPanel.add(me.cancelButton, CC.xy(4, 1));

		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		me.pack();
		me.setResizable(false);
		me.setLocationRelativeTo(me.getOwner());

		me.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

		me.deployButton.addActionListener(new DeployClickListener(me));

		me.cancelButton.addActionListener(new CancelClickListener(me));

		cancelled = true;
		this.device = device;
	}
}
