/*
 * Base window that shows a live device screen with a toolbar of device actions, and holds that
 * device's recorder, optional screenshot writer and scroll or scale mode. The constructor builds
 * the screen panel and mode buttons and adds the window listeners. initialize must run before
 * buildLayout, addListeners and buildPopupMenu, because they use the components it creates, and
 * buildLayout also needs a subclass override of createFooter. Recording starts through
 * startRecorder with the steps and config set beforehand, and kill or release clears that state.
 * Helper listener classes receive the frame itself and act on its public fields.
 */
package talberen.panels;

import com.experitest.License.LicenseManager3;
import com.experitest.License.ProjectSessionManager;
import com.experitest.device.Device2;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.android.adb.screen.ui.ExpiringValue;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.agent.android.adb.screen.ui.ScreenKeys;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.image.deviceactions.buttons.ActionHandler;
import com.experitest.image.deviceactions.buttons.KeyButton;
import com.experitest.image.deviceactions.buttons.RotateButton;
import com.experitest.device.DeviceRegistry;
import com.experitest.image.session.mode.ModeManager;
import com.experitest.image.session.mode.ParticipationMode;
import com.experitest.image.session.report.ManualReporter;
import com.experitest.image.session.report.ReportEntry;
import com.experitest.recorder.CompactRecorder;
import com.experitest.recorder.Killable;
import com.experitest.recorder.Recorder;
import com.experitest.recorder.RecorderConfig;
import com.experitest.recorder.RecorderListener;
import com.experitest.recorder.RecorderStep;
import com.incors.plaf.alloy.AlloyRootPaneUI;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.FeatureFlag;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.status.StatusBar;
import talberen.lookandfeel.LookAndFeelSetup;
import talberen.model.Platform;
import talberen.model.StudioModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;

public abstract class DeviceScreenFrame extends JFrame implements Killable {
	static Logger _log = Logger.getLogger( DeviceScreenFrame.class );

	/**
	 * One-shot timer created in the constructor; it runs ResizeCheckAction 500 ms after each start
	 * and does not repeat.
	 */
	Timer delayTimer = null;

	boolean firstTime = true;
	public ActionHandler actionHandler;
	public Recorder recorder;

	public ScreenPanel screenPanel = null;
	private RecorderConfig recorderConfig;
	private RecorderStep[] recorderSteps;

	private Platform model;

	/**
	 * When true the screen panel sits inside scrollPane at a rate of 1.0; when false it fills the
	 * frame's centre directly. Also sets the initial selection of zoomToggle.
	 */
	public boolean scroll = false;
	/**
	 * Cached pool: it creates threads on demand and reuses idle ones.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Set only when the save.device.image setting is true; otherwise it stays null.
	 */
	protected ScreenshotSaveThread imageWriter = null;

	public PropertiesDialog propertiesDialog = null;

	private JScrollPane scrollPane;

	public Device2 device;
	private JLabel statusLabel;

	public JToolBar toolBar;
	public JButton homeButton;
	protected JToggleButton videoToggle;
	/**
	 * Flipped by toggleVideoRecording; true between a start and the next stop.
	 */
	protected boolean videoRecording = false;

	/** Leader, follower and not-participating buttons. */
	public JPanel modeButtons;
	public RotateButton rotateButton;
	public KeyButton keyboardButton;
	public JButton networkButton;
	public JToggleButton spyToggle;
	public JButton logButton;
	public JToggleButton alwaysOnTopToggle;

	public JToggleButton zoomToggle;
	public JButton captureButton;
	protected JButton moreButton;
	public JButton actionButton;
	JPopupMenu popupMenu;

	/**
	 * Buttons shown in the More Actions popup, one 22 px row each, in list order; buildPopupMenu
	 * may append videoToggle.
	 */
	public ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();
	/**
	 * Preferred size, and for some buttons also minimum size, of each toolbar button: 35 wide, 22
	 * high.
	 */
	public static final Dimension buttonSize = new Dimension( 35, 22 );
	/**
	 * Right edge of logButton plus 22 px, measured in buildLayout after pack and passed there as
	 * the minimum height.
	 */
	private int toolbarWidth;

	public DeviceScreenFrame( Device2 device, Platform model ) {
		// The order of these icons fixes the button order in DeviceModeButtonGroup: index 0
		// leader, 1 follower, 2 not participating.
		Icon[] modeIcons = {
				ActionBase.loadIcon( ModeManager.getInstance().getIconPath( ParticipationMode.LEADER ) ),
				ActionBase.loadIcon( ModeManager.getInstance().getIconPath( ParticipationMode.FOLLOWER ) ),
				ActionBase.loadIcon( ModeManager.getInstance().getIconPath( ParticipationMode.NOT_PARTICIPATING ) ) };
		modeButtons = new DeviceModeButtonGroup( this, modeIcons );

		// Keeps this frame usable while an application-modal dialog is open.
		setModalExclusionType( Dialog.ModalExclusionType.APPLICATION_EXCLUDE );

		this.device = device;
		this.model = model;
		screenPanel = new ScreenPanel( this, device, model );

		// Boolean.parseBoolean returns false for null or for anything other than "true" in any
		// case, so the writer starts only when the setting is explicitly true.
		boolean saveDeviceImage = Boolean.parseBoolean( StudioModel.getInstance().getSetting( "save.device.image" ) );
		if ( saveDeviceImage ) {
			// Colons are replaced because some file systems reject them in names; an agent string
			// a:b becomes the folder a_b under rundata.
			String key = device.getAgent().toString().replace( ':', '_' );
			File file = new File( new File( new File( StudioModel.getDataDirectory(), "rundata" ), key ), "screen.png" );
			// Creates rundata and the key folder before the writer thread starts.
			file.getParentFile().mkdirs();
			imageWriter = new ScreenshotSaveThread( file, screenPanel );
			imageWriter.start();
			screenPanel.imageWriter = imageWriter;
		}

		// Optional per-device scale for the screen panel. Only values strictly between 0.2 and 2
		// are used: "0.5" sets screenRate to 0.5, "2" is reported as out of bounds, and a
		// non-number throws NumberFormatException, which is caught and printed, leaving the rate
		// unchanged.
		String screenSize = device.getProperty( "screen.size" );
		if ( screenSize != null ) {
			try {
				double rate = Double.parseDouble( screenSize );
				if ( rate > 0.2 && rate < 2 ) {
					screenPanel.screenRate = rate;
					System.out.println( "Screen rate was set to: " + rate );
				} else {
					System.out.println( "Screen rate is out of bounds: " + rate );
				}
			} catch ( Throwable t ) {
				t.printStackTrace();
			}
		}

		// Resize checks go through a single-shot 500 ms timer; setRepeats(false) makes each start
		// fire the action once.
		ResizeCheckAction delayAction = new ResizeCheckAction( this );
		delayTimer = new Timer( 500, delayAction );
		delayTimer.setRepeats( false );

		addComponentListener( new ResizeListener( this ) );
		addWindowFocusListener( new WindowFocusHandler( this ) );
		addWindowListener( new WindowCloseHandler( this ) );
	}

	public final PropertiesDialog getPropertiesDialog() {
		return propertiesDialog;
	}

	/**
	 * Drops the references to the panel, steps, config, scroll pane and properties dialog, then
	 * asks for garbage collection. Methods that use screenPanel or scrollPane without a null
	 * check, such as resetScreen, fitWindowToPanel and updateScrollMode, must not run afterwards.
	 */
	public final void release() {
		screenPanel = null;
		recorderSteps = null;
		recorderConfig = null;
		scrollPane = null;
		propertiesDialog = null;
		System.gc();

	}

	public Device2 getDevice() {
		return device;
	}

	/** True when the device is reached through a remote agent. */
	public final boolean isRemote() {
		return device.getProfile().isRemote();
	}

	/** True while the licence restricts the studio. */
	public final boolean isRestricted() {
		return LicenseManager3.getInstance().isRestricted();
	}

	public final Recorder getRecorder() {
		return recorder;
	}

	/**
	 * Detaches the recorder from the panel's mouse events, which changes nothing for a recorder
	 * that was never attached, such as a CompactRecorder. Then it clears recorder and steps, so
	 * setRecorderSteps is needed again before the next startRecorder.
	 */
	@Override
	public final void kill() {
		if ( screenPanel != null ) {
			screenPanel.removeMouseListener( recorder );
			screenPanel.removeMouseMotionListener( recorder );
		}
		recorder = null;
		recorderSteps = null;
	}

	public abstract String getDeviceName();

	/**
	 * Picks the recorder type. Android phones and tablets, iPhones and iPads get a CompactRecorder
	 * when TalbeRenApp.defaultVisible is set; otherwise a plain Recorder is created and attached
	 * to the panel's mouse and motion events. Steps and config come from the last setRecorderSteps
	 * and setRecorderConfig calls and may be null.
	 */
	public final void startRecorder( final boolean recordSteps, final boolean recordImages ) {
		boolean supportStandardRecorder = device.getDeviceType().equals( DeviceType.ANDROID ) || device.getDeviceType().equals( DeviceType.ANDROID_TABLET ) || device.getDeviceType().equals( DeviceType.IPHONE )
				|| device.getDeviceType().equals( DeviceType.IPAD );
		if ( TalbeRenApp.defaultVisible && supportStandardRecorder ) {
			recorder = new CompactRecorder( recorderSteps, recorderConfig, getDeviceName(), true, true, model, device, recordSteps, recordImages, screenPanel );
		} else {
			recorder = new Recorder( recorderSteps, recorderConfig, getDeviceName(), true, true, model, device, recordSteps, recordImages, screenPanel );
			screenPanel.addMouseListener( recorder );
			screenPanel.addMouseMotionListener( recorder );
		}
	}

	/**
	 * Requires startRecorder first; recorder is null before that call and after kill.
	 */
	public final void addRecorderListener( RecorderListener listener ) {
		recorder.addListener( listener );
	}

	/**
	 * Used by the next startRecorder; kill clears it.
	 */
	public final void setRecorderSteps( RecorderStep... recorderSteps ) {
		this.recorderSteps = recorderSteps;
	}

	public final void setRecorderConfig( RecorderConfig recorderConfig ) {
		this.recorderConfig = recorderConfig;
	}

	/**
	 * Each call adds another window listener that holds this frame and the given device.
	 */
	public final void addDeviceCloseListener( Device2 dev ) {
		addWindowListener( new KeyDispatcherCleanup( this, dev ) );
	}

	public final void highlightArea( Rectangle rect ) {
		if ( screenPanel != null )
			screenPanel.highlight( rect );
	}

	/**
	 * Returns 0 once the panel has been released; otherwise the panel computes the distance,
	 * taking the shift and ctrl flags into account.
	 */
	public final double measureDistance( Point startPoint, Point endPoint, boolean shift, boolean ctrl ) {
		if ( screenPanel == null ) {
			return 0;
		}

		return screenPanel.getDistance( startPoint, endPoint, shift, ctrl );
	}

	/**
	 * Size example: size 20 with scaleFactor 1.5 rounds to 30, and with maxSizePx 24 the indicator
	 * size becomes 24.
	 */
	public final void showIndicator( Point p, int size, int maxSizePx ) {
		if ( screenPanel != null ) {
			Dimension dimension = new Dimension( 1, 1 );
			ExpiringValue indicator = screenPanel.indicator;
			// scaled indicator size, limited to maxSizePx, shown for 500 ms
			Integer indicatorSize = new Integer( ( int ) Math.min( Math.round( size * screenPanel.scaleFactor ), maxSizePx ) );
			// Calling start on a StopWatch that is already running throws, so the watch of an
			// active indicator is reset first to restart its timeout.
			if ( indicator.referent != null ) {
				indicator.stopWatch.reset();
			}
			indicator.referent = indicatorSize;
			// The watch is created on first use.
			if ( indicator.stopWatch == null ) {
				indicator.stopWatch = new StopWatch();
			}
			indicator.timeout = 500L;
			indicator.stopWatch.start();
			// highlight takes a rectangle, so the point p is passed as a 1x1 area.
			screenPanel.highlight( new Rectangle( p, dimension ) );
		}
	}

	/**
	 * Clears the panel's image buffer, hides the indicator and repaints, then closes any open
	 * properties dialog. It needs screenPanel, so it must not run after release.
	 */
	public final void resetScreen() {
		screenPanel.imageBuffer = null;
		screenPanel.setIndicatorVisible( false );
		screenPanel.repaint();

		if ( propertiesDialog != null )
			propertiesDialog.dispose();
	}

	public final ScreenPanel getScreenPanel() {
		return screenPanel;
	}

	/**
	 * Does nothing until buildLayout creates statusLabel, which happens only when
	 * TalbeRenApp.manualMode is false. The tooltip holds the full text in case the label cuts it
	 * short.
	 */
	public void setStatusText( String msg ) {
		if ( statusLabel == null ) {
			return;
		}

		statusLabel.setText( msg );
		statusLabel.setToolTipText( msg );
	}

	/**
	 * resize window according to current screen image size
	 */
	protected final void fitWindowToPanel() {
		// dw and dh are how much larger the panel is than the image, and the frame shrinks by the
		// same amounts. Example: a 400x700 panel with a 360x640 image gives dw 40 and dh 60, so
		// the frame loses 40 by 60 px; a negative difference makes the frame grow.
		int dw = screenPanel.getSize().width - screenPanel.imageSize.width;
		int dh = screenPanel.getSize().height - screenPanel.imageSize.height;
		if ( dw != 0 || dh != 0 ) {
			screenPanel.setSize( screenPanel.imageSize );
			screenPanel.validate();
			setSize( getSize().width - dw, getSize().height - dh );
		}
	}

	/**
	 * Creates the scroll pane, toolbar, toolbar buttons and popup menu; the frame-level listeners
	 * for these buttons are added later by addListeners.
	 */
	public void initialize() {
		setUndecorated( false );

		JRootPane rootPane = getRootPane();
		rootPane.setUI( new AlloyRootPaneUI() );
		rootPane.setBorder( BaseDialog.emptyBorder );

		rootPane.setWindowDecorationStyle( JRootPane.FRAME );

		Image image = ActionBase.loadIcon( "/talberen/resources/AddDeviceAction" ).getImage();
		Image image24 = ActionBase.loadIcon( "/talberen/resources/AddDeviceAction.24" ).getImage();
		// Two sizes of the same icon let the platform choose the one that fits each place it shows
		// the window icon.
		setIconImages( Arrays.asList( image, image24 ) );

		scrollPane = new JScrollPane();

		toolBar = new JToolBar();

		toolBar.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );

		homeButton = new KeyButton( device, ScreenKeys.HOME );
		// Toolbar buttons are not focusable, so clicking one leaves keyboard focus where it was.
		homeButton.setFocusable( false );
		homeButton.setIcon( ActionBase.loadIcon( "/talberen/resources/ico_home" ) );
		homeButton.setPreferredSize( buttonSize );
		homeButton.setToolTipText( "Home" );

		videoToggle = new VideoToggleButton( this );
		videoToggle.setFocusable( false );
		videoToggle.setIcon( ActionBase.loadIcon( "/talberen/resources/ico_video" ) );
		videoToggle.setPreferredSize( buttonSize );
		videoToggle.setPreferredSize( buttonSize );
		videoToggle.setMinimumSize( buttonSize );

		rotateButton = new RotateButton( device, ScreenKeys.ROTATE );
		rotateButton.setFocusable( false );
		rotateButton.setIcon( ActionBase.loadIcon( "/talberen/resources/ico_rotate" ) );
		rotateButton.setToolTipText( UiUtils.getString( "androidScreen.Orientation.tootlip" ) );
		rotateButton.setPreferredSize( buttonSize );

		keyboardButton = new KeyButton( device, ScreenKeys.KEYBOARD );
		keyboardButton.setFocusable( false );
		keyboardButton.setIcon( ActionBase.loadIcon( "/talberen/resources/ico_close_keyboard" ) );
		keyboardButton.setToolTipText( UiUtils.getString( "androidScreen.Keyboard.tootlip" ) );
		keyboardButton.setPreferredSize( buttonSize );
		keyboardButton.setMinimumSize( buttonSize );

		networkButton = new JButton();
		networkButton.setFocusable( false );
		networkButton.setIcon( ActionBase.loadIcon( "/talberen/resources/network.condition.2" ) );
		networkButton.setToolTipText( "Network Condition" );
		networkButton.setPreferredSize( buttonSize );
		networkButton.setMinimumSize( buttonSize );
		// Enabled only if the registry reports at least one device when the toolbar is built; this
		// class does not check it again later.
		networkButton.setEnabled( DeviceRegistry.getInstance().getDevices( false ).length > 0 );

		spyToggle = new JToggleButton();
		spyToggle.setFocusable( false );
		spyToggle.setContentAreaFilled( true );
		spyToggle.setIcon( ActionBase.loadIcon( "/talberen/resources/ico_spy" ) );
		spyToggle.setToolTipText( UiUtils.getString( "androidScreen.Hierarcy.tootlip" ) );
		spyToggle.setPreferredSize( buttonSize );

		logButton = new JButton();
		logButton.setFocusable( false );
		logButton.setIcon( ActionBase.loadIcon( "/talberen/resources/ico_log" ) );
		logButton.setToolTipText( UiUtils.getString( "androidScreen.DeviceLog.tootlip" ) );
		logButton.setPreferredSize( buttonSize );
		logButton.setMinimumSize( buttonSize );

		// Starts selected when scroll is already true, so the toggle matches the current scroll
		// mode.
		zoomToggle = new JToggleButton( ActionBase.loadIcon( "/talberen/resources/zoom-in1.1" ), scroll );
		zoomToggle.setFocusable( false );
		zoomToggle.setContentAreaFilled( true );
		zoomToggle.setPreferredSize( buttonSize );
		zoomToggle.setMinimumSize( buttonSize );
		zoomToggle.setToolTipText( UiUtils.getString( "genericScreenFrame.ScaleModeButton.text" ) );

		alwaysOnTopToggle = new AlwaysOnTopButton( this );
		ToolTipManager.sharedInstance().registerComponent( alwaysOnTopToggle );
		alwaysOnTopToggle.setIcon( ActionBase.loadIcon( "/talberen/resources/AlwaysOnTop" ) );
		alwaysOnTopToggle.setFocusable( false );
		alwaysOnTopToggle.setContentAreaFilled( true );
		alwaysOnTopToggle.setOpaque( true );
		alwaysOnTopToggle.setPreferredSize( buttonSize );
		alwaysOnTopToggle.setMinimumSize( buttonSize );

		captureButton = new JButton();
		captureButton.setIcon( ActionBase.loadIcon( "/talberen/resources/CaptureAction" ) );
		captureButton.setFocusable( false );
		captureButton.setToolTipText( "Capture Scene" );
		captureButton.setPreferredSize( buttonSize );

		// The More Actions button opens popupMenu through ShowPopupAction, which addListeners
		// attaches; buildPopupMenu fills the menu and puts this button at the right end of the
		// toolbar.
		moreButton = new SeparatorButton( this );
		moreButton.setUI( new ArrowButtonUI( this ) );
		moreButton.setPreferredSize( buttonSize );
		moreButton.setFocusable( false );
		moreButton.setText( "..." );
		moreButton.setHorizontalTextPosition( AbstractButton.LEFT );
		moreButton.setIcon( ActionBase.loadIcon( "/talberen/resources/sort_down" ) );
		moreButton.setToolTipText( "More Actions" );
		popupMenu = new JPopupMenu();
		popupMenu.setBorderPainted( false );
		popupMenu.setBorder( LookAndFeelSetup.emptyBorder );
	}

	/**
	 * Needs initialize and a subclass createFooter. Puts the footer at the bottom, with a status
	 * row above it unless in manual mode, places the screen panel through updateScrollMode, packs,
	 * and then derives toolbarWidth and the minimum size from the laid-out toolbar.
	 */
	public final void buildLayout() {
		setLayout( new BorderLayout() );

		JPanel footerWrap = new JPanel( new BorderLayout( 0, 0 ) );
		JComponent footer = createFooter();
		footerWrap.add( footer, BorderLayout.SOUTH );

		if ( !TalbeRenApp.manualMode ) {
			StatusBar statusBar = new StatusBar( true );
			// The status bar is added to the panel's listener list. The label below is this
			// frame's own status line, which setStatusText updates.
			screenPanel.listeners.add( statusBar );

			JToolBar statusToolbar = new JToolBar();
			statusToolbar.setFloatable( false );
			statusToolbar.setOpaque( false );
			statusToolbar.setLayout( new BoxLayout( statusToolbar, BoxLayout.X_AXIS ) );

			statusLabel = new JLabel();
			// The label is as wide as the toolbar's preferred width and 15 px high.
			statusLabel.setPreferredSize( new Dimension( toolBar.getPreferredSize().width, 15 ) );
			setStatusText( "" );

			statusToolbar.add( statusLabel );
			footerWrap.add( statusToolbar, BorderLayout.NORTH );
		}

		add( footerWrap, BorderLayout.SOUTH );

		updateScrollMode();
		// pack lays out the toolbar, so the button locations and widths read after it are real;
		// before it they are zero.
		pack();
		toolbarWidth = logButton.getLocation().x + logButton.getWidth() + 22;
		// These checks run only when Java assertions are enabled; otherwise the line has no
		// effect.
		assert 100 < toolbarWidth && toolbarWidth < 300;

		int packedWidth = getPreferredSize().width;
		// Expects the packed frame to be about 105 px wider than toolbarWidth, give or take 10 px.
		assert Math.abs( packedWidth - ( toolbarWidth + 105 ) ) < 10;

		// min sums the widths of the visible toolbar components; for example 22 + 35 + 35 gives
		// 92. It becomes the minimum width, while toolbarWidth is passed as the minimum height.
		int min = 0;
		for ( Component c : toolBar.getComponents() ) {
			if ( c.isVisible() ) {
				min = min + c.getWidth();
			}
		}

		setMinimumSize( new Dimension( min, toolbarWidth ) );
	}

	/**
	 * Subclasses must override this: the base version throws AssertionError, so buildLayout fails
	 * without an override.
	 */
	public JComponent createFooter() {
		throw new AssertionError( "Not implemented for all dialogs yet" );
	}

	/**
	 * Needs initialize. Closing disposes the frame. The alwaysOnTop property listener fires
	 * whenever the frame's always-on-top state changes, whatever changed it.
	 */
	public void addListeners() {
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		logButton.addActionListener( new LogExportListener( device ) );
		networkButton.addActionListener( new NetworkProfileAction( device ) );

		zoomToggle.addItemListener( new ScaleListener( this ) );

		videoToggle.addItemListener( new VideoToggleListener( this ) );

		alwaysOnTopToggle.addItemListener( new AlwaysOnTopListener( this ) );
		addPropertyChangeListener( "alwaysOnTop", new ButtonSyncListener( this ) );

		captureButton.addActionListener( new ScreenCaptureAction( this ) );

		moreButton.addActionListener( new ShowPopupAction( this ) );
	}

	public abstract MouseAdapter createMouseAdapter();

	public abstract ActionListener createActionListener();

	/**
	 * Builds one 22 px row per button: three buttons give the spec 22px,22px,22px, and an empty
	 * list still gets one row. Buttons go in column 1 at rows 1, 2, 3 and so on, in list order. It
	 * appends to buttons and to the toolbar each time it runs.
	 */
	public final void buildPopupMenu() {
		StringBuffer rows = new StringBuffer();
		rows.append( "22px" );

		// With manual reporting enabled, video recording is offered in the popup.
		if ( ProjectSessionManager.getInstance().getFeatures().contains( FeatureFlag.MANUAL_REPORTING ) ) {
			buttons.add( videoToggle );
		}

		for ( int i = 1; i < buttons.size(); i++ ) {
			rows.append( "," ).append( "22px" );
		}

		FormLayout layout = new FormLayout( "fill:35:grow", rows.toString() );
		popupMenu.setLayout( layout );

		int i = 1;
		for ( AbstractButton button : buttons ) {
			popupMenu.add( button, CC.xy( 1, i ) );
			i++;
		}

		// The glue takes up the spare toolbar width, so moreButton sits at the right end.
		toolBar.add( Box.createHorizontalGlue() );
		toolBar.add( moreButton );
	}

	/**
	 * Moves the screen panel between the scroll pane and the frame's centre. BorderLayout tracks
	 * only the last CENTER component but does not remove the old one from the frame, so the
	 * previous holder is removed first.
	 */
	protected final void updateScrollMode() {
		if ( scroll ) {
			// Scroll mode shows the image at a rate of 1.0 with its preferred size set to
			// scaledSize, and the scroll pane shows scrollbars when that size exceeds the view.
			screenPanel.screenRate = 1.0; // like 100%
			screenPanel.setPreferredSize( screenPanel.scaledSize );
			remove( screenPanel );
			scrollPane.setViewportView( screenPanel );
			add( scrollPane, BorderLayout.CENTER );
		} else {
			scrollPane.getViewport().remove( screenPanel );
			remove( scrollPane );
			add( screenPanel, BorderLayout.CENTER );
		}
	}

	/**
	 * Static startup sequence. skipFeaturesChoose and the app options are set before the look and
	 * feel and the app instance are created, and the JVM is told not to use system proxies before
	 * initEnvironment runs.
	 */
	public static void launch( String[] args ) {
		TalbeRenApp.skipFeaturesChoose = true;
		TalbeRenApp.applyAppOptions( args );
		new LookAndFeelSetup();
		TalbeRenApp.getInstance( TalbeRenApp.class );
		System.setProperty( "java.net.useSystemProxies", "false" );
		TalbeRenApp.initEnvironment();
	}

	/**
	 * Flips frame.videoRecording. Stopping takes the video path from the agent, and starting
	 * leaves it null. With manual reporting on, either change is reported with the current screen
	 * image under the stopVideoRecord or startVideoRecord command id.
	 */
	static void toggleVideoRecording( DeviceScreenFrame frame ) {
		String videoPath = null;
		String command;
		if ( frame.videoRecording ) {
			videoPath = frame.device.getAgent().stopVideoRecording();
			frame.videoRecording = false;
			command = "stopVideoRecord";
		} else {
			frame.device.getAgent().start();
			frame.videoRecording = true;
			command = "startVideoRecord";
		}

		if ( ProjectSessionManager.getInstance().getFeatures().contains( FeatureFlag.MANUAL_REPORTING ) ) {
			BufferedImage image = frame.device.getScreen( false ).image;
			ManualReporter reporter = ManualReporter.getInstance();
			ManualReporter._log.debug( "Stop Video Reported\n" );
			reporter.report( reporter.getCommandId( command ), frame.device, new ReportEntry( image, null, videoPath ) );
		}
	}

}
