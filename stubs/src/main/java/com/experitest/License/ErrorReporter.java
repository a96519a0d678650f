// Stand-in for the library's reporter: shows messages through the MessageReporter the program hands
// it (else logs them), opens URLs in the desktop browser where there is one (else logs them), holds
// a feature's dongle session for the licence dialogs, and builds the device menu's install, info,
// licence and progress helpers from the program's own classes. Licensing a device is refused.
package com.experitest.License;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

import Aladdin.Hasp;
import com.experitest.device.Device2;
import com.experitest.device.DeviceCategories;
import com.experitest.device.DeviceType;
import com.experitest.utils.MessageReporter;
import talberen.FeatureFlag;
import talberen.ProgressDialog;
import talberen.actions.ActionBase;
import talberen.app.appmanager.ui.action.EnabledClickAdapter;
import talberen.app.appmanager.ui.action.OpenDialogListener;
import talberen.app.controller.ApplicationController;
import talberen.app.main.widgets.DeviceButton;

public class ErrorReporter {
	private static final Logger log = Logger.getLogger(ErrorReporter.class);
	public static MessageReporter dialogs;
	public final Hasp hasp;

	public ErrorReporter(FeatureFlag feature, Hasp hasp) {
		this.hasp = hasp;
	}

	public static void reportError(String message, String title) {
		if (dialogs != null) {
			dialogs.reportError(message, title);
		} else {
			log.error(title + ": " + message);
		}
	}

	public static void reportError(Exception e) {
		log.error("Error", e);
		reportError(String.valueOf(e.getMessage()), "Error");
	}

	public static void showError(String message, String title) {
		reportError(message, title);
	}

	public static void showMessage(String message, String title) {
		if (dialogs != null) {
			dialogs.reportInfo(message, title);
		} else {
			log.info(title + ": " + message);
		}
	}

	public static void report(String message, Logger logger) {
		logger.error(message);
	}

	public static void openURL(String url) throws IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(URI.create(url));
		} else {
			log.info("No desktop browser; URL: " + url);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static <T> T valueOrDefault(T value, T defaultValue) {
		return value != null ? value : defaultValue;
	}

	public static void writeFile(String path, String text) throws IOException {
		FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
	}

	// GETs the URL, with basic authentication when a user is given.
	public static byte[] fetch(URL url, int port, String user, String password, boolean enabled) throws IOException {
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		if (user != null) {
			String auth = user + ":" + (password == null ? "" : password);
			c.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
		}
		try (InputStream in = c.getInputStream()) {
			return IOUtils.toByteArray(in);
		} finally {
			c.disconnect();
		}
	}

	// .NET is a Windows part; it is never there in this stand-in.
	public static double getDotNetVersion() {
		return 0;
	}

	// The name field where there is one, else the combo's editor.
	public static JTextField findEditorField(JTextField field, JTextField editor) {
		return field != null ? field : editor;
	}

	// Asks where to save the device's log; null when cancelled.
	public static String chooseLogPath(Device2 device) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(device.getName() + ".log"));
		if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile().getAbsolutePath();
	}

	public static String getIconPath(DeviceType type, boolean cloud, String state) {
		return getAppIconName(type, cloud, null);
	}

	public static String getAppIconName(DeviceType type, boolean cloud, DeviceCategories category) {
		String name = type == null ? "" : type.name().toLowerCase();
		if (name.startsWith("android")) {
			return "/talberen/resources/android";
		}
		if (name.startsWith("ios") || name.startsWith("iphone") || name.startsWith("ipad") || name.endsWith("iphone")) {
			return "/talberen/resources/ios2";
		}
		return "/talberen/resources/ico_native_app";
	}

	// A busy progress dialog over the main frame, shown once the current event is handled; the
	// caller disposes it.
	public static ProgressDialog openProgressDialog() {
		final ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setIndeterminate(true);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.setVisible(true);
			}
		});
		return dialog;
	}

	// Given the path of a file just written (a device log), tells where it is; else a progress dialog.
	public static ProgressDialog showDialog(String title) {
		if (new File(title).isFile()) {
			showMessage("Saved to " + title, "Device log");
			return null;
		}
		ProgressDialog dialog = openProgressDialog();
		dialog.setTitle(title);
		return dialog;
	}

	// Opens the install dialog for the device while the button is enabled.
	public static DeviceButton createInstallButton(Device2 device, boolean showText) {
		DeviceButton button = DeviceButton.createButton("Install application",
				ActionBase.loadIcon("/talberen/resources/ico_install_app"), null, showText);
		button.addMouseListener(new EnabledClickAdapter(button, new OpenDialogListener(button, device)));
		return button;
	}

	public static DeviceButton createInfoButton(final Device2 device, boolean showText) {
		return DeviceButton.createButton("Device info", ActionBase.loadIcon("/talberen/resources/infoDialog"),
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showMessage(device.getGenericInfo().toString(), "Device info");
					}
				}, showText);
	}

	// No licence can be given to a device here; the action says so.
	public static ActionListener createLicenseAction(final Device2 device) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reportError("The device " + device + " is not licensed.", "Licence");
			}
		};
	}
}
