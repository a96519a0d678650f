// Stand-in for the agent's test-tool add-in controller: opens the studio's device and application managers and iOS signing; the rest is not available.
package com.experitest.image.agent.qtpaddin;

import javax.swing.JOptionPane;

import talberen.AppManagerDialog;
import talberen.DevicesDialog;
import talberen.IosConfigAction;

public class QtpAddinController {
	public static void innerOpenDeviceManager() {
		DevicesDialog.open(null, false);
	}

	public static void innerOpenApplicationManager() {
		AppManagerDialog.getInstance().setVisible(true);
	}

	public static void innerOpenLicManager() {
		notAvailable("licence manager");
	}

	public static void innerOpenIosSignConfig() {
		IosConfigAction.getInstance().actionPerformed(null);
	}

	private static void notAvailable(String what) {
		JOptionPane.showMessageDialog(null, "The agent's " + what + " is not available.", what, JOptionPane.INFORMATION_MESSAGE);
	}
}
