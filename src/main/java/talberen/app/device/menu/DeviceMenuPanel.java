/*
 * Fills a collapsible side panel with control buttons for the device of a device tab. rebuildMenu
 * adds a grid of disabled function buttons first, then a grid of screen-control, network, reboot,
 * shake and optional debug buttons, then a grid of info, uninstall, clear-data and log buttons.
 * The device's online state is read once per rebuild to enable or disable the buttons. When the
 * panel is collapsed, its window is rebuilt from the header and the collapsed view before the
 * layout is refreshed.
 */
package talberen.app.device.menu;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device2;
import com.experitest.device.DeviceType;
import com.experitest.device.android.debug.DeviceSupport;
import com.experitest.image.agent.android.adb.screen.ui.ScreenControl;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.appmanager.ui.AppListPanel;
import talberen.app.appmanager.ui.action.ClearDataListener;
import talberen.app.appmanager.ui.action.UninstallAppListener;
import talberen.app.main.widgets.DeviceButton;
import talberen.app.main.widgets.DeviceFunction;
import talberen.app.devices.CollapsiblePanel;
import talberen.app.devices.DeviceTab;
import talberen.model.StudioModel;
import talberen.panels.RebootAction;
import talberen.panels.ShakeActionListener;
import talberen.panels.LogExportListener;
import talberen.panels.NetworkProfileAction;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class DeviceMenuPanel extends AppListPanel {


	public DeviceMenuPanel(String panelName, CollapsiblePanel parent) {
		super(parent);
	}


    
	/**
	 * Synchronized so that two rebuilds cannot interleave their additions to the shared grids.
	 */
	public final synchronized void rebuildMenu(DeviceTab tab) {		
		List<JComponent> menuButtons;
		DeviceButton btn;
		boolean hasrotate;		
		Device2 device;

		
		device=tab.device;

		menuButtons = new LinkedList<JComponent>();
		
		hasrotate = false;
		// Skips back, recent apps and home, merges both rotations into one rotate button, and adds
		// a button for every other control for which createDeviceButton returns one.
		for (ScreenControl ddf : ScreenControl.values()) {
			if (ddf == ScreenControl.BACK || ddf == ScreenControl.RECENT_APPS || ddf == ScreenControl.HOME)
				continue;
			// both rotation commands share a single rotate button
			if (ddf==ScreenControl.ROTATE_LEFT || ddf==ScreenControl.ROTATE_RIGHT)
			{
				if (!hasrotate)
				{
					hasrotate = true;
					menuButtons.add(ComponentFactory.createRotateButton(tab.device, true, true));
				}
				continue;
			}
			
			
			
			if ((btn = DeviceButton.createDeviceButton(tab.device, ddf, true, true)) != null) {
				menuButtons.add(btn);
			}
		}

			
		// Network condition is added for every device and is never disabled here.
		menuButtons.add(DeviceButton.createButton("Network condition", ActionBase.loadIcon("/talberen/resources/ico_manual_setnetwork01"), new NetworkProfileAction(device), true));
		
		DeviceButton rebootButton;
		rebootButton= DeviceButton.createButton("Reboot", ActionBase.loadIcon("/talberen/resources/Power_24"), new RebootAction(tab.device), true);
		menuButtons.add(rebootButton);
		// Reboot, shake, uninstall, clear data and log are enabled only if the device is online
		// when the menu is built.
		rebootButton.setEnabled(device.isOnline());

		if (tab.device.isMobile())
		{
			DeviceButton shakeButton;			
			shakeButton = DeviceButton.createButton("Shake", ActionBase.loadIcon("/talberen/resources/ico_mobile_Shake"), new ShakeActionListener(tab.device), true);
			menuButtons.add(shakeButton);
			shakeButton.setEnabled(device.isOnline());
		}
		
		// The debug button needs a debuggable device and this setting equal to true in any letter
		// case; calling equalsIgnoreCase on the literal also handles a null setting, which gives
		// false.
		String debugAllow=StudioModel.getInstance().getSetting("allow.cloud.android.debug");
				
		if (DeviceSupport.isDebuggable(tab.device) && "true".equalsIgnoreCase(debugAllow)) {			
			menuButtons.add(ComponentFactory.createDebugButton(tab.device));
		}
		
		
		// One disabled button per DeviceFunction makes up the first grid, added with the flag
		// false, unlike the two device grids.
		List<JComponent> addButtons=new LinkedList<JComponent>();
		for (DeviceFunction df : DeviceFunction.values()) {
			DeviceButton but;
			but = DeviceButton.createFunctionButton(df);
			but.setEnabled(false);			
			addButtons.add(but);
		}		

		refreshMainWindow();

		addComponentGrid(addButtons, false);

		addComponentGrid(menuButtons, true);
	   	
		
		
		// A fresh list starts the second device grid, beginning with the info button.
		menuButtons = new LinkedList<JComponent>();
		menuButtons.add(ErrorReporter.createInfoButton(tab.device, true));
		
		
		DeviceButton uninstall= DeviceButton.createButton(UiUtils.getString("uninstallApplicationButton.text"), ActionBase.loadIcon("/talberen/resources/ico_Uninstall"), new UninstallAppListener(device), true); 
		uninstall.setToolTipText(UiUtils.getString("uninstallApplicationButton.text"));
		uninstall.setEnabled(device.isOnline());
		menuButtons.add(uninstall);
		
		DeviceButton clearData=null;
		// Clear data is offered only for Android devices; for other devices clearData stays null
		// and the next block is skipped.
		if (DeviceType.ANDROID==tab.device.getDeviceType()) {
			clearData= DeviceButton.createButton(UiUtils.getString("appManager.ClearApplicationDataLabel.text"), ActionBase.loadIcon("/talberen/resources/ico_Clear_data"), new ClearDataListener(device), true);
		}
		if (clearData != null) {
			clearData.setToolTipText(UiUtils.getString("appManager.ClearApplicationDataLabel.text"));
			clearData.setEnabled(device.isOnline());
			menuButtons.add(clearData);
		}

		DeviceButton deviceLog = DeviceButton.createButton("Device log", ActionBase.loadIcon("/talberen/resources/OpenScriptAction.24"), new LogExportListener(tab.device), true);
		deviceLog.setEnabled(tab.device.isOnline());
		menuButtons.add(deviceLog);

		addComponentGrid(menuButtons, true);

		handleDevice(tab.device);
		
		// When the panel is collapsed, the window is emptied and rebuilt from its header and
		// collapsed content.
		if (!mainWindow.expanded)
		{
			mainWindow.removeAll();
			mainWindow.add(mainWindow.buildHeader(mainWindow.expanded), BorderLayout.NORTH);
			mainWindow.add(mainWindow.getCollapsedContent(), BorderLayout.CENTER);			
		}
		
		// Invalidate, revalidate and repaint make Swing lay out and redraw the changed component
		// tree.
		mainWindow.invalidate();
		mainWindow.revalidate();
		mainWindow.repaint();	
	}



	/**
	 * Content shown before any tab is chosen: a single label in a grid, returned in the inherited
	 * content panel.
	 */
	@Override
	public final JComponent createContent() {
		addComponentGrid(Arrays.<JComponent>asList(new JLabel("No device selected")), false);
    	return contentPanel; 
	}


}
