package talberen.app.devices;

import com.experitest.device.Device2;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;

import talberen.TalbeRenApp;
import talberen.actions.ActionBase;
import talberen.app.main.AppState;
import talberen.app.dialogs.Executable;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.devicecontrols.Theme;
import talberen.app.dragdrop.DropAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.log4j.Logger;

/**
 * Shows one tab per open device, or a placeholder image when none are open. The selected tab is
 * the one whose locked flag is set. Device manager state changes arrive through
 * onDeviceStateChanged.
 */
public class DevicePanel extends JPanel implements DeviceListener {
	private static final Color defaultBorderColor = new Color(0xcc, 0xcd, 0xda);
	static final Color selectedBorderColor = new Color(0x4e, 0x91, 0x06);
	private AtomicBoolean busy = new AtomicBoolean(false);
	// tabs of the open devices
	public List<DeviceTab> tabs = new LinkedList<DeviceTab>();
	public JPanel tabBar = new JPanel();
	public JPanel toolBar = new JPanel();
	public JPanel contentPanel = new JPanel();
	Logger log = Logger.getLogger(DevicePanel.class);

	/**
	 * Build a new empty device panel
	 */
	public DevicePanel() {
		// Registers in the constructor, so every panel built stays a device listener; this class
		// never removes it.
		DeviceManager.getInstance().addListener(this);
		setLayout(new BorderLayout());
		contentPanel.setLayout(new BorderLayout());
		tabBar.setLayout(new BoxLayout(tabBar, BoxLayout.X_AXIS));
		toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
		toolBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		JPanel topBar = new JPanel(new BorderLayout());
		topBar.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		topBar.add(tabBar, BorderLayout.CENTER);
		topBar.add(toolBar, BorderLayout.EAST);
		add(topBar, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		showPlaceholder();
	}

	/**
	 * Show a large image indicating no devices are connected
	 */
	private void showPlaceholder() {

		final AppState state = TalbeRenApp.sharedState;
		state.leftPanel.testView.refreshMainWindow();
		if (!state.leftPanel.expanded) {
			state.leftPanel.removeAll();
			state.leftPanel.add(state.leftPanel.buildHeader(state.leftPanel.expanded),
					BorderLayout.NORTH);
			state.leftPanel.add(state.leftPanel.sidePanel, BorderLayout.CENTER);
		}
		contentPanel.removeAll();
		// The previous resizer is kept as a client property so it can be detached here. Without
		// this, each return to the placeholder would stack another listener.
		if (contentPanel.getClientProperty("resizeListener") != null) {
			contentPanel.removeComponentListener((ComponentAdapter) contentPanel
					.getClientProperty("resizeListener"));
		}
		ImageIcon icon = ActionBase.loadIcon("/talberen/resources/device placeholder");
		final JLabel noDevices = new JLabel(icon);
		noDevices.setVisible(true);
		contentPanel.setLayout(new FlowLayout());
		contentPanel.add(noDevices);
		ComponentAdapter imageResizer = new DeviceImageResizer(this, icon, noDevices);
		contentPanel.putClientProperty("resizeListener", imageResizer);
		contentPanel.addComponentListener(imageResizer);
		contentPanel.revalidate();
		contentPanel.repaint();
		contentPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(1, 5, 5, 5),
				BorderFactory.createMatteBorder(1, 0, 0, 0, Theme.borderColor)));
		// Sizes the image right away; otherwise it keeps its natural size until the first resize
		// event. The resizer never reads the event, so null is accepted.
		imageResizer.componentResized(null);
	}

	/**
	 * Find a tab that contains a device
	 * 
	 * @param device
	 *            The device to locate
	 * @return The tab that has it, or null if none is found.
	 */
	public final DeviceTab findTab(Device2 device) {
		for (DeviceTab tab : tabs) {
			// Matches by identity, so a distinct but equal Device2 object is not found.
			if (tab.device == device) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Locate the currently selected tab
	 * 
	 * @return The selected tab
	 */
	public final DeviceTab getSelectedTab() {
		// Returns the first tab with locked set, or null when no tab is selected.
		for (DeviceTab tab : tabs) {
			if (tab.locked) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Add a device to the panel
	 * 
	 * @param device
	 *            The device to add
	 * @param statusIcon
	 *            The icon that will represent the device's status
	 * @param state
	 *            The panel showing the device
	 * @param command
	 *            Removes a device
	 * @return The tab that was created
	 */
	public synchronized final DeviceTab addDevice(Device2 device, Icon statusIcon,
			talberen.app.devicepanel.DevicePanel state, Executable command) {
		DeviceTab tab = new DeviceTab();
		TalbeRenApp.sharedState.devices.add(device);
		try {
			contentPanel.removeAll();
			contentPanel.setLayout(new BorderLayout());
			tab.device = device;
			tabs.add(tab);
			DeviceTabView tabView = new DeviceTabView(this, tab, device.getFullName(), statusIcon,
					command);
			device.getFullName();

			tab.view = tabView;
			tab.state = state;
			tab.locked = true;
			// This clears locked on every tab, the new one included; highlightTab below locks the
			// new tab again and sets up its view.
			for (DeviceTab t : tabs) {
				t.locked = false;
			}
			tabBar.add(tabView);
			contentPanel.add(state, BorderLayout.CENTER);
			state.addMouseListener(new TabClickListener(this, tab));
			highlightTab(tabView);
		} catch (Exception e) {
			log.error("Exception while adding tab", e);
		} finally {
			busy.set(false);
		}
		// The tab is returned even when an exception was logged above, so it may be only partly
		// filled.
		return tab;
	}

	/**
	 * Removes a tab with the specified device
	 * 
	 * @param tab
	 *            The tab to remove
	 */
	public final void removeTab(DeviceTab tab) {
		tabBar.remove(tab.view);
		contentPanel.removeAll();
		contentPanel.revalidate();
		tabs.remove(tab);
		// After a removal the last tab in the list becomes selected; with no tabs left the
		// placeholder comes back.
		if (CollectionUtils.isNotEmpty(tabs)) {
			DeviceTab t = tabs.get(tabs.size() - 1);
			highlightTab(t.view);
		} else {
			showPlaceholder();
		}
	}

	/**
	 * Selects a tab
	 * 
	 * @param tab
	 *            The tab to select
	 */
	public final void selectTab(DeviceTab tab) {
		DeviceTab previous = this.getSelectedTab();
		// Does nothing unless some tab is already selected and a target tab is given.
		if (previous != null && tab != null) {
			tabBar.add(tab.view);
			contentPanel.removeAll();
			contentPanel.add(tab.state);
			tabBar.revalidate();
			contentPanel.revalidate();
			previous.content = null;
			previous.next = null;
			tab.previous = null;
			highlightTab(tab.view);
		}
	}

	/**
	 * Highlight the tab with the given panel and update the app's contents to
	 * reflect its selection
	 * 
	 * @param panel
	 *            The tab's view
	 */
	public final void highlightTab(JPanel panel) {
		for (DeviceTab tab : tabs) {
			if (tab.view == panel) {
				tab.locked = true;
				panel.setBackground(Theme.darkBorderColor);
				panel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, defaultBorderColor));
				AppState state = TalbeRenApp.sharedState;
				// Every highlight also refreshes the test view menu and the status panel for this
				// tab's device.
				state.leftPanel.testView.rebuildMenu(tab);
				state.statusPanel.handleDevice(tab.device);
				// The content area is swapped only for ACTION_PANEL tabs. It shows tab.content
				// when set, else the device state panel.
				if (tab.style == DropAction.ACTION_PANEL) {
					contentPanel.removeAll();
					contentPanel.add(tab.content != null ? tab.content : tab.state);
					contentPanel.revalidate();
				}
			} else {
				tab.locked = false;
				tab.view.setBackground(defaultBorderColor);
				tab.view.setBackground(Theme.highlightColor);
				tab.state.setBorder(null);
			}
		}
	}

	/**
	 * Adds a tab for the device, or highlights its existing tab, and then
	 * opens the device if the device manager knows its serial number.
	 * 
	 * @param device
	 *            The device to connect to
	 */
	public final void connectDevice(Device2 device) {
		// get() blocks the caller until the add task ends. Interruption or failure is only logged,
		// and the method carries on.
		SwingWorker<?, ?> worker = ComponentFactory.createProgressDialog("Adding device: "
				+ device.getFullName(), new AddDeviceTask(this, device));
		try {
			worker.get();
		} catch (InterruptedException e) {
			log.warn(e);
		} catch (ExecutionException e) {
			log.warn("Add device execution failed", e);
		}
		// The device is opened only if the device manager still knows its serial number.
		if (null != DeviceManager.getInstance().findDevice(device.getInfo().getSerialNumber())) {
			DeviceTab tab = findTab(device);
			if (tab == null) {
				return;
			}
			talberen.app.devicepanel.DevicePanel currState = tab.state;
			List<MutablePair<talberen.app.devicepanel.DevicePanel, Device2>> params = new LinkedList<MutablePair<talberen.app.devicepanel.DevicePanel, Device2>>();
			params.add(new MutablePair<talberen.app.devicepanel.DevicePanel, Device2>(
					currState, device));
			ComponentFactory.createProgressDialog("Opening device: " + device.getFullName(),
					new OpenDeviceTask(this, params));
		}
	}

	/**
	 * Last state seen per device. Weak keys let devices that are no longer referenced drop out.
	 */
	private WeakHashMap<Device2, Object> lastStates = new WeakHashMap<Device2, Object>();

	@Override
	public final void onDeviceStateChanged(final Device2 device, DeviceStatus status) {
		Object statusObject;
		// While reserved, a device is recorded as true whatever its status, so status changes
		// during a reservation collapse into one entry.
		statusObject = device.isReserved() ? true : status;
		// Identity comparison works here because enum constants are singletons and autoboxed true
		// is always Boolean.TRUE. Repeated notifications are skipped.
		if (lastStates.containsKey(device) && lastStates.get(device) == statusObject) {
			return;
		}
		lastStates.put(device, statusObject);
		// Only non-emulator remote devices update their tab; others are still recorded in
		// lastStates.
		if (!device.isEmulator() && device.getInfo().isRemote()) {
			DeviceTab tab = findTab(device);
			if (getSelectedTab() != null && tab == getSelectedTab()) {
				TalbeRenApp.sharedState.leftPanel.testView.rebuildMenu(tab);
			}
			// Branches on the device's own status field, not on the status argument.
			switch (device.status) {
			case ONLINE:

				if (tab != null) {

					tab.view.setIcon(ComponentFactory.scaleIcon(new ImageIcon(
							ComponentFactory.loadImage("/talberen/resources/green_circle.png")),
							6, 6));

					talberen.app.devicepanel.DevicePanel dPanel = tab.state;

					// The live view is restored only when the state panel has a scroll container.
					if (null != dPanel.scrollContainer) {
						dPanel.setControlsVisible(true);
						dPanel.remove(dPanel.statusLabel);
						dPanel.add(dPanel.scrollContainer, BorderLayout.CENTER);
						dPanel.remove(dPanel.unavailablePanel);
						dPanel.revalidate();
					}
				}
				break;
			case AVAILABLE:
				if (tab != null) {
					tab.view.setIcon(ComponentFactory.scaleIcon(new ImageIcon(
							ComponentFactory.loadImage("/talberen/resources/green_circle.png")),
							6, 6));

					talberen.app.devicepanel.DevicePanel dPanel = tab.state;

					if (null != dPanel.scrollContainer) {
						dPanel.setControlsVisible(true);
						dPanel.remove(dPanel.statusLabel);
						dPanel.add(dPanel.scrollContainer, BorderLayout.CENTER);
						dPanel.remove(dPanel.unavailablePanel);
						dPanel.revalidate();
					}
				}
				break;
			default:
				if (tab != null) {
					tab.view.setIcon(ComponentFactory.scaleIcon(new ImageIcon(
							ComponentFactory
							.loadImage("/talberen/resources/red_circle.png")), 6, 6));
					talberen.app.devicepanel.DevicePanel dPanel = tab.state;

					// The unavailable layout is applied only when a snapshot is produced. The
					// status label then shows the snapshot.
					BufferedImage image = ComponentFactory.snapshot((Component) dPanel.scrollContainer);
					if (null != image) {
						dPanel.statusLabel.setIcon(new ImageIcon(image));
						dPanel.remove(dPanel.scrollContainer);
						dPanel.add(dPanel.statusLabel, BorderLayout.CENTER);
						dPanel.add(dPanel.unavailablePanel, BorderLayout.NORTH);
						dPanel.setControlsVisible(false);
						dPanel.revalidate();
					}
				}
				break;
			}
		}
	}

	@Override
	public final void onDevicesChanged() {
	}

	/**
	 * Removes a device
	 * 
	 * @param device
	 *            The device to remove.
	 */
	public final void removeDevice(Device2 device) {
		// iterate over a copy, removeTab modifies the tab list
		for (DeviceTab tab : new LinkedList<DeviceTab>(tabs)) {
			if (tab.device == device) {
				removeTab(tab);
			}
		}
	}

}
