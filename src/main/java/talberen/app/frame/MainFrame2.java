/*
 * Builds the application's main window: a menu bar and toolbar on top, a left column of stacked
 * device, application and object-repository sections, and a right tab pane holding the script
 * builder and, under one condition, a debug tab with the scene canvas, its toolbar and the status
 * bar. The constructor first calls initComponents, which creates the toolbars, canvas and status
 * bar, then createMenuBar, and only then assembles the panels from them, so that call order must
 * be kept. Static flags on TalbeRenApp (silk, loadMode, manualMode, uftAddon) and the license
 * state decide which menus, items and sections are shown. Menu items and buttons are bound to
 * shared singleton actions, and the title, status and tab-selection methods let other code update
 * the window after it is built.
 */
package talberen.app.frame;

import talberen.AboutDialog;
import talberen.AppManagerDialog;
import talberen.lookandfeel.LookAndFeelSetup;
import talberen.DevicesDialog;
import talberen.EventRecorderDialog;
import talberen.TalbeRenApp;
import talberen.IosConfigAction;
import talberen.LicenseInfoAction;
import talberen.ObjectsDialog;
import talberen.SceneCanvas;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.actions.ActivateAction;
import talberen.actions.AddDeviceAction;
import talberen.actions.CaptureAction;
import talberen.actions.CollectSupportDataAction;
import talberen.actions.DeactivateAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExitAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.ImportProjectAction;
import talberen.actions.LastSceneAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveZoneAction;
import talberen.actions.NewProjectAction;
import talberen.actions.NewZoneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.ObjEditAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.OpenProjectFolderAction;
import talberen.actions.PreviousSceneAction;
import talberen.actions.ProjectPropertiesAction;
import talberen.actions.ProjectSwitchAction;
import talberen.actions.QtpExportAction;
import talberen.actions.RefreshProjectAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ResetDeviceBridgeAction;
import talberen.actions.SaveZoneAction;
import talberen.actions.ToTextAction;
import talberen.agent.AgentPropertiesAction;
import talberen.app.controller.ApplicationController;
import talberen.app.tray.ContentPanel;
import talberen.app.tray.ScriptBuilderPanel;
import talberen.app.status.GradientPanel;
import talberen.app.status.StatusBar;
import talberen.app.widget.infra.CompactMenu;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.TabbedPaneWithColors;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.model.Project;
import talberen.model.StudioModel;
import talberen.panels.DevicesTable;
import talberen.scriptbuilder.NewScriptAction;
import talberen.scriptbuilder.OpenScriptAction;
import talberen.scriptbuilder.SaveAsScriptAction;
import talberen.scriptbuilder.SaveScriptAction;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.ShowCodeAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.painter.ImagePainter;

import com.experitest.License.LicenseManager3;

public class MainFrame2 extends JFrame {
	/**
	 * Tab titles looked up once at class load; the constructor uses them as the tab labels, and
	 * selectTab matches against these exact strings.
	 */
	public static final String testTabTitle = UiUtils.getString("testTab.title");
	public static final String debugTabTitle = UiUtils.getString("debugTab.title");
	/** The Report tab's title, as MainFrame names it. */
	public static final String REPORT_TAB = UiUtils.getString("reportTab.text");

	/**
	 * Help menu filled by createMenuBar; it is protected and created at field initialization, so
	 * it exists even on the MainFrame path where the constructor body returns early.
	 */
	protected final CompactMenu helpMenu = new CompactMenu();

	private CompactMenu toolsMenu = new CompactMenu();

	/**
	 * Built during field initialization with this frame passed in, so both items exist before the
	 * constructor body runs; createMenuBar puts them first in the Help menu.
	 */
	protected final JMenuItem helpItem = new GettingStartedMenuItem(this);
	protected final JMenuItem releaseNotesItem = new HowToMenuItem(this);

	// Main window layout components
	private JPanel devicesPanel = new JPanel();
	private JPanel applicationsPanel = new JPanel();
	private JPanel objectsPanel = new JPanel();
	/**
	 * Check-mark icons; package-private checkedIcon marks the initially selected 1x zoom item, and
	 * setMenuItemIcon switches between the two.
	 */
	final Icon checkedIcon = ActionBase
			.loadIcon("/talberen/resources/checkbox-Regular-Over-Select");
	private final Icon uncheckedIcon = ActionBase
			.loadIcon("/talberen/resources/checkbox-Regular-Over");

	private JPanel topPanel;
	/**
	 * Scene canvas created in initComponents and shown inside canvasScroll; it only reaches the
	 * window when the debug tab is added.
	 */
	public SceneCanvas canvasPanel;

	/**
	 * Status bar created in initComponents; setStatusText writes its messageLabel, so it must be
	 * built before that method is called.
	 */
	public StatusBar statusPanel;

	protected ScriptBuilderPanel scriptBuilderPanel;
	/**
	 * Starts null and is not assigned anywhere in this class.
	 */
	EventRecorderDialog eventRecorderDialog = null;

	/**
	 * Null until the constructor builds it, and stays null on the MainFrame path; selectTab checks
	 * for that.
	 */
	public TabbedPaneWithColors testDebugTabs;

	private CompactMenu sceneMenu;
	private JMenu zoomMenu;

	JMenuItem zoom1x1Item;
	JMenuItem zoom1x2Item;
	JMenuItem zoom1x4Item;

	private CompactMenu repositoryMenu;
	private CompactMenu fileMenu;

	private CompactMenu scriptMenu;
	private CompactMenu deviceMenu;

	private IconButton canvasFirstButton;
	private IconButton canvasSecondButton;

	private JMenuItem sceneFirstItem;
	private JMenuItem sceneSecondItem;
	private JMenuItem sceneThirdItem;
	private JMenuItem sceneFourthItem;

	private CompactToolBar canvasToolbar;
	private JScrollPane canvasScroll;
	private JMenuItem newItem;
	private JMenuItem importItem;
	private JMenuItem saveItem;
	private JMenuItem openItem;
	private JMenuItem revertItem;
	private JPanel mainPanel;
	private CompactToolBar mainToolbar;
	/**
	 * Replaced by createMenuBar, so after construction it refers to the bar shown in the window,
	 * not the one made in initComponents.
	 */
	public JMenuBar menuBar;
	private IconButton canvasThirdButton;
	private IconButton canvasSixthButton;
	private IconButton canvasFifthButton;
	IconButton zoom1x1Button;
	IconButton zoom1x2Button;
	IconButton zoom1x4Button;
	JToggleButton zoomToFitButton;
	private IconButton canvasFourthButton;
	private JSplitPane projectCanvasSplit;

	private JLabel statusAnimationLabel;

	private IconButton newButton;

	private IconButton saveButton;

	private IconButton openButton;

	private IconButton revertButton;

	private JMenuItem devicesItem;

	/**
	 * A submenu rather than a plain item: AddDeviceAction fills it with child items in
	 * createMenuBar.
	 */
	CompactMenu addDeviceItem;

	private JMenuItem deviceSettingsItem;

	private JMenuItem deviceItemTwo;

	private JMenuItem deviceItemThree;

	private JMenuItem elementItemE;

	private JMenuItem elementSaveItem;

	private JMenuItem elementItemD;

	private JMenuItem elementItemN;
	private JMenuItem qtpPluginItem;
	private JMenuItem toolsItemT;
	private JMenuItem elementItemM;

	private JMenuItem elementDeleteItem;

	private JMenuItem elementUpdateItem;

	private JMenuItem elementDuplicateItem;

	private JMenuItem elementMoveItem;

	private JMenuItem openScriptItem;

	private JMenuItem saveScriptItem;

	private JMenuItem saveAsScriptItem;

	private JMenuItem recordEventItem;

	private JMenuItem newScriptItem;

	private JMenuItem agentItem;

	private JMenuItem startItem;

	/**
	 * Left null when loadMode is set, since the constructor only builds the object repository
	 * section otherwise.
	 */
	ObjectsDialog objectsDialog;

	/**
	 * Created lazily by showAboutDialog on first use and then reused.
	 */
	private JDialog aboutDialog;

	private Logger _log = Logger.getLogger(MainFrame2.class);

	/**
	 * loadMode takes precedence over manualMode; for example with loadMode and manualMode both
	 * true the suffix is the tmLoad text, and with silk set the suffix is empty whatever the other
	 * flags are.
	 */
	public static String getWindowTitleSuffix() {
		if (TalbeRenApp.silk) {
			return "";
		}
		return TalbeRenApp.loadMode ? 
				UiUtils.getString("tmLoad.text") : (TalbeRenApp.manualMode ? 
						UiUtils.getString("tmManual.text") : UiUtils.getString("tmAutomation.text"));
	} // method getWindowTitleSuffix

	// The view constructor. Building, configuring and layouting all
	// visual components and assigning their actions and listeners
	public MainFrame2() {
		
		// A MainFrame subclass skips the whole build, so none of the panels, menus or tabs below
		// are created for it; only field initializers have run.
		if (this instanceof MainFrame) {
			return;
		}
		setName("TalbeRenView");
		// Must come before the panel assembly below, because that code reads mainToolbar,
		// canvasScroll, canvasToolbar and statusPanel, which are created here.
		initComponents();

		// updates
		String updateCheckString = StudioModel.getInstance().getSetting(
				"check.updates");
		boolean updateCheck = true;
		if (updateCheckString != null && updateCheckString.equals("false")) {
			updateCheck = false;
		}

		// Two window icons, 16 and 32 pixels, taken from the Silk set when silk is true and from
		// the default set otherwise, so the platform can pick the size it needs.
		setIconImages(Arrays.asList(
				new Image[] {
						(TalbeRenApp.silk ? 
								ActionBase
								.loadIcon("/imagestudio/resources/SilkMobile16")
								.getImage()
						: ActionBase
								.loadIcon("/talberen/resources/experitest Product icon_2_16")
								.getImage()),
						(TalbeRenApp.silk ? 
								ActionBase
								.loadIcon("/imagestudio/resources/SilkMobile32")
								.getImage()
						: ActionBase
								.loadIcon("/talberen/resources/experitest Product icon_2_32")
								.getImage()) }));

		// Center pane organization
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());

		JLabel topLabel = new JLabel();
		topPanel.add(topLabel, BorderLayout.WEST);
		// createMenuBar returns a gradient wrapper around the bar; it is placed above the main
		// toolbar, which was created in initComponents.
		topPanel.add(createMenuBar(), BorderLayout.NORTH);
		topPanel.add(mainToolbar, BorderLayout.CENTER);
		contentPane.add(topPanel, BorderLayout.NORTH);

		JSplitPane contentSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		contentSplit.setName("ContentSplit");
		contentSplit.setBorder(BorderFactory.createEmptyBorder());
		contentSplit.setContinuousLayout(true);
		// Gives about 5 percent of extra width to the left column on resize, so the tab pane on
		// the right gets the rest.
		contentSplit.setResizeWeight(0.05);

		// devices list
		JPanel deviceDialogPanel = new JPanel(new BorderLayout(0, 8));
		// With uftAddon set the device panel stays empty apart from its section header.
		if (!TalbeRenApp.uftAddon) {
			DevicesDialog devicesDialog = DevicesDialog.getInstance();
			deviceDialogPanel.add(devicesDialog.toolBar, BorderLayout.NORTH);
			deviceDialogPanel.add(devicesDialog.listScroll, BorderLayout.CENTER);
		}
		devicesPanel.setLayout(new BorderLayout(0, 3));

		devicesPanel.add(
				createSectionHeader(UiUtils.getString("deviceHeader.text")),
				BorderLayout.NORTH);
		devicesPanel.add(deviceDialogPanel, BorderLayout.CENTER);
		// Minimum sizes keep each left-column section from being collapsed by the split dividers;
		// 312 pixels is shared by all three sections.
		devicesPanel.setMinimumSize(new Dimension(312, 140));

		// addons list
		if (!TalbeRenApp.uftAddon) {
			// The applications table follows the device selection: the listener gets the frame,
			// the device table and the app dialog, and useFixedDevice is set on the dialog before
			// it is wired.
			AppManagerDialog appsDialog = AppManagerDialog.getInstance();
			appsDialog.useFixedDevice = true;
			final DevicesTable devices = DevicesTable.getInstance();
			devices.getSelectionModel().addListSelectionListener(new SelectionListener(this, devices, appsDialog));

			JPanel appsDialogPanel = new JPanel(new BorderLayout(0, 8));
			appsDialog.toolBar.setOrientation(JToolBar.HORIZONTAL);
			appsDialog.toolBar.setFloatable(false);
			appsDialogPanel.add(appsDialog.toolBar, BorderLayout.NORTH);
			// Removing the header and using the empty borders lets the table blend into the
			// section instead of showing a framed table.
			appsDialog.appTable.setTableHeader(null);
			JScrollPane scrollPane = new JScrollPane(appsDialog.appTable);
			scrollPane.setBorder(LookAndFeelSetup.emptyBorder);
			scrollPane.setViewportBorder(LookAndFeelSetup.emptyBorder);
			appsDialogPanel.add(scrollPane, BorderLayout.CENTER);

			applicationsPanel.setLayout(new BorderLayout(0, 3));
			applicationsPanel.add(
					createSectionHeader(UiUtils
							.getString("applicationsHeader.text")),
					BorderLayout.NORTH);
			applicationsPanel.add(appsDialogPanel, BorderLayout.CENTER);
			applicationsPanel.setMinimumSize(new Dimension(312, 100));
		}

		// objects list
		if (!TalbeRenApp.loadMode) {
			// A fresh ObjectsDialog is built here and its toolbar, table scroll pane and search
			// field are moved into the frame's panel, top to bottom.
			objectsDialog = new ObjectsDialog();
			JPanel objectsDialogPanel = new JPanel(new BorderLayout(0, 8));
			
			objectsDialogPanel.add(objectsDialog.toolBar, BorderLayout.NORTH);
			objectsDialogPanel.add(objectsDialog.tableScrollPane,
					BorderLayout.CENTER);
			objectsDialogPanel.add(objectsDialog.searchField,
					BorderLayout.SOUTH);

			objectsPanel.setLayout(new BorderLayout(0, 0));

			objectsPanel.add(
					createSectionHeader(UiUtils
							.getString("objectRepositoryHeader.text")),
					BorderLayout.NORTH);
			objectsPanel.add(objectsDialogPanel, BorderLayout.CENTER);
			objectsPanel.setMinimumSize(new Dimension(312, 120));
		} // condition !loadMode

		// First split stacks devices over applications; when loadMode is false it is wrapped in a
		// second vertical split with the object repository below, so the left column has three
		// sections with two dividers.
		JSplitPane devicesObjectsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				devicesPanel, applicationsPanel);
		if (!TalbeRenApp.loadMode) {
			devicesObjectsSplit.setContinuousLayout(true);
			devicesObjectsSplit.setName("DevicesObjectsSplit");
			devicesObjectsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					devicesObjectsSplit, objectsPanel);
			devicesObjectsSplit.setName("DevicesObjectsSplit");
			devicesObjectsSplit.setContinuousLayout(true);
			// Gives 20 percent of extra height to the upper devices-and-applications split on
			// resize.
			devicesObjectsSplit.setResizeWeight(0.2);
		}
		contentSplit.add(devicesObjectsSplit, JSplitPane.LEFT);

		// The empty 11-pixel top border leaves space above the tabs, and the 560 by 480 minimum
		// keeps the right side usable when the left divider is dragged.
		testDebugTabs = new TabbedPaneWithColors();
		testDebugTabs.setName("TestDebugTabs");
		testDebugTabs.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
		testDebugTabs.setMinimumSize(new Dimension(560, 480));
		testDebugTabs.setBackground(LookAndFeelConfig.getInstance().alloySecondary);

		// Wraps the ScriptBuilder2 singleton, so the test tab shows the same script builder that
		// other code reaches through getInstance.
		scriptBuilderPanel = new ScriptBuilderPanel(ScriptBuilder2.getInstance());
		scriptBuilderPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final ContentPanel contentPanel = new ContentPanel();
		contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
		// The test tab is always added first, at index 0.
		testDebugTabs.add(scriptBuilderPanel, testTabTitle);

		// The debug tab, and with it the canvas, canvas toolbar and status bar placed into
		// contentPanel below, is only added when loadMode is false and isLicensed returns false;
		// otherwise those components are built but not shown in any tab.
		if (!TalbeRenApp.loadMode && !LicenseManager3.getInstance().isLicensed()) {
			testDebugTabs.add(contentPanel, debugTabTitle);
		}

		// Tab switches are handled by TabChangeListener, which gets this frame.
		testDebugTabs.addChangeListener(new TabChangeListener(this));

		// project panel
		JPanel projects = new JPanel();
		// Canvas toolbar above the scrollable canvas, both from initComponents, with a 4-pixel top
		// gap.
		projects.setLayout(new BorderLayout(0, 8));
		projects.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		projects.add(canvasScroll, BorderLayout.CENTER);
		projects.add(canvasToolbar, BorderLayout.NORTH);

		JPanel sceneToolbarAndStatus = new JPanel(new BorderLayout());

		sceneToolbarAndStatus.add(projects, BorderLayout.CENTER);
		// The status bar sits below the canvas area, inside the debug tab rather than along the
		// bottom of the whole window.
		sceneToolbarAndStatus.add(statusPanel, BorderLayout.SOUTH);

		contentPanel.content.add(sceneToolbarAndStatus, BorderLayout.CENTER);
		// Called only after the scene area has been put into contentPanel.content.
		ContentPanel.reset();

		contentSplit.add(testDebugTabs, JSplitPane.RIGHT);

		contentPane.add(contentSplit, BorderLayout.CENTER);

		// Registers a DialogModelListener bound to this frame so changes in the shared StudioModel
		// reach the window.
		StudioModel.getInstance().addListener(new DialogModelListener(this));

		// Initial title is pname plus the mode suffix; onModelChanged and refreshTitle change it
		// later.
		setTitle(TalbeRenApp.pname + getWindowTitleSuffix());
		setMinimumSize(new Dimension(800, 600));
	} // constructor

	/**
	 * The dialog's owner is the frame held by ApplicationController, which is not necessarily this
	 * instance; it is centered on that frame only when first created, and later calls just show it
	 * again.
	 */
	public void showAboutDialog() {
		if (aboutDialog == null) {
			MainFrame2 frame = ApplicationController.getInstance().getFrame();
			aboutDialog = new AboutDialog(frame);
			aboutDialog.setLocationRelativeTo(frame);
		}
		aboutDialog.setVisible(true);
	}

	/**
	 * Returns null when the resource is not found on the class path or cannot be read; the
	 * IOException is swallowed, so callers get no error, only a null image.
	 */
	private BufferedImage loadImage(String name) {
		BufferedImage image = null;
		URL imgURL = getClass().getResource(name);
		if (imgURL != null) {
			try {
				image = GraphicsUtilities.loadCompatibleImage(imgURL);
			} catch (IOException ex) {
				// nothing to do
			}
		}
		return image;
	}

	/**
	 * The title is set inside invokeLater, so callers on any thread only queue the change for the
	 * event thread. The project folder's name is used when the model and its folder are non-null.
	 * For a project folder named "Demo" the title is "Demo" plus the mode suffix, without pname.
	 * Otherwise it is pname + " (no project loaded)" + suffix.
	 */
	public final void onModelChanged(final Project model) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				String title = model != null && model.directory != null
						? model.directory.getName()
						+ getWindowTitleSuffix() : TalbeRenApp.pname
						+ " (no project loaded)" + getWindowTitleSuffix();
				setTitle(title);
			}
		});
	}

	/**
	 * Sets the title for the project on the event thread, as TitleUpdater orders it.
	 */
	public final void refreshTitle(final Project project) {
		SwingUtilities.invokeLater(new TitleUpdater(this, project));
	}

	/**
	 * Unlike onModelChanged and refreshTitle, the text is set directly and not queued with
	 * invokeLater, so Swing's single-thread rule means callers should be on the event dispatch
	 * thread.
	 */
	public final void setStatusText(final String text) {
		this.statusPanel.messageLabel.setText(text);
	}

	/**
	 * Finds the first tab whose title equals tabName exactly and selects it. With the tabs added
	 * in the constructor, selectTab(testTabTitle) selects index 0 and selectTab(debugTabTitle)
	 * selects index 1 when the debug tab exists. A null name, a missing tab pane or an unknown
	 * title changes nothing; an unknown title only writes a debug log line.
	 */
	public final void selectTab(String tabName) {
		int index = -1;
		if ((tabName != null) && (testDebugTabs != null)) {
			for (int i = 0; i < testDebugTabs.getTabCount(); i++) {
				if (tabName.equals(testDebugTabs.getTitleAt(i))) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				testDebugTabs.setSelectedIndex(index);
			} else {
				_log.debug("No tab found with title: " + tabName);
			}
		}
	}

	/**
	 * Always returns true; no other layout is built here.
	 */
	public static boolean isDefaultLayout() {
		return true;
	}

	/**
	 * Produces the header shown at the top of each left-column section: the label on the leading
	 * side and a strip on the right filled with the dot image tiled horizontally. The outer
	 * 7-pixel top and left border and the 6-pixel gap under the label set the spacing between
	 * sections.
	 */
	protected final JPanel createSectionHeader(String text) {
		JLabel title = new JLabel(text);
		title.setBorder(new EmptyBorder(0, 0, 6, 0));
		// loadImage yields null when dot.png is missing, and that null is passed straight to the
		// painter.
		ImagePainter dotsPainter = new ImagePainter(
				loadImage("/talberen/resources/dot.png"));
		dotsPainter.setHorizontalRepeat(true);
		JXPanel dotsPanel = new JXPanel();
		// Non-opaque so the parent's background shows between the painted dots.
		dotsPanel.setOpaque(false);
		dotsPanel.setBackgroundPainter(dotsPainter);

		final JPanel sectionHeaderPanel = new JPanel(new BorderLayout(4, 0));
		sectionHeaderPanel.setBorder(new EmptyBorder(7, 7, 0, 8));

		sectionHeaderPanel.add(title, BorderLayout.LINE_START);
		sectionHeaderPanel.add(dotsPanel, BorderLayout.CENTER);
		return sectionHeaderPanel;
	}

	/**
	 * Returns the gradient wrapper, not the bar. The bar itself is left in the menuBar field,
	 * overwriting the one from initComponents. Menus are added in the order File, Device,
	 * Scene and Repository (conditional), Script, Tools, Help.
	 */
	public Component createMenuBar() {

		 this.menuBar = new JMenuBar();
		 menuBar.setBackground(LookAndFeelConfig.getInstance().menuBackground);

		// The 29-pixel preferred height fixes the bar height; the 1000-pixel width is a preference
		// the BorderLayout wrapper stretches or shrinks.
		menuBar.setPreferredSize(new Dimension(1000, 29));

		fileMenu = new CompactMenu();
		deviceMenu = new CompactMenu();
		sceneMenu = new CompactMenu();
		zoomMenu = new JMenu();
		zoom1x1Item = new JMenuItem();
		zoom1x2Item = new JMenuItem();
		zoom1x4Item = new JMenuItem();
		repositoryMenu = new CompactMenu();
		scriptMenu = new CompactMenu();

		JMenuItem exitMenuItem;
		JMenuItem licenseItem;
		JMenuItem supportDataItem;
		JMenuItem licenseActivateItem;
		JMenuItem licenseDeactivateItem;
		JMenuItem aboutItem;

		sceneFirstItem = new JMenuItem();
		sceneSecondItem = new JMenuItem();
		sceneThirdItem = new JMenuItem();
		sceneFourthItem = new JMenuItem();

		devicesItem = new JMenuItem();
		// addDeviceItem is a MenuSelectionStyle built with this frame, so it can act as a submenu
		// holding the device types added below.
		addDeviceItem = new MenuSelectionStyle(this);
		deviceSettingsItem = new JMenuItem();
		deviceItemTwo = new JMenuItem();
		deviceItemThree = new JMenuItem();

		elementItemE = new JMenuItem();
		elementSaveItem = new JMenuItem();
		elementItemD = new JMenuItem();
		elementItemN = new JMenuItem();

		qtpPluginItem = new JMenuItem();

		toolsItemT = new JMenuItem();

		elementItemM = new JMenuItem();

		elementDeleteItem = new JMenuItem();

		elementUpdateItem = new JMenuItem();

		elementDuplicateItem = new JMenuItem();

		elementMoveItem = new JMenuItem();

		openScriptItem = new JMenuItem();

		saveScriptItem = new JMenuItem();

		newScriptItem = new JMenuItem();

		saveAsScriptItem = new JMenuItem();

		recordEventItem = new JMenuItem();

		newItem = new JMenuItem();
		importItem = new JMenuItem();
		saveItem = new JMenuItem();
		openItem = new JMenuItem();
		revertItem = new JMenuItem();
		exitMenuItem = new JMenuItem();
		licenseItem = new JMenuItem();
		supportDataItem = new JMenuItem();
		licenseActivateItem = new JMenuItem();
		licenseDeactivateItem = new JMenuItem();
		JMenuItem toggleLaunchReportItem;
		// The icon reflects isLaunchReportEnabled as read at build time; the listener attached
		// further down receives this item so it can swap the icon when the setting changes.
		toggleLaunchReportItem = new JMenuItem(
				UiUtils.getString("launchReport.Action.text"));
				setMenuItemIcon(toggleLaunchReportItem, 
						StudioModel.getInstance().isLaunchReportEnabled());

		JMenuItem enableCommunityItem = new JMenuItem(
				UiUtils.getString("enableCommunity.Action.text"));
		// Built, given a listener and added to the Help menu, but hidden, so it takes no space
		// unless made visible elsewhere.
		enableCommunityItem.setVisible(false);
		JMenuItem iosSignConf = new JMenuItem();
		JMenuItem networkCondition = new JMenuItem();
		JMenuItem encryptPasswordItem = new JMenuItem();
		aboutItem = new JMenuItem();
		JMenuItem openLogsFolderItem = new JMenuItem();
		// Replaces the JMenuItem created a few lines above, so openItem in the File menu is this
		// second instance.
		openItem = new JMenuItem();

		agentItem = new JMenuItem();
		startItem = new JMenuItem();

		menuBar.setName("menuBar");

		fileMenu.setText(UiUtils.getString("fileMenu.text")); 
		fileMenu.setMnemonic('F');
		fileMenu.setName("fileMenu");

		newItem.setAction(NewProjectAction.getInstance());
		newItem.setMnemonic('N');
		fileMenu.add(newItem);

		saveItem.setAction(ProjectSwitchAction.getInstance());
		saveItem.setMnemonic('S');
		fileMenu.add(saveItem);

		// In loadMode the File menu keeps only new, switch, open-folder and exit; the properties,
		// refresh, import and agent items are left out.
		if (!TalbeRenApp.loadMode) {
			openItem.setAction(ProjectPropertiesAction.getInstance());
			openItem.setMnemonic('P');
			fileMenu.add(openItem);

			revertItem.setAction(RefreshProjectAction.getInstance());
			revertItem.setMnemonic('R');
			fileMenu.add(revertItem);

			importItem.setAction(ImportProjectAction.getInstance());
			importItem.setMnemonic('I');
			fileMenu.add(importItem);

			agentItem.setAction(AgentPropertiesAction.getInstance());
			agentItem.setMnemonic('P');
		}
		// The icon is copied from the action's icon field explicitly, in addition to what
		// setAction applies from the action.
		startItem.setAction(OpenProjectFolderAction.getInstance());
		startItem.setIcon(OpenProjectFolderAction.getInstance().icon);

		fileMenu.add(startItem);

		// agentItem gets its action above under the same condition, and is added here so it
		// follows the open-folder item.
		if (!TalbeRenApp.loadMode) {
			fileMenu.add(agentItem);
		}

		exitMenuItem.setAction(ExitAction.getInstance());
		exitMenuItem.setMnemonic('E');
		exitMenuItem.setName("exitMenuItem");
		fileMenu.add(exitMenuItem);

		menuBar.add(fileMenu);

		deviceMenu.setText(UiUtils.getString("deviceMenu.text")); 
		deviceMenu.setMnemonic('D');
		deviceMenu.setName("deviceMenu");

		devicesItem.setAction(OpenDeviceAction.getInstance());
		deviceMenu.add(devicesItem);

		// The NoOpAction only supplies the submenu's label and name; the selectable entries are
		// the child items AddDeviceAction adds next.
		addDeviceItem
				.setAction(new NoOpAction(this, UiUtils
						.getString("addDevice.Action.text"),
						"AddDeviceAction"));
		AddDeviceAction.addDeviceMenuItems(addDeviceItem);
		addDeviceItem.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		deviceMenu.add(addDeviceItem);

		deviceSettingsItem.setAction(EditDeviceAction.getInstance());
		deviceMenu.add(deviceSettingsItem);

		deviceItemTwo.setAction(RemoveDeviceAction.getInstance());
		deviceMenu.add(deviceItemTwo);

		deviceItemThree.setAction(ResetDeviceBridgeAction.getInstance());
		deviceMenu.add(deviceItemThree);

		recordEventItem.setText(UiUtils.getString("eventRecording.Action.text")); 
		recordEventItem.setIcon(ActionBase
				.loadIcon("/talberen/resources/RecordAction"));
		// The listener is attached in every case, but the item only appears in the Device menu
		// under the same condition that adds the debug tab.
		if (!TalbeRenApp.loadMode && !LicenseManager3.getInstance().isLicensed()) {
			deviceMenu.add(recordEventItem);
		}
		recordEventItem.addActionListener(new ShowDialogListener(this));

		sceneMenu.setText(UiUtils.getString("sceneMenu.text")); 
		sceneMenu.setName("sceneMenu");
		sceneMenu.setMnemonic('S');

		sceneFirstItem.setAction(CaptureAction.getInstance());
		sceneFirstItem.setMnemonic('C');
		sceneMenu.add(sceneFirstItem);

		sceneSecondItem.setAction(DeleteSceneAction.getInstance());
		sceneMenu.add(sceneSecondItem);
		sceneSecondItem.setMnemonic('D');

		sceneThirdItem.setAction(PreviousSceneAction.getInstance());
		sceneMenu.add(sceneThirdItem);
		sceneThirdItem.setMnemonic('P');

		sceneFourthItem.setAction(NextSceneAction.getInstance());
		sceneMenu.add(sceneFourthItem);
		sceneFourthItem.setMnemonic('N');

		zoomMenu.setText(UiUtils.getString("zoomMenu.text")); 
		zoomMenu.setMnemonic('Z');
		sceneMenu.add(zoomMenu);

		zoom1x1Item.setText(UiUtils.getString("zoom1x1.Action.text")); 
		zoom1x1Item.setMnemonic('1');
		// Only the 1x item starts with the check icon, matching the canvas starting at actual
		// size; the 2x and 4x items start with no icon.
		zoom1x1Item.setIcon(checkedIcon);
		zoom1x1Item.addActionListener(new ZoomActualListener(this));

		zoom1x2Item.setText(UiUtils.getString("zoom1x2.Action.text")); 
		zoom1x2Item.setMnemonic('2');
		// Each zoom item has its own listener class bound to this frame; the toolbar zoom buttons
		// in initComponents use separate listener classes.
		zoom1x2Item.addActionListener(new ZoomDoubleListener(this));

		zoom1x4Item.setText(UiUtils.getString("zoom1x4.Action.text")); 
		zoom1x4Item.setMnemonic('4');
		zoom1x4Item.addActionListener(new ZoomFourTimesListener(this));

		zoomMenu.add(zoom1x1Item);
		zoomMenu.add(zoom1x2Item);
		zoomMenu.add(zoom1x4Item);

		// The Tools menu is filled here before its text and mnemonic are set further down; the
		// order of those calls does not affect the menu.
		toolsItemT.setAction(ToTextAction.getInstance());
		toolsItemT.setMnemonic('T');
		toolsMenu.add(toolsItemT);

		repositoryMenu.setText(UiUtils.getString("repositoryMenu.text")); 
		repositoryMenu.setMnemonic('R');
		repositoryMenu.setName("elementMenu");

		elementItemM.setAction(ObjEditAction.getInstance());
		elementItemM.setMnemonic('M');
		repositoryMenu.add(elementItemM);

		elementDeleteItem.setAction(DeleteElementAction.getInstance());
		elementDeleteItem.setMnemonic('D');
		repositoryMenu.add(elementDeleteItem);

		elementSaveItem.setAction(SaveZoneAction.getInstance());
		elementSaveItem.setMnemonic('S');
		repositoryMenu.add(elementSaveItem);

		elementUpdateItem.setAction(MoveObjectUpAction.getInstance());
		elementUpdateItem.setMnemonic('U');
		repositoryMenu.add(elementUpdateItem);

		elementDuplicateItem.setAction(MoveObjectDownAction.getInstance());
		elementDuplicateItem.setMnemonic('D');
		repositoryMenu.add(elementDuplicateItem);

		elementMoveItem.setAction(MoveZoneAction.getInstance());
		elementMoveItem.setMnemonic('M');
		repositoryMenu.add(elementMoveItem);
		repositoryMenu.addSeparator();

		elementItemE.setAction(EditZoneAction.getInstance());
		elementItemE.setMnemonic('E');
		repositoryMenu.add(elementItemE);

		elementItemD.setAction(DeleteZoneAction.getInstance());
		elementItemD.setMnemonic('D');
		repositoryMenu.add(elementItemD);

		elementItemN.setAction(NewZoneAction.getInstance());
		elementItemN.setMnemonic('N');
		repositoryMenu.add(elementItemN);

		// The QTP export item is never shown in Silk mode, and otherwise only when the qtp.plugin
		// setting equals "true" in any letter case; a missing setting yields null, which
		// equalsIgnoreCase treats as false, so the item is left out.
		if (!TalbeRenApp.silk) {
			repositoryMenu.addSeparator();
			qtpPluginItem.setAction(QtpExportAction.getInstance());
			qtpPluginItem.setMnemonic('Q');
			if ("true".equalsIgnoreCase(StudioModel.getInstance().getSetting("qtp.plugin"))) {
				repositoryMenu.add(qtpPluginItem);
			}
		}

		scriptMenu.setText(UiUtils.getString("scriptMenu.text")); 
		scriptMenu.setMnemonic('T');
		scriptMenu.setName("scriptMenu");

		newScriptItem.setAction(NewScriptAction.getInstance());
		newScriptItem.setMnemonic('N');
		newScriptItem.setName("newScriptMenu");
		scriptMenu.add(newScriptItem);

		openScriptItem.setAction(OpenScriptAction.getInstance());
		openScriptItem.setMnemonic('O');
		openScriptItem.setName("openScriptMenu");
		scriptMenu.add(openScriptItem);

		saveScriptItem.setAction(SaveScriptAction.getInstance());
		saveScriptItem.setMnemonic('S');
		saveScriptItem.setName("scriptSaveMenu");
		scriptMenu.add(saveScriptItem);

		saveAsScriptItem.setAction(SaveAsScriptAction.getInstance());
		saveAsScriptItem.setMnemonic('A');
		saveAsScriptItem.setName("scriptSaveMenu");
		scriptMenu.add(saveAsScriptItem);
		// The item carries the action's Ctrl+L accelerator.
		scriptMenu.add(ShowCodeAction.getInstance());

		toolsMenu.setText(UiUtils.getString("toolsMenu.text")); 
		toolsMenu.setMnemonic('O');
		toolsMenu.setName("toolsMenu");

		helpMenu.setText(UiUtils.getString("helpMenu.text")); 
		helpMenu.setMnemonic('H');
		helpMenu.setName("helpMenu");

		helpMenu.add(helpItem);

		helpMenu.add(releaseNotesItem);

		licenseItem.setAction(LicenseInfoAction.getInstance());
		licenseItem.setMnemonic('I');
		licenseItem.setName("licenseMenuItem");
		helpMenu.add(licenseItem);

		supportDataItem.setAction(CollectSupportDataAction.getInstance());
		supportDataItem.setMnemonic('S');
		supportDataItem.setName("supportDataMenuItem");
		helpMenu.add(supportDataItem);

		licenseActivateItem.setAction(ActivateAction.getInstance());
		licenseActivateItem.setMnemonic('A');
		licenseActivateItem.setName("licenseActivateMenuItem");
		helpMenu.add(licenseActivateItem);

		licenseDeactivateItem.setAction(DeactivateAction.getInstance());
		licenseDeactivateItem.setName("licenseDeactivateMenuItem");
		helpMenu.add(licenseDeactivateItem);

		// Tools menu order ends up: to-text, launch report toggle, encrypt password, and outside
		// loadMode the iOS signing and network server items.
		toggleLaunchReportItem.addActionListener(new LaunchReportToggleListener(this, toggleLaunchReportItem));
		toggleLaunchReportItem.setMnemonic('R');
		toggleLaunchReportItem.setName("launchReport");
		toolsMenu.add(toggleLaunchReportItem);

		enableCommunityItem.addActionListener(new CommunityEnableListener(this));
		enableCommunityItem.setMnemonic('C');
		enableCommunityItem.setName("enableComunit");

		// Placed in the Help menu between deactivate and the logs-folder item, but stays hidden
		// because setVisible(false) was called above.
		helpMenu.add(enableCommunityItem);

		// help.submenu.logs.folder
		openLogsFolderItem.addActionListener(new OpenDataFolderListener(this));
		openLogsFolderItem.setText(UiUtils.getString("openLogsFolder.Action.text")); 
		openLogsFolderItem.setIcon(ActionBase
				.loadIcon("/talberen/resources/Open logs folder"));
		openLogsFolderItem.setMnemonic('L');
		openLogsFolderItem.setName("logsFolderItem");
		helpMenu.add(openLogsFolderItem);

		encryptPasswordItem.addActionListener(new OpenWindowListener(this));
		encryptPasswordItem.setText(UiUtils.getString("encryptPassword.Action.text")); 
		encryptPasswordItem.setMnemonic('E');
		encryptPasswordItem.setName("encriptMenuItem");
		encryptPasswordItem.setIcon(ActionBase
				.loadIcon("/talberen/resources/text_lock"));
		toolsMenu.add(encryptPasswordItem);

		iosSignConf.setText(UiUtils.getString("iosSignConf.Action.text")); 
		iosSignConf.setMnemonic('i');
		iosSignConf.setName("iOSSignConf");
		iosSignConf.setAction(IosConfigAction.getInstance());
		if (!TalbeRenApp.loadMode) {
			toolsMenu.add(iosSignConf);
		}

		// This label is a fixed string, while the other items take their text from
		// UiUtils.getString.
		networkCondition.setText("Network Virtualization Server");
		networkCondition.setIcon(ActionBase
				.loadIcon("/talberen/resources/network.condition"));

		networkCondition.setMnemonic('n');
		networkCondition.setName("networkCondition");

		networkCondition
				.addActionListener(new NetworkServerPromptListener(this));
		if (!TalbeRenApp.loadMode) {
			toolsMenu.add(networkCondition);
		}
		if (!TalbeRenApp.loadMode) {
			// Each call to createMenuBar outside loadMode starts another
			// NetworkVirtualizationStartupThread, so the method is meant to run once per frame;
			// the thread starts while the window is still being built.
			new NetworkVirtualizationStartupThread(this).start();
		}

		aboutItem.addActionListener(new ShowAboutListener(this));
		aboutItem.setText(UiUtils.getString("aboutMenu.text")); 
		aboutItem.setMnemonic('A');
		aboutItem.setName("aboutMenuItem");
		aboutItem.setIcon(ActionBase
				.loadIcon("/talberen/resources/AboutAction"));
		helpMenu.add(aboutItem);
		// fileMenu was already added right after it was filled, so Device comes second in the bar.
		menuBar.add(deviceMenu);

		// Scene and Repository menus follow the same loadMode and license condition as the debug
		// tab, so they appear exactly when the canvas they work on is shown.
		if (!TalbeRenApp.loadMode && !LicenseManager3.getInstance().isLicensed()) {
			menuBar.add(sceneMenu);
			menuBar.add(repositoryMenu);
		}
		menuBar.add(scriptMenu);
		menuBar.add(toolsMenu);
		menuBar.add(helpMenu);

		menuBar.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

		// The bar is wrapped in a non-opaque gradient panel, and that wrapper, not menuBar, is
		// what the constructor places in the window.
		GradientPanel menuBarPanel = new GradientPanel(null);
		menuBarPanel.setLayout(new BorderLayout());
		menuBarPanel.setOpaque(false);
		menuBarPanel.add(menuBar, BorderLayout.CENTER);
		return menuBarPanel;
	}

	/**
	 * Switches an item between the checked and unchecked icons; it is package-private so listener
	 * classes in this package can update check marks, and at build time it is only applied to the
	 * launch report item.
	 */
	void setMenuItemIcon(JMenuItem item, boolean selected) {
		if (selected) {
			item.setIcon(checkedIcon);
		} else {
			item.setIcon(uncheckedIcon);
		}
	}

	/**
	 * Creates the toolbars, buttons, canvas, scroll pane, status bar and a first menuBar, and
	 * binds toolbar buttons to the same singleton actions the menus use, so enabling or disabling
	 * an action updates both places.
	 */
	private void initComponents() {
		mainPanel = new JPanel();
		mainToolbar = new CompactToolBar();
		revertButton = new IconButton(); 
		newButton = new IconButton(); 
		openButton = new IconButton(); 
		saveButton = new IconButton();
		canvasFirstButton = new IconButton(); 
		canvasSecondButton = new IconButton(); 
		
		canvasFourthButton = new IconButton();
		canvasFifthButton = new IconButton(); 
		canvasThirdButton = new IconButton(); 
		canvasSixthButton = new IconButton(); 
		zoom1x1Button = new IconButton(); 
		zoom1x2Button = new IconButton(); 
		zoom1x4Button = new IconButton(); 
		projectCanvasSplit = new JSplitPane();
		projectCanvasSplit.setDividerSize(1);
		canvasToolbar = new CompactToolBar();
		canvasScroll = new JScrollPane();
		canvasPanel = new SceneCanvas();
		menuBar = new JMenuBar();
		// Built with false before the constructor puts it under the canvas; setStatusText depends
		// on it being non-null.
		statusPanel = new StatusBar(false);
		statusAnimationLabel = new JLabel();

		mainPanel.setName("mainPanel");

		// Non-floatable toolbars cannot be dragged out of the window; rollover shows button
		// borders only on hover.
		mainToolbar.setFloatable(false);
		mainToolbar.setRollover(true);
		mainToolbar.setName("mainToolbar");

		canvasToolbar.setFloatable(false);
		canvasToolbar.setRollover(true);
		canvasToolbar.setName("canvasToolbar");
		canvasToolbar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Each main-toolbar button takes icon and behavior from its action, then clears the text
		// so only the icon shows, and is not focusable so a click does not pull keyboard focus
		// from the canvas or editor.
		newButton.setAction(NewProjectAction.getInstance());
		newButton.setFocusable(false);
		newButton.setText(null);
		mainToolbar.add(newButton);

		saveButton.setAction(ProjectSwitchAction.getInstance());
		saveButton.setFocusable(false);
		saveButton.setText(null);
		mainToolbar.add(saveButton);

		org.jdesktop.application.ApplicationContext applicationContext = Application
				.getInstance(TalbeRenApp.class).getContext();
		org.jdesktop.application.ResourceMap resourceMap = applicationContext
				.getResourceMap(MainFrame2.class);
		openButton.setAction(ProjectPropertiesAction.getInstance());
		openButton.setFocusable(false);
		openButton.setText(null);
		mainToolbar.add(openButton);

		revertButton.setAction(RefreshProjectAction.getInstance());
		revertButton.setFocusable(false);
		revertButton.setText(null);
		mainToolbar.add(revertButton);

		// Canvas toolbar order: capture and delete scene, separator, first, previous, next and
		// last scene, separator, the three zoom buttons, separator, zoom-to-fit.
		canvasFirstButton.setAction(CaptureAction.getInstance());
		canvasFirstButton.setText(null);
		canvasFirstButton.setFocusable(false);
		canvasToolbar.add(canvasFirstButton);

		canvasSecondButton.setAction(DeleteSceneAction.getInstance());
		canvasSecondButton.setText(null);
		canvasSecondButton.setFocusable(false);
		canvasToolbar.add(canvasSecondButton);

		canvasToolbar.addSeparator();

		canvasThirdButton.setAction(FirstSceneAction.getInstance());
		canvasThirdButton.setText(null);
		canvasThirdButton.setFocusable(false);
		canvasToolbar.add(canvasThirdButton);

		canvasFourthButton.setAction(PreviousSceneAction.getInstance());
		canvasFourthButton.setText(null);
		canvasFourthButton.setFocusable(false);
		canvasToolbar.add(canvasFourthButton);

		applicationContext = Application.getInstance(TalbeRenApp.class)
				.getContext();
		org.jdesktop.application.ApplicationActionMap actionMap = applicationContext
				.getActionMap(MainFrame2.class, this);
		canvasFifthButton.setAction(NextSceneAction.getInstance());
		canvasFifthButton.setFocusable(false);
		canvasFifthButton.setText(null);
		canvasToolbar.add(canvasFifthButton);

		canvasSixthButton.setAction(LastSceneAction.getInstance());
		canvasSixthButton.setText(null);
		canvasSixthButton.setFocusable(false);
		canvasToolbar.add(canvasSixthButton);

		canvasToolbar.addSeparator();

		// Zoom buttons use plain icons and tooltips with their own listeners rather than actions,
		// and all start disabled, so they stay inactive until code elsewhere enables them.
		zoom1x1Button.setIcon(ActionBase
				.loadIcon("/talberen/resources/zoom-in1.1")); 
		zoom1x1Button.setToolTipText(UiUtils.getString("zoom1x1.Action.tooltip")); 
		zoom1x1Button.setEnabled(false);
		zoom1x1Button.addActionListener(new ActualSizeListener(this));
		zoom1x1Button.setFocusable(false);
		canvasToolbar.add(zoom1x1Button);
		
		zoom1x2Button.setIcon(ActionBase
				.loadIcon("/talberen/resources/zoom-in1.2")); 
		zoom1x2Button.setToolTipText(UiUtils.getString("zoom1x2.Action.tooltip")); 
		zoom1x2Button.setEnabled(false);
		zoom1x2Button.addActionListener(new ZoomTwiceListener(this));
		zoom1x2Button.setFocusable(false);
		canvasToolbar.add(zoom1x2Button);
		
		zoom1x4Button.setIcon(ActionBase
				.loadIcon("/talberen/resources/zoom-in1.4")); 
		zoom1x4Button.setToolTipText(UiUtils.getString("zoom1x4.Action.tooltip")); 
		zoom1x4Button.setEnabled(false);
		zoom1x4Button.addActionListener(new ZoomFourTimesButtonListener(this));
		zoom1x4Button.setFocusable(false);
		canvasToolbar.add(zoom1x4Button);

		this.canvasToolbar.addSeparator();

		// A toggle button so zoom-to-fit keeps a pressed state; like the other zoom controls it
		// starts disabled.
		zoomToFitButton = new JToggleButton();
		zoomToFitButton.setIcon(ActionBase
				.loadIcon("/talberen/resources/zoom-to-fit")); 
		zoomToFitButton.setToolTipText(UiUtils
				.getString("zoomToFit.Action.text")); 
		zoomToFitButton.setEnabled(false);
		// Pinning every size to 32 by 32 keeps the toolbar from stretching the button, and
		// removing the border and content fill makes it look like the IconButtons beside it.
		zoomToFitButton.setSize(new Dimension(32, 32));
		zoomToFitButton.setPreferredSize(new Dimension(32, 32));
		zoomToFitButton.setMinimumSize(new Dimension(32, 32));
		zoomToFitButton.setMaximumSize(new Dimension(32, 32));
		zoomToFitButton.setBorder(null);
		zoomToFitButton.setContentAreaFilled(false);

		zoomToFitButton.setHorizontalTextPosition(SwingConstants.CENTER);
		zoomToFitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		zoomToFitButton.addActionListener(new ZoomToFitListener(this));
		
		zoomToFitButton.setFocusable(false);
		canvasToolbar.add(zoomToFitButton);

		projectCanvasSplit.setName("projectCanvasSplit"); 

		canvasPanel.setName("cavasPanel"); 

		canvasScroll.setName("canvasScroll"); 
		// The canvas is the scroll pane's view, and scroll bars appear only when the canvas is
		// larger than the viewport, for example at 2x or 4x zoom.
		canvasScroll.setViewportView(canvasPanel);
		canvasScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		canvasScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		canvasScroll.setOpaque(false);

		// The split has a 1-pixel divider starting 300 pixels from the left; its two sides are
		// never filled here.
		projectCanvasSplit.setDividerLocation(300);
		projectCanvasSplit.setContinuousLayout(true);

		// Lays out mainToolbar above projectCanvasSplit in mainPanel. The constructor later adds
		// mainToolbar to topPanel, and Swing moves a component to the container it was added to
		// last, so in the window the toolbar sits in topPanel.
		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout
				.setHorizontalGroup(mainPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addComponent(mainToolbar,
								GroupLayout.DEFAULT_SIZE,
								574, Short.MAX_VALUE)
						.addComponent(projectCanvasSplit,
								GroupLayout.DEFAULT_SIZE,
								574, Short.MAX_VALUE));
		// Vertically the toolbar is held at its preferred height of about 30 pixels, and the split
		// below takes the remaining height from 429 pixels up.
		mainPanelLayout
				.setVerticalGroup(mainPanelLayout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(mainPanelLayout
								.createSequentialGroup()
								.addComponent(mainToolbar,
										GroupLayout.PREFERRED_SIZE,
										30,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(projectCanvasSplit,
										GroupLayout.DEFAULT_SIZE,
										429, Short.MAX_VALUE)));

		statusPanel.setName("statusPanel");

		statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
		statusAnimationLabel.setName("statusAnimationLabel");
	}

	/**
	 * Does nothing when the script builder panel was never built, as in the MainFrame path, or has
	 * no tab of that title.
	 */
	public final void selectScriptTab(final String name) {
		if (scriptBuilderPanel != null) {
			// indexOfTab returns the first tab whose title equals name, or -1 when none does, in
			// which case the selection is left unchanged.
			int index = scriptBuilderPanel.tabs.indexOfTab(name);
			if (index != -1) {
				scriptBuilderPanel.tabs.setSelectedIndex(index);
			}
		}
	}
}
