/*
 * Creates and installs the system tray icon through a lazily created shared instance. The
 * constructor picks the icon image from the application's mode flags and builds the TrayIcon only
 * when a system tray exists. installTray then builds the popup menu, adds the icon to the tray and
 * wires each menu item to its listener. remove takes the icon off only once installTray has
 * fetched the tray.
 */
package talberen.app.tray;

import com.experitest.License.ErrorReporter;
import com.experitest.image.agent.Agent;

import talberen.TalbeRenApp;
import talberen.UiUtils;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TrayManager {

	private static TrayManager instance = null;

	public Image defaultImage = createImage(
			"talberen/resources/RecordAction.24.png", "tray icon");
	public Image image;
	public TrayIcon trayIcon;
	public java.awt.SystemTray tray = null;

	public TrayIconBlinker blinker = null;
	private TrayManager() {
		// The flags are tested in order, so manual mode wins over the other two, and the last
		// image is used when none is set.
		if (TalbeRenApp.manualMode) {
			image = createImage(
					"talberen/resources/ProductIcon_M_16x16.png",
					"tray icon");
		} else if (TalbeRenApp.uftAddon) {
			image = createImage(
					"talberen/resources/UFTAddon_product_icon_16.png",
					"tray icon");
		} else if (TalbeRenApp.silk) {
			image = createImage(
					"talberen/resources/SilkMobile16.png",
					"tray icon");
		} else {
			image = createImage(
					"talberen/resources/experitest Product icon_2_16.png",
					"tray icon");
		}

		// A missing resource leaves image null, and TrayIcon throws IllegalArgumentException for a
		// null image. With no system tray there is no icon.
		if (SystemTray.isSupported()) {
			trayIcon = new TrayIcon(image);
		}
		
	}




	public static TrayManager getInstance() {
		if (instance == null) {
			instance = new TrayManager();
		}
		return instance;
	}

	private static Image createImage(String path, String description) {
		// Lookup goes through Agent's class loader, so path is relative to the classpath root with
		// no leading slash.
		URL imageURL = Agent.class
				.getClassLoader().getResource(path);
		if (imageURL == null) {
			System.err.println("Resource not found: " + path);
			return null;
		} else {
			Icon icon = new ImageIcon(imageURL, description);
			return ((ImageIcon) icon).getImage();
		}
	}

	
	public void installTray() {

		// tray icon
		if (!SystemTray.isSupported()) {
			ErrorReporter
					.reportError(
							"Your system does not support tray icons,\nTherefore, you won't be able to access dialogs such as:\nDevice Manager Dialog, Application Manager dialog etc.",
							"Tray not supported");
			return;
		}
		final PopupMenu popup = new PopupMenu();
		// Setting tray here means remove still calls tray.remove if the add below fails, which has
		// no effect for an icon that was never added.
		tray = SystemTray.getSystemTray();
		java.awt.MenuItem deviceManager = new java.awt.MenuItem(
				"Device Manager");

		java.awt.MenuItem applicationManager = new java.awt.MenuItem(
				"Application Manager");
		java.awt.MenuItem signItem = new java.awt.MenuItem(
				"iOS Sign Configuration");
		java.awt.MenuItem licInfo = new java.awt.MenuItem("Licence Information");
		
		java.awt.MenuItem itemExit = new java.awt.MenuItem(UiUtils
				.getString("exitMenu.text"));

		popup.add(deviceManager);

		popup.add(applicationManager);
		popup.add(signItem);
		popup.addSeparator();
		popup.add(licInfo);
		popup.addSeparator();
		popup.add(itemExit);
		// trayIcon is non-null here because the constructor built it under the same
		// SystemTray.isSupported condition checked above.
		trayIcon.setToolTip("Mobile Add-On for QTP");
		trayIcon.setImageAutoSize(true);
		trayIcon.setPopupMenu(popup);
		try {
			tray.add(trayIcon);
		} catch (AWTException e) {
			ErrorReporter
					.reportError(
							"Failed to add the tray icon: " + e.getMessage() + ",\nTherefore, you won't be able to access dialogs such as:\nDevice Manager Dialog, Application Manager dialog etc.",
							"Tray icon error");
			return;
		}		
		// Listeners are attached only after tray.add succeeds, so on failure the menu items keep
		// no handlers.
		trayIcon.addMouseListener(new TrayClickListener(this));
		deviceManager.addActionListener(new OpenDeviceManagerListener(this));
		applicationManager
				.addActionListener(new OpenApplicationManagerListener(this));
		signItem.addActionListener(new OpenIosSignListener(this));
		licInfo.addActionListener(new OpenLicenseListener(this));
		
		itemExit.addActionListener(new ExitListener(this));

	}

	/**
	 * Does nothing until installTray has reached the tray lookup.
	 */
	public void remove() {
		if (tray != null) {
			tray.remove(trayIcon);
		}
	}
}
