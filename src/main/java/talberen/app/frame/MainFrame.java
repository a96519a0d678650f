/*
 * Builds the application's main window. A help menu bar sits on a gradient strip at the top. Below
 * it is a tabbed pane: a devices tab (a devices toolbar and table above an applications toolbar
 * and table, in a vertical split), a report tab and a mini recorder tab. Construction runs in a
 * fixed order: initializeMainFrameComponents creates the toolbars, buttons, scroll panes and menu
 * bar and fetches the shared table singletons, then initializeManual fills the menu and assembles
 * the layout. The window also builds the About dialog on first use and supplies check and
 * unchecked icons for toggle menu items.
 */
package talberen.app.frame;

import talberen.AboutDialog;
import talberen.AppManagerDialog;
import talberen.TalbeRenApp;
import talberen.IosConfigAction;
import talberen.LicenseInfoAction;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.actions.ActivateAction;
import talberen.actions.AddDeviceAction;
import talberen.actions.CollectSupportDataAction;
import talberen.actions.DeactivateAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RebootDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ResetDeviceBridgeAction;
import talberen.actions.ShowRemoteDevicesDialogAction;
import talberen.app.ApplicationTable;
import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;
import talberen.app.status.GradientPanel;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.TabbedPaneWithColors;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.panels.DevicesTable;
import talberen.scriptbuilder.ScriptBuilder2;

import com.experitest.image.report.ui.ReportManager;
import com.experitest.image.report.ui.ReportView;
import com.experitest.logging.LogFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;

/**
 * The device and application tables live in static fields. Each construction reassigns them from
 * the DevicesTable and ApplicationTable singletons, and PopupMouseListener reads applicationTable
 * through the class.
 */
public class MainFrame extends MainFrame2 {
	private JPanel rootPanel;
	private IconButton openDeviceButton;
	private IconButton addDeviceButton;
	private IconButton removeDeviceButton;
	private IconButton editDeviceButton;
	private IconButton showRemoteButton;
	private IconButton rebootButton;
	private IconButton resetButton;
	private JMenuBar menuBar;
	private JScrollPane devicesScroll;
	private static DevicesTable devicesView;
	static ApplicationTable applicationTable;
	private CompactToolBar devicesToolbar;
	private JDialog aboutDialog;
	/**
	 * These fields are package-private because PopupMouseListener reads the dialog's buttons and
	 * stores each newly built popup menu and its items here.
	 */
	AppManagerDialog appManagerDialog;
	JPopupMenu appPopupMenu;
	JMenuItem uninstallItem;
	JMenuItem clearDataItem;
	JMenuItem closeAppItem;
	JMenuItem deleteAppItem;
	private CompactToolBar appsToolbar;
	private JScrollPane appsScroll;
	private Logger _log;

	public MainFrame() {

		// eye-view icon
		Icon eye16 = this.loadIcon("/talberen/resources/eye16.png");
		// text-view icon
		Icon text16 = this.loadIcon("/talberen/resources/text16.png");
		// native-view icon
		Icon native16 = this.loadIcon("/talberen/resources/native16.png");
		// web-view icon
		Icon web16 = this.loadIcon("/talberen/resources/web16.png");

		Icon eye16b = this.loadIcon("/talberen/resources/eye16b.png");

		Icon text16b = this.loadIcon("/talberen/resources/text16b.png");

		Icon native16b = this.loadIcon("/talberen/resources/native16b.png");

		Icon web16b = this.loadIcon("/talberen/resources/web16b.png");

		_log = LogFactory.getLogger(MainFrame.class);
		_log.info("init manual UI");
		// Must run before initializeManual, which places the scroll panes, toolbars, menu bar and
		// applicationTable created here.
		this.initializeMainFrameComponents();
		_log.info("init manual");
		this.initializeManual();

	}

	/**
	 * Creates the widgets that initializeManual later places. It also registers the context-menu
	 * listener on the shared application table and moves the AppManagerDialog buttons onto the
	 * apps toolbar.
	 */
	private void initializeMainFrameComponents() {
		_log.info("Init main frame components");
		this.appsToolbar = new CompactToolBar();
		applicationTable = ApplicationTable.getInstance();

		this.devicesScroll = new JScrollPane();

		this.devicesScroll.setPreferredSize(new Dimension(300, 194));
		this.devicesScroll.setOpaque(false);
		MainFrame.devicesView = DevicesTable.getInstance();

		this.appsScroll = new JScrollPane();
		this.appsScroll.setPreferredSize(new Dimension(300, 194));
		// PopupMouseListener builds a new application context menu each time a popup trigger
		// occurs on this table.
		applicationTable.addMouseListener(new PopupMouseListener(this));

		appManagerDialog = AppManagerDialog.getInstance();
		// These buttons belong to the AppManagerDialog singleton. A Swing component has only one
		// parent, so adding them here removes them from any container that held them before.
		this.appsToolbar.add(appManagerDialog.importButton);
		this.appsToolbar.add(appManagerDialog.installButton);
		this.appsToolbar.add(appManagerDialog.uninstallButton);
		this.appsToolbar.add(appManagerDialog.launchButton);
		this.appsToolbar.add(appManagerDialog.browserButton);

		this.appsToolbar.setFloatable(false);
		this.appsToolbar.setRollover(true);
		this.appsToolbar.setName("appsToolsbar");

		this.openDeviceButton = new IconButton();
		this.addDeviceButton = new IconButton();
		this.removeDeviceButton = new IconButton();
		this.editDeviceButton = new IconButton();
		this.showRemoteButton = new IconButton();
		this.rebootButton = new IconButton();
		this.resetButton = new IconButton();
		this.devicesToolbar = new CompactToolBar();

		// In the end only the 29-pixel height matters. The bar fills the centre of a strip placed
		// NORTH, so its width follows the window.
		this.menuBar = new JMenuBar();
		this.menuBar.setBackground(LookAndFeelConfig.getInstance().menuBackground);
		this.menuBar.setPreferredSize(new Dimension(1000, 29));
		this.menuBar.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

		((TalbeRenApp) Application
				.getInstance(TalbeRenApp.class)).getContext()
				.getResourceMap(MainFrame2.class);
		((TalbeRenApp) Application
				.getInstance(TalbeRenApp.class)).getContext().getActionMap(
				MainFrame2.class, this);
		// Each device button takes its action from a singleton and then clears its text so that
		// only the icon shows. The text position values 0 and 3 are SwingConstants.CENTER and
		// BOTTOM.
		this.openDeviceButton.setAction(OpenDeviceAction.getInstance());
		this.openDeviceButton.setText(null);
		this.openDeviceButton.setFocusable(false);
		this.openDeviceButton.setHorizontalTextPosition(0);
		this.openDeviceButton.setName("openDeviceButton");
		this.openDeviceButton.setVerticalTextPosition(3);
		this.devicesToolbar.add(this.openDeviceButton);

		this.devicesToolbar.addSeparator();

		AddDeviceAction.getInstance().attachToButton(this.addDeviceButton);

		this.addDeviceButton.setAction(AddDeviceAction.getInstance());

		this.addDeviceButton.setText(null);
		this.addDeviceButton.setFocusable(false);
		this.addDeviceButton.setHorizontalTextPosition(0);
		this.addDeviceButton.setName("addDeviceButton");
		this.addDeviceButton.setVerticalTextPosition(3);
		this.devicesToolbar.add(this.addDeviceButton);

		this.removeDeviceButton.setAction(RemoveDeviceAction.getInstance());

		this.removeDeviceButton.setText(null);
		this.removeDeviceButton.setFocusable(false);
		this.removeDeviceButton.setHorizontalTextPosition(0);
		this.removeDeviceButton.setName("removeDeviceButton");
		this.removeDeviceButton.setVerticalTextPosition(3);
		this.devicesToolbar.add(this.removeDeviceButton);

		this.editDeviceButton.setAction(EditDeviceAction.getInstance());

		this.editDeviceButton.setText(null);
		this.editDeviceButton.setFocusable(false);
		this.editDeviceButton.setHorizontalTextPosition(0);
		this.editDeviceButton.setName("editDeviceButton");
		this.editDeviceButton.setVerticalTextPosition(3);
		this.devicesToolbar.add(this.editDeviceButton);

		// The glue pushes the reset and remote-devices buttons to the right end of the toolbar,
		// apart from open, add, remove and edit.
		this.devicesToolbar.add(Box.createHorizontalGlue());

		this.resetButton.setAction(ResetDeviceBridgeAction.getInstance());

		this.resetButton.setText(null);
		this.resetButton.setFocusable(false);
		this.resetButton.setHorizontalTextPosition(0);
		this.resetButton.setName("resetDeviceBridge");
		this.resetButton.setVerticalTextPosition(3);
		this.resetButton.setVisible(true);
		this.devicesToolbar.add(this.resetButton);

		this.showRemoteButton.setAction(ShowRemoteDevicesDialogAction.getInstance());

		this.showRemoteButton.setText(null);
		this.showRemoteButton.setFocusable(false);
		this.showRemoteButton.setHorizontalTextPosition(0);
		this.showRemoteButton.setName("showremoteDevices");
		this.showRemoteButton.setVerticalTextPosition(3);
		this.showRemoteButton.setVisible(true);
		this.devicesToolbar.add(this.showRemoteButton);

		this.rebootButton.setAction(RebootDeviceAction.getInstance());

		this.rebootButton.setText(null);
		this.rebootButton.setFocusable(false);
		this.rebootButton.setHorizontalTextPosition(0);
		this.rebootButton.setName("rebootDeviceButton");
		this.rebootButton.setVerticalTextPosition(3);

		this.devicesToolbar.setFloatable(false);
		this.devicesToolbar.setRollover(true);
		this.devicesToolbar.setName("devicesToolsbar");
		_log.info("Init main frame components: Done");
	}

	/**
	 * Assembles the frame from the parts created earlier: window icons, the help menu in a
	 * gradient strip at NORTH, the tabbed workspace at CENTER, the title, and the starting size
	 * and position.
	 */
	private void initializeManual() {
		_log.info("initializeManual, get 32 icon");
		// Both icon resources must exist. getImage is called directly on loadIcon's result, and
		// loadIcon returns null for a missing resource.
		Image image16 = this.loadIcon(
				"/talberen/resources/ProductIcon_M_16x16.png").getImage();
		Image image32 = this.loadIcon(
				"/talberen/resources/ProductIcon_M_32X32.png").getImage();
		// Supplying 16- and 32-pixel images lets the window system choose the closest size for
		// each place it shows the icon.
		this.setIconImages(Arrays.asList(image16, image32));

		_log.info("initializeManual, set layout");
		this.getContentPane().setLayout(new BorderLayout());

		//
		// rootPanel
		//
		Container contentPane = this.getContentPane();
		MainFrame frame = this;
		frame.rootPanel = new JPanel();
		frame.rootPanel.setLayout(new BorderLayout());
		JLabel __label = new JLabel();
		frame.rootPanel.add(__label, BorderLayout.WEST);
		// __projectDetailsPanel is just another name for rootPanel, so the gradient strip added to
		// it below ends up in rootPanel.
		JPanel __projectDetailsPanel = frame.rootPanel;
		JMenuItem __logsFolderItem = new JMenuItem();
		JMenuItem __licenseMenuItem = new JMenuItem();
		JMenuItem __activateLicenseItem = new JMenuItem();
		JMenuItem __deactivateLicenseItem = new JMenuItem();
		JMenuItem __contactSupportItem = new JMenuItem();
		JMenuItem __aboutMenuItem = new JMenuItem();
		JMenuItem __iOsSignConfItem = new JMenuItem();
		JMenuItem __networkVirtualizationSrvItem = new JMenuItem();
		this.menuBar.setName("menuBar");
		frame.helpMenu.setText(UiUtils.getString("helpMenu.text"));
		frame.helpMenu.setMnemonic('H');
		frame.helpMenu.setName("helpMenu");
		// The help menu is built in this order: help, release notes, separator, license info,
		// separator, logs folder, support data, iOS sign configuration, network virtualization
		// server, about.
		frame.helpMenu.add(frame.helpItem);
		frame.helpMenu.add(frame.releaseNotesItem);
		frame.helpMenu.add(new JPopupMenu.Separator());
		// The action is set before the mnemonic and name, so reconfiguring the item from the
		// action cannot overwrite them.
		__licenseMenuItem.setAction(LicenseInfoAction.getInstance());
		__licenseMenuItem.setMnemonic('L');
		__licenseMenuItem.setName("licenseMenuItem");
		frame.helpMenu.add(__licenseMenuItem);
		frame.helpMenu.add(new JPopupMenu.Separator());
		__logsFolderItem.addActionListener(new OpenLogsListener(frame,
				__logsFolderItem));
		__logsFolderItem.setText(UiUtils
				.getString("openLogsFolder.Action.text"));
		__logsFolderItem.setIcon(ActionBase
				.loadIcon("/talberen/resources/Open logs folder"));
		__logsFolderItem.setMnemonic('L');
		__logsFolderItem.setName("logsFolderItem");
		frame.helpMenu.add(__logsFolderItem);

		//
		// contactSupportItem
		//
		__contactSupportItem.setAction(CollectSupportDataAction.getInstance());
		__contactSupportItem.setMnemonic('S');
		__contactSupportItem.setName("supportDataMenuItem");
		frame.helpMenu.add(__contactSupportItem);
		__iOsSignConfItem.setText("iOS Sign Configuration");
		__iOsSignConfItem.setMnemonic('i');
		__iOsSignConfItem.setName("iOSSignConf");
		// setAction runs after setText here, so the text the item displays comes from the action.
		__iOsSignConfItem.setAction(IosConfigAction.getInstance());
		frame.helpMenu.add(__iOsSignConfItem);
		__networkVirtualizationSrvItem
				.setText("Network Virtualization Server");
		__networkVirtualizationSrvItem.setIcon(frame
				.loadIcon("/talberen/resources/network.condition"));
		__networkVirtualizationSrvItem.setMnemonic('n');
		__networkVirtualizationSrvItem.setName("networkCondition");
		__networkVirtualizationSrvItem
				.addActionListener(new NetworkServerListener(frame));
		frame.helpMenu.add(__networkVirtualizationSrvItem);

		// Starts a background thread that sleeps 10 seconds and then activates the network
		// condition client. Construction does not wait for it, and an interrupt only shortens the
		// delay.
		new StartupDelayThread(frame).start();
		//
		// activateLicenseItem
		//
		__activateLicenseItem.setAction(ActivateAction.getInstance());

		__activateLicenseItem.setMnemonic('A');
		__activateLicenseItem.setName("licenseActivateMenuItem");

		//
		// deactivateLicenseItem
		//
		__deactivateLicenseItem.setAction(DeactivateAction.getInstance());

		__deactivateLicenseItem.setName(
				"licenseDeactivateMenuItem");

		//
		// aboutMenuItem
		//
		__aboutMenuItem.addActionListener(new AboutListener(frame));
		__aboutMenuItem.setText(UiUtils.getString("aboutMenu.text"));
		__aboutMenuItem.setMnemonic('A');
		__aboutMenuItem.setName("aboutMenuItem");
		__aboutMenuItem.setIcon(
				ActionBase.loadIcon("/talberen/resources/AboutAction"));
		frame.helpMenu.add(__aboutMenuItem);

		frame.menuBar.add(frame.helpMenu);

		GradientPanel __gradientPanel = new GradientPanel(null);
		__gradientPanel.setLayout(new BorderLayout());

		__gradientPanel.setOpaque(false);

		// Notifies the application table's listeners that every row may have changed, so the table
		// redraws from its model before it is placed in its scroll pane.
		applicationTable.model.fireTableDataChanged();
		frame.devicesScroll.setViewportView(MainFrame.devicesView);
		// The apps pane shows applicationTable (an ApplicationTable). The devices pane above shows
		// DevicesTable.
		frame.appsScroll.setViewportView(MainFrame.applicationTable);

		__gradientPanel.add(frame.menuBar, BorderLayout.CENTER);
		__projectDetailsPanel.add(__gradientPanel, BorderLayout.NORTH);
		contentPane.add(frame.rootPanel, BorderLayout.NORTH);

		//
		// rootTabbedPane
		//
		contentPane = this.getContentPane();
		frame = this;
		JPanel rootTabbedPaneContainer = new JPanel(new BorderLayout());
		TabbedPaneWithColors rootTabbedPane = new TabbedPaneWithColors();
		JPanel devicesSide;

		rootTabbedPane.setFocusable(false);
		rootTabbedPane.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

		rootTabbedPane.setBackground(
				LookAndFeelConfig.getInstance().alloySecondary);

		devicesSide = new JPanel(new BorderLayout());
		devicesSide.add(frame.devicesToolbar, BorderLayout.NORTH);
		devicesSide.add(frame.devicesScroll, BorderLayout.CENTER);

		devicesSide.setOpaque(true);

		JPanel appDevicePanel = new JPanel(new BorderLayout());
		appDevicePanel.add(frame.createSectionHeader(UiUtils.getString("application.Manager.Action.text")),
				BorderLayout.NORTH);
		JPanel appsSide = new JPanel(new BorderLayout());

		appsSide.add(frame.appsToolbar, BorderLayout.NORTH);
		appsSide.add(frame.appsScroll, BorderLayout.CENTER);

		appDevicePanel.add(appsSide, BorderLayout.CENTER);
		JSplitPane devicesSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				devicesSide, appDevicePanel);
		devicesSplitPane.setContinuousLayout(true);
		// A resize weight of 0.2 gives the devices side 20% of any extra height and the
		// applications side 80%. With 100 extra pixels, that is 20 and 80.
		devicesSplitPane.setResizeWeight(0.2d);

		// The report view must be registered before the tab code below reads ReportManager's
		// reportView.panel.
		ReportManager.getInstance().setReportView(new ReportView(frame));

		frame.scriptBuilderPanel = new ScriptBuilderPanel(ScriptBuilder2.getInstance());
		frame.scriptBuilderPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Tabs appear in order: devices (holding the split pane), report, then mini recorder.
		rootTabbedPane.add(devicesSplitPane,
				UiUtils.getString("devicesTab.text"));
		rootTabbedPane.add(ReportManager.getInstance().reportView.panel, UiUtils.getString("reportTab.text"));
		rootTabbedPane.add(frame.scriptBuilderPanel, UiUtils.getString("miniRecorderTab.text"));
		rootTabbedPaneContainer.add(rootTabbedPane, BorderLayout.CENTER);
		rootTabbedPaneContainer.setBorder(
				BorderFactory.createEmptyBorder(0, 0, 0, 0));

		contentPane.add(rootTabbedPaneContainer, BorderLayout.CENTER);

		_log.info("Set title " + TalbeRenApp.pname + getWindowTitleSuffix());
		this.setTitle(TalbeRenApp.pname + getWindowTitleSuffix());

		// Display center of the screen
		Toolkit myScreen = Toolkit.getDefaultToolkit();
		_log.info("Get toolkit");
		Dimension screenSize = myScreen.getScreenSize();
		// Centres a 700x600 window. On a 1920x1080 screen, x = 960 - 350 = 610 and y = 540 - 300 =
		// 240.
		this.setBounds(screenSize.width / 2 - 350, screenSize.height / 2 - 300,
				700, 600);
		this.setResizable(true); 
		// The minimum equals the starting size, so the window can grow but cannot shrink below
		// 700x600.
		this.setMinimumSize(new Dimension(700, 600));

	}

	@Override
	public final void showAboutDialog() {
		// The dialog is built only once, parented to and centred over the frame that
		// ApplicationController returns. Every later call just shows the same dialog again.
		if (this.aboutDialog == null) {
			MainFrame2 frame = ApplicationController.getInstance()
					.getFrame();
			this.aboutDialog = new AboutDialog(frame);
			this.aboutDialog.setLocationRelativeTo(frame);
		}

		this.aboutDialog.setVisible(true);
	}

	private ImageIcon loadIcon(final String resourceName) {
		final URL resource = this.getClass().getResource(resourceName);
		// The leading slash makes the name an absolute classpath path. A missing resource yields
		// null instead of an exception.
		return resource != null ? new ImageIcon(resource) : null;
	}

	/**
	 * Field initializers run before the constructor body, so these icons are loaded before
	 * initializeMainFrameComponents even though they appear later in the class.
	 */
	private Icon checkIcon = this.loadIcon("/talberen/resources/ok.gif");

	// Icon for unchecked menu items.
	private Icon uncheckedIcon = this
			.loadIcon("/talberen/resources/non_check.png");

	@Override
	final void setMenuItemIcon(final JMenuItem menuItem, final boolean turnon) {
		// true selects the check icon and false the unchecked icon. Either may be null if its
		// resource is missing.
		if (turnon) {
			menuItem.setIcon(this.checkIcon);
		} else {
			menuItem.setIcon(this.uncheckedIcon);
		}
	}
}
