// Stand-in for the device library's device: keeps its state in memory (status, apps, log, settings); no real device.
package com.experitest.device;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.openqa.selenium.WebElement;
import com.google.gson.JsonObject;

import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.image.session.mode.ParticipationMode;

import com.experitest.image.Capturable;
import com.experitest.image.ImageSource;
import com.experitest.image.capture.CaptureOptions;
import com.experitest.image.dump.ImageBuffer;

import talberen.DeviceProfile;
import talberen.ProgressDialog;
import talberen.TalbeRenApp;
import talberen.model.Platform;
import talberen.panels.DeviceScreenFrame;

public class Device2 implements Capturable {
	public DeviceStatus status = DeviceStatus.OFFLINE;
	public DeviceStatus state = DeviceStatus.OFFLINE;
	public DeviceType type;
	public ParticipationMode mode;
	public final ExecutorService executor = Executors.newCachedThreadPool();
	protected DeviceProfile profile;
	protected DeviceGenericInfo details;
	protected DeviceScreenFrame screenFrame;
	protected final Properties properties = new Properties();
	// installed package (or bundle id / app name) -> main activity, "" when none
	protected final Map<String, String> installed = new LinkedHashMap<String, String>();
	protected final Set<String> running = new LinkedHashSet<String>();
	protected final StringBuilder log = new StringBuilder();
	protected String networkConditions = "default";
	private boolean open;
	private boolean active;
	private boolean alwaysOnTop;
	private boolean portrait = true;
	private boolean stopped;

	public Device2(DeviceProfile profile) {
		this.profile = profile;
		this.type = profile.platform != null ? profile.platform : DeviceType.NONE;
	}

	public static File getDataDirectory() {
		File dir = new File(System.getProperty("user.home"), ".talberen");
		dir.mkdirs();
		return dir;
	}

	public static File getApplicationsDir() {
		File dir = new File(getDataDirectory(), "apps");
		dir.mkdirs();
		return dir;
	}

	public static File getApplicationsFolder() {
		return getApplicationsDir();
	}

	public static File getAppFilesDir() {
		return getApplicationsDir();
	}

	public static File getTempDirectory() {
		File dir = new File(System.getProperty("java.io.tmpdir"), "talberen-device");
		dir.mkdirs();
		return dir;
	}

	public static File getTempFolder() {
		return getTempDirectory();
	}

	protected final void log(String line) {
		synchronized (log) {
			log.append(line).append('\n');
		}
	}

	public String getLog() throws IOException {
		synchronized (log) {
			return log.toString();
		}
	}

	public DeviceGenericInfo getGenericInfo() {
		if (details == null) {
			details = new DeviceGenericInfo(profile.getName(), profile.getSerialNumber(), type, "", "", "480x800");
		}
		return details;
	}

	public void setGenericInfo(DeviceGenericInfo details) {
		this.details = details;
	}

	public DeviceProfile getProfile() {
		return profile;
	}

	public DeviceProfile getInfo() {
		return profile;
	}

	public DeviceProfile getDeviceInfo() {
		return profile;
	}

	public DeviceProfile getDescriptor() {
		return profile;
	}

	// the underlying connection: online while the device is
	public DeviceProfile getDevice() {
		profile.online = isOnline();
		return profile;
	}

	public DeviceProfile getConnection() {
		return profile;
	}

	public String getName() {
		return profile.getName();
	}

	public Object a() {
		return getName();
	}

	// The device's key, e.g. "adb:name", as the add paths store it as the project's application.
	public String getFullName() {
		return profile.toString() != null ? profile.toString() : getName();
	}

	public DeviceType getDeviceType() {
		return type;
	}

	public DeviceCategories getCategory() {
		return profile.category;
	}

	public String getIconPath() {
		switch (type) {
		case ANDROID: case ANDROID_EMULATOR: case ANDROID_TABLET: case ANDROID_VIRTUAL: case android:
			return "/talberen/resources/android";
		case ANDROID_WEAR:
			return "/talberen/resources/ico_wear_android";
		case IPHONE: case IPAD: case IPHONE_APP:
			return "/talberen/resources/iosbridge";
		case BLACKBERRY:
			return "/talberen/resources/z_bb";
		default:
			return "/talberen/resources/device_function_icon_stub";
		}
	}

	public ImageIcon getDefaultIcon() {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public void setStatus(DeviceStatus status) {
		this.status = status;
		this.state = status;
		log("status " + status);
		DeviceManager.getInstance().fireDeviceUpdated(this);
	}

	public boolean isOnline() {
		return status == DeviceStatus.ONLINE || status == DeviceStatus.CONNECTED || status == DeviceStatus.RESERVED
				|| status == DeviceStatus.OPENED || status == DeviceStatus.AVAILABLE || status == DeviceStatus.ACTIVE;
	}

	public boolean isConnected() {
		return isOnline();
	}

	public boolean isAvailable() {
		return isOnline();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isScreenOpen() {
		return open;
	}

	public boolean isBusy() {
		return status == DeviceStatus.BUSY || status == DeviceStatus.IN_USE;
	}

	public boolean isReserved() {
		return status == DeviceStatus.RESERVED;
	}

	public boolean isEmulator() {
		return profile.isEmulator();
	}

	public boolean isRemote() {
		return profile.isRemote();
	}

	public boolean isCloudDevice() {
		return profile.remoteAgent != null;
	}

	public boolean isMobile() {
		return type != DeviceType.DESKTOP && type != DeviceType.WINDOWS && type != DeviceType.VNC;
	}

	// The kinds that have an edit dialog.
	public boolean isEditable() {
		return type == DeviceType.ANDROID || type == DeviceType.IPHONE || type == DeviceType.IPAD || type == DeviceType.WINDOWS_PHONE;
	}

	public boolean isRebootable() {
		return isOnline();
	}

	public boolean canRotate() {
		return isMobile();
	}

	public boolean isPortrait() {
		return portrait;
	}

	public boolean supportsAppManagement() {
		return isMobile();
	}

	public boolean supportsRecordingTypes() {
		return false;
	}

	public boolean isAlwaysOnTop() {
		return alwaysOnTop;
	}

	public void setAlwaysOnTop(boolean alwaysOnTop) {
		this.alwaysOnTop = alwaysOnTop;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public void setCancelled(boolean cancelled) {
		this.stopped = cancelled;
	}

	public void open() {
		if (!isOnline()) {
			throw new IllegalStateException("Device " + getName() + " is not online");
		}
		open = !stopped;
		active = open;
		log("open");
		// a window closed before is not shown again: the next open gets a new one
		if (screenFrame instanceof GenericScreenFrame && ((GenericScreenFrame) screenFrame).built && !screenFrame.isDisplayable()) {
			screenFrame = null;
		}
		final GenericScreenFrame frame = (GenericScreenFrame) getScreenFrame();
		if (open && !TalbeRenApp.manualMode) {
			SwingUtilities.invokeLater(() -> { frame.build(); frame.setVisible(true); });
		}
		DeviceManager.getInstance().fireDeviceUpdated(this);
	}

	public void openDevice() {
		open();
	}

	public void close() {
		open = false;
		active = false;
		running.clear();
		log("close");
		if (screenFrame != null && screenFrame.isDisplayable()) {
			screenFrame.dispose();
		}
		DeviceManager.getInstance().fireDeviceUpdated(this);
	}

	public void prepare() {
	}

	public void prepareCapture() {
	}

	public void refresh() {
	}

	public void launchBrowser(String url, boolean instrument, boolean stopFirst) {
		log("browser " + url);
	}

	public void loadCache(long since) {
	}

	public void shake() {
		log("shake");
	}

	public void reboot(long timeout) {
		running.clear();
		log("reboot");
	}

	public void setNetworkConditions(String conditions) {
		networkConditions = conditions;
		log("network " + conditions);
	}

	// The device's screen window, made when first asked for.
	public synchronized DeviceScreenFrame getScreenFrame() {
		if (screenFrame == null) {
			screenFrame = new GenericScreenFrame(this);
		}
		return screenFrame;
	}

	public DeviceScreenFrame getFrame() {
		return getScreenFrame();
	}

	public Window getWindow() {
		return getScreenFrame();
	}

	public ScreenPanel getScreen() {
		return getScreenFrame().screenPanel;
	}

	// The device's screen: a blank image of its size.
	public Snapshot getScreen(boolean refresh) {
		Dimension size = getScreenSize();
		Snapshot s = new Snapshot();
		s.image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		return s;
	}

	public Dimension getScreenSize() {
		String[] wh = getGenericInfo().getScreenSize().split("x");
		Dimension d = new Dimension(Integer.parseInt(wh[0].trim()), Integer.parseInt(wh[1].trim()));
		return portrait ? d : new Dimension(d.height, d.width);
	}

	public Device2 getAgent() {
		return this;
	}

	public Device2 getClient() {
		return this;
	}

	// No test session runs on a stand-in device.
	public Device2 getSession() {
		return null;
	}

	public void resetForRun() {
	}

	public void start() {
		log("video start");
	}

	public String stopVideoRecording() {
		log("video stop");
		return null;
	}

	// Runs the script (Rhino) in a plain, empty page: seelogger(text) adds a line to the console
	// log and the script's result variable is the result. Answers in the JSON JSResult reads.
	public String executeScript(WebElement element, int index, String script, long timeout) {
		final StringBuilder consoleLog = new StringBuilder();
		JsonObject reply = new JsonObject();
		try (Context cx = Context.enter()) {
			Scriptable page = cx.initStandardObjects();
			ScriptableObject.putProperty(page, "seelogger", new BaseFunction() {
				public Object call(Context c, Scriptable scope, Scriptable thisObj, Object[] args) {
					consoleLog.append(args.length == 0 ? "" : Context.toString(args[0])).append('\n');
					return Context.getUndefinedValue();
				}
			});
			cx.evaluateString(page, "var document = {body: {innerHTML: ''}};", "page", 1, null);
			cx.evaluateString(page, script, "script", 1, null);
			Object result = ScriptableObject.getProperty(page, "result");
			reply.addProperty("succeed", true);
			reply.addProperty("result", result instanceof Scriptable && !(result instanceof Function)
					? String.valueOf(NativeJSON.stringify(cx, page, result, null, null))
					: result == Scriptable.NOT_FOUND || Undefined.isUndefined(result) ? "" : Context.toString(result));
		} catch (RhinoException e) {
			reply.addProperty("succeed", false);
			reply.addProperty("message", e.getMessage());
		}
		reply.addProperty("consoleLog", consoleLog.toString());
		return reply.toString();
	}

	public void highlightElement(String zone, String element, int index, long time, boolean wait) {
		log("highlight " + zone + "=" + element);
	}

	protected static String packageOf(String target) {
		int slash = target.indexOf('/');
		return slash < 0 ? target : target.substring(0, slash);
	}

	public synchronized void installApplication(String target, boolean silent) {
		installed.put(packageOf(target), target.indexOf('/') < 0 ? "" : target.substring(target.indexOf('/') + 1));
		log("install " + target);
	}

	public synchronized boolean uninstallApplication(String target, boolean silent) {
		running.remove(packageOf(target));
		boolean removed = installed.remove(packageOf(target)) != null;
		log("uninstall " + target + (removed ? "" : " (not installed)"));
		return removed;
	}

	public synchronized void launchApplication(String target, boolean instrument, boolean stopFirst) {
		String pkg = packageOf(target.startsWith("task:") ? target.substring(5) : target);
		if (!installed.containsKey(pkg)) {
			throw new IllegalStateException("Application " + pkg + " is not installed");
		}
		running.add(pkg);
		log("launch " + target);
	}

	public synchronized void applicationClose(String pkg) {
		running.remove(pkg);
		log("close " + pkg);
	}

	public synchronized void applicationClearData(String pkg) {
		if (!installed.containsKey(pkg)) {
			throw new IllegalStateException("Application " + pkg + " is not installed");
		}
		running.remove(pkg);
		log("clear data " + pkg);
	}

	public synchronized ArrayList<String> getApplications() {
		return new ArrayList<String>(installed.keySet());
	}

	@Override
	public String toString() {
		return getName();
	}

	// Capture: the whole (blank) screen, and a dump holding one element, the screen itself.
	public java.util.List<String> getWindowNames() {
		return java.util.Collections.singletonList(getName());
	}

	public void activate(String window, int timeout) {
	}

	public java.awt.Rectangle getBounds(String window) {
		return new java.awt.Rectangle(getScreenSize());
	}

	public Platform getPlatform() {
		String t = type.name().toUpperCase();
		return t.startsWith("ANDROID") ? Platform.ANDROID : t.startsWith("I") ? Platform.IPHONE
				: t.equals("BLACKBERRY") ? Platform.BB : t.equals("WINDOWS_PHONE") ? Platform.WINDOWS_PHONE : Platform.UNKNOWN;
	}

	public CaptureOptions getCaptureOptions(boolean ask) {
		return new CaptureOptions(this);
	}

	public void capture(ImageBuffer buffer, ProgressDialog progress) {
		ImageBuffer.Node screen = new ImageBuffer.Node(getBounds(null));
		screen.properties.put("class", "screen");
		screen.properties.put("device", getName());
		buffer.nodes.add(screen);
	}

	public static class Snapshot extends ImageSource {
		public Snapshot() {
			super(null, -1, "device");
		}
	}
}
