/*
 * Sets up the tray icon on a background thread. It builds a popup with about, hide, restore and
 * exit items, configures the shared tray manager's existing icon and adds that icon to the system
 * tray. In hidden mode the main frame is hidden first and the hide and restore items swap their
 * enabled state. If adding the icon fails, a hidden frame is shown again and the method returns
 * before any listener is attached, so the menu items do nothing.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.app.tray.ActionDispatchListener;
import talberen.app.tray.HideFrameListener;
import talberen.app.tray.OpenDialogListener;
import talberen.app.tray.ShowFrameListener;
import talberen.app.tray.TrayManager;
import talberen.app.tray.TrayMouseAdapter;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;

final class SystemTrayInitThread extends Thread {
	SystemTrayInitThread(TalbeRenApp talbeRenApp, String string) {
		super(string);
	}

	@Override
	public final void run() {
		TrayManager trm = TrayManager.getInstance();
		// The hidden-mode flag is read once, so the hide step and the failure recovery below see
		// the same value.
		final boolean hiddenModeEnabled = TalbeRenApp.hiddenMode; 
		// nothing to do when the system tray is not supported
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
	        return;   
		}
		final PopupMenu popup = new PopupMenu();
		// The tray is stored on the shared manager, which every listener below receives.
		trm.tray = SystemTray.getSystemTray();
		MenuItem aboutItem  = new MenuItem(UiUtils.getString("aboutMenu.text"));
		MenuItem hideItem        = new MenuItem(UiUtils.getString("hideMenu.text"));
		MenuItem restoreItem = new MenuItem(UiUtils.getString("restoreMenu.text"));
		MenuItem exitItem   = new MenuItem(UiUtils.getString("exitMenu.text"));
		
		popup.add(aboutItem);
		popup.addSeparator();
		popup.add(hideItem);
		popup.add(restoreItem);
		// Restore starts disabled while the frame is visible; hidden mode swaps the two items
		// below.
		restoreItem.setEnabled(false);
		popup.addSeparator();
		popup.add(exitItem);
		
        // The manager must already hold a tray icon, because this code only configures it. The
        // silk tooltip leaves out the window title suffix.
        if(TalbeRenApp.silk){
        	trm.trayIcon.setToolTip(TalbeRenApp.pname);
        }else{
        	trm.trayIcon.setToolTip(TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix());
        }
        trm.trayIcon.setImageAutoSize(true);
        trm.trayIcon.setPopupMenu(popup);

		if(hiddenModeEnabled){
			// hide application so only tray icon will be shown
			ApplicationController.getInstance().getFrame().setVisible(false);
			restoreItem.setEnabled(true);
			hideItem.setEnabled(false);
		}
		
		try {
			trm.tray.add(trm.trayIcon);
		} catch (AWTException e) {
			System.out.println("TrayIcon could not be added.");
			if(hiddenModeEnabled){
				ApplicationController.getInstance().getFrame().setVisible(true);
			}
			return;
		}
		// The hide and restore listeners both receive both menu items.
		trm.trayIcon.addMouseListener(new TrayMouseAdapter(trm));
		
		hideItem.addActionListener(new HideFrameListener(trm,restoreItem,hideItem));
		
		restoreItem.addActionListener(new ShowFrameListener(trm,restoreItem,hideItem));
		
		aboutItem.addActionListener(new OpenDialogListener(trm));
		
		exitItem.addActionListener(new ActionDispatchListener(trm));
	} // end of run method
} // end of SystemTrayInitThread class
