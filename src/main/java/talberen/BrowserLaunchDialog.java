/*
 * Modal dialog, owned by the application frame, that collects a URL, a browser choice and a
 * support-check flag for a list of devices. The radio buttons' listeners manage prefix, and OK
 * hands the whole dialog to BrowserLaunchWorker behind a modal, indeterminate progress dialog.
 * Cancel only marks the dialog cancelled and disposes it, so no worker runs.
 */
package talberen;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import com.experitest.device.Device2;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

/**
 * Asks for a URL and opens it in the browser of each device given, through BrowserLaunchWorker.
 * The URL may be prefixed with the browser type ("chrome:") to pick that browser over the default.
 */
public final class BrowserLaunchDialog extends BaseDialog {
	static final Logger log = Logger.getLogger(BrowserLaunchDialog.class);

	final List<Device2> devices;
	/** Put before the URL typed: "" for the default browser, else the type name and a colon. */
	String prefix = "";
	/**
	 * Label of the second radio button, the only choice besides the default browser.
	 */
	final String typeName = "Chrome";
	final JTextField urlField = new JTextField(30);
	/** When selected, devices that cannot run a browser are reported before the launch. */
	final JCheckBox browserCheckBox = new JCheckBox("Check browser support", true);

	/**
	 * The default radio starts selected, which matches prefix starting empty.
	 */
	public BrowserLaunchDialog(ArrayList<Device2> devices) {
		super(ApplicationController.getInstance().getFrame(), true);
		this.devices = devices;
		setTitle("Launch Browser");
		JRadioButton defaultRadio = new JRadioButton("Default browser", true);
		defaultRadio.addActionListener(new ClearPrefixListener(this));
		JRadioButton typeRadio = new JRadioButton(typeName);
		typeRadio.addActionListener(new SetPrefixListener(this));
		// Grouping makes the two radios exclusive, so exactly one browser choice is active at a
		// time.
		ButtonGroup group = new ButtonGroup();
		group.add(defaultRadio);
		group.add(typeRadio);
		JPanel content = (JPanel) getContentPane();
		content.setBorder(contentBorder);
		content.setLayout(new BorderLayout());
		// Three columns (label, gap, growing field) and three rows (URL, radios, check box)
		// separated by related gaps.
		JPanel panel = new JPanel(new FormLayout("default, $lcgap, default:grow", "default, $rgap, default, $rgap, default"));
		panel.setBorder(panelBorder);
		panel.add(new JLabel("URL:"), CC.xy(1, 1));
		panel.add(urlField, CC.xy(3, 1));
		JPanel radios = new JPanel();
		radios.add(defaultRadio);
		radios.add(typeRadio);
		panel.add(radios, CC.xy(3, 3));
		panel.add(browserCheckBox, CC.xy(3, 5));
		content.add(panel, BorderLayout.CENTER);
		// Assigns the inherited okButton field, which is also made the default button below so
		// Enter launches.
		okButton = new JButton(UiUtils.getString("ok.Action.text"));
		okButton.addActionListener(new LaunchListener());
		JButton cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
		cancelButton.addActionListener(new DisposeListener());
		// The glue column pushes both buttons to the right edge.
		JPanel buttons = new JPanel(new FormLayout("$glue, $button, $rgap, $button", "pref"));
		buttons.setBorder(buttonPanelBorder);
		buttons.add(okButton, CC.xy(2, 1));
		buttons.add(cancelButton, CC.xy(4, 1));
		content.add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(getOwner());
	}

	private final class LaunchListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// confirmed is set before dispose so it is already true when the modal dialog returns.
			confirmed = true;
			dispose();
			ProgressDialog progress = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
			progress.setIndeterminate(true);
			// The worker must be started before the progress dialog is shown, because setVisible
			// on a modal dialog blocks until it closes. Dispose only releases window resources, so
			// the worker can still read this dialog's fields.
			new BrowserLaunchWorker(BrowserLaunchDialog.this, progress).execute();
			progress.setVisible(true);
		}
	}

	private final class DisposeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			cancelled = true;
			dispose();
		}
	}
}
