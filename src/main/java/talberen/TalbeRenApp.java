/*
 * Starts the desktop application. main turns command-line flags into static fields that other
 * classes read as global switches, may load agent port settings from a properties file, applies
 * -app overrides, sets proxy and look-and-feel properties and calls initEnvironment before handing
 * off to the framework's launch, which later calls startup. initEnvironment checks for a
 * conflicting service, validates the license and initialises devices, agents and the image engine.
 * startup shows the main frame, starts background threads and monitors and may show the
 * license-expiry dialog. runWithMonitor wraps main and waits for startup to release its latch.
 */
package talberen;

import com.experitest.License.ErrorReporter;
import com.experitest.License.LicenseManager2;
import com.experitest.License.LicenseManager3;
import com.experitest.License.LicenseStatus;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.AgentManager;
import com.experitest.image.agent.cloud.AgentMode;
import com.experitest.image.agent.cloud.CloudApplicationMonitor;
import com.experitest.image.agent.cloud.CloudApplicationMonitorTask;
import com.experitest.image.agent.cloud.CloudDeviceMonitor;
import com.experitest.image.agent.cloud.CloudDeviceMonitorTask;
import com.experitest.image.agent.cloud.CloudLicenseMonitor;
import com.experitest.image.agent.cloud.CloudLicenseMonitorTask;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.wp.connectivity.WindowsPhoneConnectivityMonitor;
import com.experitest.image.agent.wp.connectivity.WindowsPhoneConnectivityTask;
import com.experitest.image.engine.ImageEngine;
import com.experitest.logging.LogFactory;
import com.experitest.recorder.RecorderSetup;
import com.experitest.service.AutomationAssistantServiceConnector;
import com.experitest.service.InitialPreparationThread;
import com.experitest.utils.ChangeEvent2;
import com.experitest.utils.EnvironmentCheck;
import com.experitest.utils.InputUtils;
import com.experitest.utils.StartupLatch;
import com.experitest.utils.SystemUtils2;
import com.experitest.utils.scheduler.TaskScheduler;

import talberen.app.controller.ApplicationController;
import talberen.app.main.AppState;
import talberen.app.tray.TrayManager;
import talberen.app.widget.infra.PropagatingRepaintManager;
import talberen.lookandfeel.LookAndFeelSetup;
import talberen.model.ServiceStatus;
import talberen.model.StudioModel;
import talberen.model.TempFilesCleaner;
import talberen.model.WindowsServiceUtil;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.ToolTipManager;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public final class TalbeRenApp
        extends SingleFrameApplication {
    public static boolean grayMode;
    public static boolean silk;
    /**
     * Display name used in messages such as the service-conflict error; -uft_addon and -silk both
     * overwrite it, so the later of the two arguments wins.
     */
    public static String pname;
    /**
     * Flags overwrite this in argument order: with -silk followed by -manual, productId ends as
     * the manual value while pname keeps the -silk value.
     */
    public static String productId = "seetest";
    public static String studioExeName;
    public static String manualExeName;
    public static String studioExeAltName;
    public static String studioAdminExeName;
    public static String manualExeAltName;
    public static String macAppStubPath;
    /**
     * When true, initEnvironment skips AgentManager and ImageEngine setup, startup skips the
     * conflicting-software check and InitInformationDiaog picks its manual-mode texts.
     */
    public static boolean manualMode;
    public static boolean oldUiMode;
    public static boolean defaultVisible;
    public static boolean skipFeaturesChoose;
    public static boolean manualLaunch;
    public static boolean forceSpy;
    public static boolean secureLog;
    /**
     * Set by -load; like manualMode it keeps initEnvironment from initialising AgentManager and
     * ImageEngine.
     */
    public static boolean loadMode;
    /**
     * Set only by -auto; main then starts AutomationAgentStarter before the framework launch.
     */
    private static boolean autoMode;
    /**
     * Stays null until initEnvironment assigns it; startup and isUftTypeQtp log through it, so
     * main must call initEnvironment before launch.
     */
    static Logger _log;
    public static boolean hiddenMode;
    /**
     * Captured at class initialisation; each elapsed-seconds log line and TempFilesCleaner measure
     * from it.
     */
    private static long start;
    private static AgentPortSettings agentsConfig;
    /**
     * Set by -uft_addon; it makes initEnvironment open the devices and app-manager dialogs and
     * makes startup hide the main frame.
     */
    public static boolean uftAddon;

    public static TalbeRenApp getApp() {
        return (TalbeRenApp) Application.getInstance(TalbeRenApp.class);
    }

    /**
     * Each argument is compared with each flag and there are no else branches, so flags work in
     * any order and repeats just set the same fields again. A null args array skips both flag
     * parsing and applyAppOptions.
     */
    public static void main(String[] args) {
        if (args != null) {
            for (String param : args) {
                if ("-hide".equals(param)) {
                    hiddenMode = true;
                }
                if ("-uft_addon".equals(param)) {
                    hiddenMode = true;
                    uftAddon = true;

                    pname = "Mobile Add-On For UFT";
                    productId = "Mobile Add-On For UFT";
                }
                if ("-gray".equals(param)) {
                    grayMode = true;
                }
                if ("-silk".equals(param)) {
                    pname = "Silk Mobile";
                    productId = "silkmobile";

                    silk = true;
                }
                if ("-manual".equals(param)) {
                    manualMode = true;
                    manualLaunch = true;

                    productId = "seetestmanual";
                }
                if ("-oldui".equals(param)) {
                    oldUiMode = true;
                }
                if ("-force_spy".equals(param)) {
                    forceSpy = true;
                }

                if ("-skip-features-choose".equals(param)) {
                    skipFeaturesChoose = true;
                }
                if ("-secureLog".equals(param)) {
                    secureLog = true;
                }
                if ("-load".equals(param)) {
                    loadMode = true;
                }
                if ("-auto".equals(param)) {
                    autoMode = true;
                }
                // The constant-first equals calls above tolerate null elements, but startsWith
                // needs this explicit null check.
                if (param != null && param.startsWith("-agents-properties-file=")) {
                    // After stripping the prefix param holds just the path, e.g.
                    // -agents-properties-file=a.properties gives a.properties; the catch block
                    // reuses it.
                    param = param.substring("-agents-properties-file=".length());
                    try {
                        Properties prop = new Properties();
                        FileReader reader = new FileReader(param);
                        prop.load(reader);
                        reader.close();
                        // A missing agents.count, like a non-numeric one, ends in the catch below
                        // and exits with status 1.
                        if (!prop.containsKey("agents.count")) {
                            throw new RuntimeException("no agents.count property was found");
                        }
                        int count = Integer.valueOf(prop.getProperty("agents.count"));
                        AgentPortSettings settings = new AgentPortSettings();
                        // Keys are numbered from 1 but entry.index is zero-based: agents.count=2
                        // needs agent.1.port, agent.1.license, agent.2.port and agent.2.license
                        // and yields indexes 0 and 1. A missing key or non-numeric port aborts the
                        // whole load.
                        for (int i = 0; i < count; ++i) {
                            AgentEntry entry = new AgentEntry();
                            String localProp = prop.getProperty("agent." + (i + 1) + ".port");
                            if (localProp != null) {
                                entry.port = Integer.parseInt(localProp);
                            } else {
                                throw new RuntimeException("agent." + (i + 1) + ".port is not set");
                            }
                            localProp = prop.getProperty("agent." + (i + 1) + ".license");
                            if (localProp != null) {
                                entry.floatingDefaults = localProp;
                            } else {
                                throw new RuntimeException("agent." + (i + 1) + ".license is not set");
                            }
                            entry.index = i;
                            settings.agents.add(entry);
                        }
                        // Stale port settings are cleared through StudioModel before the new set
                        // is saved.
                        StudioModel.getInstance();
                        StudioModel.removeStalePortSettings();
                        agentsConfig = settings;
                        if (agentsConfig != null) {
                            agentsConfig.saveAgentSettings();
                        }
                        skipFeaturesChoose = true;
                    } catch (Exception e) {
                        File file = new File(param);
                        if (!file.exists()) {
                            System.out.println("Could not load agents properties.\nThe file \"" + param + "\" does not exist.");
                        }
                        System.err.println("Failed to init agents properties");
                        e.printStackTrace();
                        System.exit(1);
                    }
                }
            }
            applyAppOptions(args);
        }
        new LookAndFeelSetup();
        getInstance(TalbeRenApp.class);
        // Only the exact value true enables system proxies; a missing or differently spelled value
        // sets the property to false.
        if (("true").equals(StudioModel.getInstance().getSetting("enable.system.proxy"))) {
            System.setProperty("java.net.useSystemProxies", "true");
        } else {
            System.setProperty("java.net.useSystemProxies", "false");
        }
        System.setProperty("java.net.preferIPv4Stack", "true");
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        // Running this before launch means _log and the license and device setup are in place when
        // the framework calls startup.
        initEnvironment();
        if (autoMode) {
            AutomationAgentStarter.startAgent();
        }
        launch(TalbeRenApp.class, args);
    }

    public static void initEnvironment() {
        MessageDialogs md = new MessageDialogs();
        ErrorReporter.dialogs = md;

        // A running service with that name ends the process with status 1 before the model, logger
        // or license are touched, so _log is still null on this path.
        if (WindowsServiceUtil.queryServiceStatus("ecaservice") == ServiceStatus.SERVICE_STATUS_RUNNING) {
            ErrorReporter.reportError("Cloud Agent service 'ecaservice' is running.\nPlease stop Cloud Agent service before running " + pname + ".", "Conflict found");
            System.exit(1);
        }
        StudioModel.getInstance();
        _log = LogFactory.getLogger(TalbeRenApp.class);
        EnvironmentCheck.check();
        // Integer division yields whole seconds, e.g. 2700 ms logs 2 start.
        _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " start");
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger());

        // Remove leftover files from the temp directory
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"));
            // listFiles returns null when the directory cannot be listed; that exception, like any
            // other in this block, is swallowed so temp cleanup cannot stop startup.
            for (File f : dir.listFiles(new DataFileFilter())) {
                _log.debug("deleting " + f);
                f.delete();
            }
        } catch (Exception ignored) {
        }

        _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " exception handler set");
        RecorderSetup.init();

        // validate(false) is tried first; for any status other than VALID the license is refreshed
        // and validated again with true, and the second result is not checked here.
        int res = LicenseManager3.getInstance().validate(false);
        if (res != LicenseStatus.VALID) {
            LicenseManager3.getInstance().refresh(true, true);
            LicenseManager3.getInstance().validate(true);
        }
        InputUtils.isKeyPressed(null);
        DeviceManager.initialize();

        // With uftAddon the devices dialog and the AppManagerDialog instance are created here,
        // before the main frame exists.
        if (uftAddon) {
            DevicesDialog.open(null, false);
            AppManagerDialog.getInstance();
        }
        _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " valid license");
        if (!(manualMode || loadMode)) {
            AgentManager.getInstance().init();
        }
        if (!(manualMode || loadMode)) {
            ImageEngine.initialize();
        }
        TempFilesCleaner tempFilesCleaner = new TempFilesCleaner(start);
        tempFilesCleaner.start();

        // The connector instance is obtained in every case, but its preparation thread starts only
        // when isDotNetInstalled returns true.
        AutomationAssistantServiceConnector aaInstance = AutomationAssistantServiceConnector.getInstance();
        if (SystemUtils2.isDotNetInstalled()) {
            InitialPreparationThread initialPreparationThread = new InitialPreparationThread(aaInstance, "AutomationAssistantServiceConnector.initialPreparation");
            initialPreparationThread.start();
        }
    }

    /**
     * Each -app, in any letter case, consumes the next argument as key or key=value; e.g. {-app,
     * a=1, -APP, b} sets override a to 1 and b to null.
     */
    public static void applyAppOptions(String[] args) {
        if (args == null) {
            return;
        }
        // Each "-app key[=value]" pair overrides a model setting
        for (int i = 0; i < args.length; ++i) {
            String s;
            // Null entries, other arguments and a trailing -app with nothing after it are skipped.
            if (args[i] == null || !args[i].equalsIgnoreCase("-app") || args.length <= i + 1) continue;
            int sep = (s = args[i + 1]).indexOf('=');
            // Splitting at the first = means a=b=c gives key a and value b=c, while a= gives an
            // empty value.
            String key = sep < 0 ? s : s.substring(0, sep);
            String val = sep < 0 ? null : s.substring(sep + 1);
            StudioModel.getInstance().setOverride(key, val);
            // Skips the consumed argument, so in {-app, -app, x} the second -app becomes the key
            // and x is never examined.
            ++i;
        }
    }

    /**
     * Stays null unless runWithMonitor creates it; startup releases it in its finally block.
     */
    private static StartupLatch startupMonitor = null;

    /**
     * The latch is created before main so that startup, run later by the framework, finds it; this
     * thread then waits up to 60000 ms for the release, and any Throwable from main is printed,
     * not rethrown.
     */
    static void runWithMonitor(String[] args) {
        try {
            startupMonitor = new StartupLatch();
            main(args);
            try {
                startupMonitor.await(60000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected final void startup() {
        try {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
            RepaintManager.setCurrentManager(new PropagatingRepaintManager());
            _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " init look and feel");
            ApplicationController.getInstance().loadApplicationFrame();
            _log.info("Load application end");
            ToolTipManager.sharedInstance().setInitialDelay(500);
            File storageDir = StudioModel.getStorageDir();
            // Local storage must point at the storage directory before show(frame), since the
            // session file checked below lives there.
            getContext().getLocalStorage().setDirectory(storageDir);

            JFrame frame = ApplicationController.getInstance().getFrame();
            // 0 is WindowConstants.DO_NOTHING_ON_CLOSE; closing is left to the WindowCloseHandler
            // instances added after show.
            frame.setDefaultCloseOperation(0);
            File f = new File(storageDir, frame.getName() + ".session.xml");
            // Without a saved session file the frame starts at its minimum size, and its extended
            // state gains MAXIMIZED_VERT (4) and MAXIMIZED_HORIZ (2), i.e. maximized both ways.
            if (!f.exists()) {
                frame.setPreferredSize(frame.getMinimumSize());
                frame.setExtendedState(frame.getExtendedState() | 4 | 2);
            }
            show(frame);

            // Only frames existing at this point get a close handler; frames created later are not
            // covered.
            for (Frame fr : Frame.getFrames()) {
                fr.addWindowListener(new WindowCloseHandler(this));
            }
            _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " load application frame");
            if (SystemUtils2.isDotNetInstalled()) {
                // Repeats the modal dialog while .NET is below 3.5, and exits when dialog.cancelled2
                // is true.
                while (ErrorReporter.getDotNetVersion() < 3.5) {
                    // When not cancelled, the loop re-reads getDotNetVersion and shows the dialog
                    // again until it reports 3.5 or more.
                    DotNetErrorDialog dialog = new DotNetErrorDialog(frame, true);
                    dialog.setVisible(true);
                    if (!dialog.cancelled2) continue;
                    System.exit(1);
                }
            }
            StudioModel model = StudioModel.getInstance();
            // Any value other than exactly false, a missing setting included, counts as a first
            // launch, and the setting is written at once so the next run is not one. A first
            // launch opens the getting-started help and skips the expiry warning below.
            boolean firstLaunch = !("false").equals(model.getSetting("first.launch"));
            model.putSetting("first.launch", "false");
            if (firstLaunch) {
                OpenHelpThread openHelpThread = new OpenHelpThread(this, "getting started");
                openHelpThread.start();
            }
            _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " manage first launch");
            StudioModel.getInstance().setupActions((ChangeEvent2) null);
            _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " init resource center");
            if (System.getProperty("title") != null) {
                String val = System.getProperty("title");
                ApplicationController.getInstance().setFixTitle(val);
                ApplicationController.getInstance().getFrame().refreshTitle(null);
            }
            // uftAddon hides the main frame and skips the tray init thread; the tray is installed
            // directly only when isUftTypeQtp also returns true.
            if (uftAddon) {
                ApplicationController.getInstance().getFrame().setVisible(false);
            } else {
                SystemTrayInitThread t = new SystemTrayInitThread(this, "Init tray");
                t.start();
                _log.info(String.valueOf((System.currentTimeMillis() - start) / 1000L) + " init tray manager");
            }
            if (uftAddon && isUftTypeQtp()) {
                TrayManager.getInstance().installTray();
            }
            _log.info("Load time: " + (System.currentTimeMillis() - start) / 1000L + " sec.");
            AppImportThread appImportThread = new AppImportThread(this, "imp-smpl-apps");
            appImportThread.start();
            // Android device setup starts only when the licensed device types include ANDROID.
            if (LicenseManager2.getInstance().getDeviceTypes().contains(DeviceType.ANDROID)) {
                DeviceInitThread androidDeviceInitThread = new DeviceInitThread(this, "init-android-device-manager");
                androidDeviceInitThread.start();
            }
            // In cloud mode three monitors are scheduled to start at once and repeat every 10, 30
            // and 30 seconds; each scheduled flag is checked first and set after scheduling.
            if (AgentDevice.mode == AgentMode.CLOUD) {
                CloudDeviceMonitor monitor = new CloudDeviceMonitor();
                if (!monitor.scheduled) {
                    TaskScheduler.getInstance().schedule("Cloud Server Device Monitor", new CloudDeviceMonitorTask(monitor), 0L, 10L, TimeUnit.SECONDS);
                    monitor.scheduled = true;
                }
                CloudLicenseMonitor licenseMonitor = CloudLicenseMonitor.getInstance();
                if (!licenseMonitor.scheduled) {
                    TaskScheduler.getInstance().schedule("Cloud Server License Monitor", new CloudLicenseMonitorTask(licenseMonitor), 0L, 30L, TimeUnit.SECONDS);
                    licenseMonitor.scheduled = true;
                }
                CloudApplicationMonitor appMonitor = CloudApplicationMonitor.getInstance();
                if (!appMonitor.scheduled) {
                    TaskScheduler.getInstance().schedule("Cloud Server Application Monitor", new CloudApplicationMonitorTask(appMonitor), 0L, 30L, TimeUnit.SECONDS);
                    appMonitor.scheduled = true;
                }
            }
            if (LicenseManager2.getInstance().getDeviceTypes().contains(DeviceType.WINDOWS_PHONE)) {
                WindowsPhoneConnectivityMonitor wpMonitor = new WindowsPhoneConnectivityMonitor();
                if (!wpMonitor.scheduled) {
                    TaskScheduler.getInstance().schedule("Windows Phone Connectivity Monitor", new WindowsPhoneConnectivityTask(wpMonitor), 2L, 3L, TimeUnit.SECONDS);
                    wpMonitor.scheduled = true;
                }
            }
            IosBridgeInitThread iosBridgeInitThread = new IosBridgeInitThread(this, "IOS bridge init");
            iosBridgeInitThread.start();
            if (!manualMode) {
                ConflictingSoftwareCheckThread conflictingSoftwareCheckThread = new ConflictingSoftwareCheckThread(this, "Check kies and htc sync");
                conflictingSoftwareCheckThread.start();
            }
            // Warn about a license expiring within 60 days (30 days for a temporary manual license)
            long remaining;
            // A negative remaining (expired) never shows the dialog. With 45 days left it shows,
            // except for a temporary license in manualMode, which needs 30 days or fewer; with 20
            // days it shows in every mode.
            if (!firstLaunch && (remaining = LicenseManager3.getInstance().getRemainingMillis()) >= 0L && remaining <= 5184000000L && (!LicenseManager3.getInstance().isTemporary() || !manualMode || remaining <= 2592000000L)) {
                // Truncates to whole days: 1.9 days gives 1, which the dialog turns into its
                // tomorrow text.
                int daysLeft = (int) (remaining / 86400000L);
                InitInformationDiaog dialog = new InitInformationDiaog(frame, daysLeft, LicenseManager3.getInstance().isTemporary());
                dialog.setLocationRelativeTo(frame);
                dialog.setVisible(true);
            }
        } finally {
            // Releasing in finally lets runWithMonitor stop waiting even when startup throws.
            if (startupMonitor != null) {
                startupMonitor.release();
            }
        }
    }

    /**
     * Reads the whole file at a fixed Windows path as one token, since \Z matches the end of
     * input, and tests its prefix; a missing, unreadable or empty file is logged and gives false.
     */
    private static boolean isUftTypeQtp() {
        File uftTxtFile = new File("C:\\Program Files (x86)\\ExampleVendor\\Mobile Add-on for UFT\\lib\\UFTType");
        try (Scanner s = new Scanner(uftTxtFile)) {
            String value = s.useDelimiter("\\Z").next();
            return value.startsWith("QTP");
        } catch (Exception e) {
            _log.error("Could not get UFT Type from file.", e);
        }
        return false;
    }

    @Override
    protected final void configureWindow(Window window) {
    }

    /** Device debugging is offered only when the setting allow.cloud.android.debug is "true". */
    public static boolean isDebuggerEnabled() {
        // The comparison ignores case, so TRUE also enables it; a missing setting gives false.
        return "true".equalsIgnoreCase(StudioModel.getInstance().getSetting("allow.cloud.android.debug"));
    }

    /**
     * E.g. -manual alone gives true, while -manual with -oldui gives false.
     */
    public static boolean isManualOnlyMode() {
        return manualMode && !oldUiMode;
    }


    public static AppState sharedState = new AppState();

    static {
        // This block runs after the field initializers above and before main, so flags main sets
        // are not reset; productId keeps its declared default because it is not assigned here.
        grayMode = false;
        silk = false;
        pname = "SeeTest";
        studioExeName = "studio.exe";
        manualExeName = "SeeTestManual.exe";
        studioExeAltName = "studio.exe";
        studioAdminExeName = "studioAdmin.exe";
        manualExeAltName = "SeeTestManual.exe";
        macAppStubPath = "SeeTestAutomation.app/Contents/MacOS/JavaApplicationStub";
        manualMode = false;
        oldUiMode = false;
        defaultVisible = true;
        skipFeaturesChoose = false;
        manualLaunch = false;
        forceSpy = false;
        secureLog = false;
        loadMode = false;
        autoMode = false;
        hiddenMode = false;
        start = System.currentTimeMillis();
        agentsConfig = null;
        uftAddon = false;

    }
}
