// Stand-in for the dialog that picks a BlackBerry device and takes its password.
package com.experitest.image.agent.bb;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class BlackBerryDeviceDialog extends JDialog {
	public final JPasswordField passwordField = new JPasswordField();
	private final JComboBox<String> deviceCombo = new JComboBox<>();
	private final List<String[]> devices;
	private boolean approved;

	/** devices as BlackBerryBridge.listDevices gives them. */
	public BlackBerryDeviceDialog(Frame owner, List<String[]> devices) {
		super(owner, "BlackBerry device", true);
		this.devices = devices;
		for (String[] device : devices) {
			deviceCombo.addItem(device[1] + " (" + device[0] + ")");
		}
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("Device"));
		fields.add(deviceCombo);
		fields.add(new JLabel("Password"));
		fields.add(passwordField);
		JButton ok = new JButton("OK");
		ok.setEnabled(!devices.isEmpty());
		ok.addActionListener(e -> {
			approved = true;
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean isApproved() {
		return approved;
	}

	/** The chosen device's id, or null. */
	public String getDeviceId() {
		int index = deviceCombo.getSelectedIndex();
		return index < 0 ? null : devices.get(index)[0];
	}
}
