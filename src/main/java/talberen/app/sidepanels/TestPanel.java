/*
 * Sets up the collapsible Test view: the expanded state shows a DeviceMenuPanel, and the collapsed
 * state shows a column of device control buttons. initLayout creates the menu view, registers this
 * panel in shared application state and starts with an empty side panel. bindDevice then fills a
 * new side panel with buttons chosen by the device's control type, and refreshDetails empties it
 * again.
 */
package talberen.app.sidepanels;

import com.experitest.License.ErrorReporter;
import com.experitest.device.Device2;
import com.experitest.image.agent.android.adb.screen.ui.ScreenControl;

import talberen.TalbeRenApp;
import talberen.actions.ActionBase;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.devicecontrols.Theme;
import talberen.app.device.menu.DeviceMenuPanel;
import talberen.app.main.widgets.DeviceButton;
import talberen.app.devices.CollapsiblePanel;
import talberen.panels.LogExportListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Provides a view for testing a device.
 */
public final class TestPanel extends CollapsiblePanel {

	public DeviceMenuPanel testView;
	
	private JComponent content;
	
	// side panel that is displayed when the view is collapsed
	public JComponent sidePanel;
	
	public TestPanel(JSplitPane container, String side, double lastDividerLocation) {
		// Passes the title, the side and a default of 0.0 to the collapsible superclass.
		super("Test", null, side, 0.0d);
	}
	
	/**
	 * Initializes this view.
	 */
	public final void initLayout() {
		super.initLayout();
		
		testView =  new DeviceMenuPanel(null, this);
		TalbeRenApp.sharedState.leftPanel = this;
		add(testView, BorderLayout.CENTER);
		content = testView;
		createSidePanel();
		// The double matte strips sit on the right edge, mirroring the left edge of ReportsPanel.
		setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(0, 0, 0, 4, Theme.lightBorderColor), BorderFactory.createMatteBorder(0, 0, 0, 4, Theme.darkBorderColor)));		 
		revalidate();
	}

	/**
	 * Builds a button bound to the device for one screen action and passes the action's name() as
	 * the styling text.
	 */
	private DeviceButton addDeviceAction(final Device2 current, final ScreenControl action) {
		boolean useText = true;
		DeviceButton button = DeviceButton.createDeviceButton(current, action, false, useText);
		styleComponent(button, action.name());
		return button;
	}

	public final JComponent getContent() {
		return content;
	}
	
	public final JComponent getCollapsedContent() {
		return sidePanel;
	}

	/**
	 * Needs a non-null device, because its type picks the buttons and the rotate builder queries
	 * it. Each call swaps in a new side panel, so references to the old panel go stale.
	 */
	public final void bindDevice(Device2 current) {
		sidePanel = new JPanel();
		sidePanel.setLayout(new BorderLayout());
		
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));

		// Builds the rotate control without text and unboxed, which clears its button backgrounds.
		final JComponent rotpanel = ComponentFactory.createRotateButton(current, false, false);
		styleComponent(rotpanel, "Rotate");
		
		DeviceButton installApp = ErrorReporter.createInstallButton(current, false);
		styleComponent(installApp, "Install application");
		
		DeviceButton logcat = DeviceButton.createButton("Get device log",
				ActionBase.loadIcon("/talberen/resources/OpenScriptAction.24"), new LogExportListener(current), false);
		styleComponent(logcat, "Get device log");
		
		// Full-control devices get actions a, e and b plus rotate, install and log. Basic and
		// limited devices get a plus rotate, install and log. A type that matches neither case
		// leaves the column empty.
		switch (current.getDeviceType()) {
		case FULL_CONTROL:
			innerPanel.add(addDeviceAction(current, ScreenControl.a));
			innerPanel.add(addDeviceAction(current, ScreenControl.e));
			innerPanel.add(rotpanel);
			innerPanel.add(installApp);
			innerPanel.add(addDeviceAction(current, ScreenControl.b));
			innerPanel.add(logcat);
			break;

		case BASIC_CONTROL:
		case LIMITED_CONTROL:
			innerPanel.add(addDeviceAction(current, ScreenControl.a));
			innerPanel.add(rotpanel);
			innerPanel.add(installApp);
			innerPanel.add(logcat);
			break;
		}

		sidePanel.add(innerPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Discards the bound buttons by replacing the side panel with an empty one; bindDevice must
	 * run again to fill it.
	 */
	public final void refreshDetails() {
		createSidePanel();
	}

	/**
	 * Also called by initLayout. Callers read the new panel through the field, not through the
	 * return value.
	 */
	private JComponent createSidePanel() {
		sidePanel = new JPanel(new BorderLayout());
		return sidePanel;
	}
	
}
