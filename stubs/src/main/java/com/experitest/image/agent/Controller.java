// Stand-in for the agent's controller: plays script steps on the stand-in device's state and the project's image engine.
package com.experitest.image.agent;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.experitest.device.AdbBridge;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageItem;
import com.experitest.testing.OcrSupport;

import talberen.model.ZoneComboBoxModel;

public class Controller {
	private static volatile boolean stop;
	private static volatile OcrSupport ocrSupport;

	public volatile boolean inRun;
	private String projectBaseDirectory;
	private final LanguageProperties languageProperties = new LanguageProperties();
	private Device2 device;
	private File reportFolder;
	private String testName = "test";
	private final List<String> reportLines = new ArrayList<>();

	/** owner is the agent that runs it, or null in process; port -1 in process. */
	public Controller(Object owner, int port) {
	}

	public static void setStop(boolean value) {
		stop = value;
	}

	public static void setOcrSupport(OcrSupport support) {
		ocrSupport = support;
	}

	public static String getExceptionStackTraceAsString(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/** The message cut to length characters, "..." marking a cut. */
	public static String handleLongExceStr(String message, int length) {
		if (message == null || message.length() <= length) {
			return message;
		}
		return message.substring(0, Math.max(0, length - 3)) + "...";
	}

	/** Clears what the last step left. */
	public void initCommandParams() {
		stop = false;
	}

	private Map<String, Object> pass(String logLine, Object text) {
		Map<String, Object> result = new HashMap<>();
		result.put("status", true);
		result.put("logLine", logLine);
		if (text != null) {
			result.put("text", text);
		}
		reportLines.add("PASS " + logLine);
		return result;
	}

	private Map<String, Object> fail(String message) {
		Map<String, Object> result = new HashMap<>();
		result.put("status", false);
		result.put("logLine", message);
		result.put("errorMessage", message);
		result.put("exception", message);
		reportLines.add("FAIL " + message);
		return result;
	}

	private Map<String, Object> step(String name, Step step) {
		if (stop) {
			return fail(name + ": stopped");
		}
		try {
			return step.run();
		} catch (RuntimeException e) {
			return fail(name + ": " + e.getMessage());
		}
	}

	private interface Step {
		Map<String, Object> run();
	}

	private Device2 device() {
		if (device == null) {
			throw new InternalException(null, "No device is set", InternalException.USER_INPUT_ERROR);
		}
		return device;
	}

	private static Device2 findDevice(String name) {
		for (Device2 d : new ArrayList<>(DeviceManager.getInstance().devices)) {
			if (name.equals(d.getName()) || name.equals(d.toString())
					|| (name.contains(":") && name.substring(name.indexOf(':') + 1).equals(d.getName()))) {
				return d;
			}
		}
		return null;
	}

	// ---- setup

	public Map<String, Object> setProjectBaseDirectory(String directory) {
		projectBaseDirectory = directory;
		return pass("Project base directory: " + directory, null);
	}

	public Map<String, Object> setLanguagePropertiesFile(String fileName) {
		return step("setLanguagePropertiesFile", () -> {
			File file = new File(fileName);
			if (!file.isAbsolute() && projectBaseDirectory != null) {
				file = new File(projectBaseDirectory, fileName);
			}
			try {
				languageProperties.loadProperties(file.getPath());
			} catch (IOException e) {
				throw new InternalException(e, "Cannot read " + fileName, InternalException.USER_INPUT_ERROR);
			}
			return pass("Text substitutions: " + fileName, null);
		});
	}

	/** "text" is the folder the report will be written to. */
	public Map<String, Object> setReporter(String type, String directory, String name) {
		testName = name == null ? "test" : name;
		reportFolder = new File(directory, testName + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()));
		reportLines.clear();
		return pass("Reporter " + type, reportFolder.getAbsolutePath());
	}

	/** The stand-in report shows no images. */
	public void setShowPassImageInReport(boolean value) {
	}

	public Map<String, Object> setDevice(String name) {
		return step("setDevice", () -> {
			Device2 found = findDevice(name);
			if (found == null) {
				throw new InternalException(null, "Device " + name + " is not found", InternalException.USER_INPUT_ERROR);
			}
			device = found;
			return pass("Device set to " + name, name);
		});
	}

	public Map<String, Object> setApplicationTitle(String title) {
		Device2 found = title == null ? null : findDevice(title);
		if (found != null) {
			device = found;
		}
		return pass("Application title: " + title, null);
	}

	/** Waits up to timeout ms for an online device whose name contains the query. */
	public Map<String, Object> waitForDevice(String query, int timeout) {
		long end = System.currentTimeMillis() + timeout;
		do {
			for (Device2 d : new ArrayList<>(DeviceManager.getInstance().devices)) {
				if (d.isOnline() && (query == null || query.isEmpty() || d.getName().contains(query))) {
					device = d;
					return pass("Device " + d.getName() + " found", d.getName());
				}
			}
			sleep(200);
		} while (System.currentTimeMillis() < end && !stop);
		return fail("No device matches " + query);
	}

	public Map<String, Object> getConnectedDevices() {
		StringBuilder names = new StringBuilder();
		for (Device2 d : new ArrayList<>(DeviceManager.getInstance().devices)) {
			if (d.isOnline()) {
				names.append(names.length() == 0 ? "" : "\n").append(d.getName());
			}
		}
		return pass("Connected devices", names.toString());
	}

	public Map<String, Object> getDevicesInformation() {
		StringBuilder xml = new StringBuilder("<devices>");
		for (Device2 d : new ArrayList<>(DeviceManager.getInstance().devices)) {
			xml.append("<device name=\"").append(d.getName()).append("\" type=\"").append(d.getDeviceType())
					.append("\" status=\"").append(d.isOnline() ? "online" : "offline").append("\"/>");
		}
		return pass("Devices information", xml.append("</devices>").toString());
	}

	public Map<String, Object> release() {
		device = null;
		return pass("Released", null);
	}

	public Map<String, Object> releaseDevice() {
		return release();
	}

	/** Adds the connected stand-in device of this serial number to the studio under the name. */
	public Map<String, Object> addDevice(String serial, String name) {
		return step("addDevice", () -> {
			DeviceManager manager = DeviceManager.getInstance();
			List<Device2> connected = new ArrayList<>(manager.getDevices(true, true));
			connected.addAll(manager.discoverDevices(null, true, true));
			connected.addAll(manager.getWindowsPhoneDevices());
			for (Device2 d : connected) {
				if (serial.equals(d.getProfile().getSerialNumber())) {
					d.getProfile().setName(name);
					manager.addDevice(d);
					return pass("Added " + name, name);
				}
			}
			return fail("No connected device has serial number " + serial);
		});
	}

	public Map<String, Object> removeDevice(String serial) {
		for (Device2 d : new ArrayList<>(DeviceManager.getInstance().devices)) {
			if (serial.equals(d.getProfile().getSerialNumber())) {
				DeviceManager.getInstance().removeDevice(d);
				return pass("Removed " + serial, true);
			}
		}
		return fail("No device has serial number " + serial);
	}

	public Map<String, Object> resetDeviceBridge() {
		AdbBridge.getInstance().reset();
		return pass("Device bridge reset", null);
	}

	// ---- applications

	public Map<String, Object> install(String path, boolean instrument) {
		return step("install", () -> {
			device().installApplication(path, true);
			return pass("Installed " + path, true);
		});
	}

	public Map<String, Object> uninstall(String application) {
		return step("uninstall", () -> device().uninstallApplication(application, true)
				? pass("Uninstalled " + application, true)
				: fail(application + " is not installed"));
	}

	/** Succeeds only for an application installed on the device. */
	public Map<String, Object> launch(String application, boolean instrument, boolean stopIfRunning) {
		return step("launch", () -> {
			device().launchApplication(application, instrument, stopIfRunning);
			return pass("Launched " + application, null);
		});
	}

	public Map<String, Object> launch(String application, boolean instrument) {
		return launch(application, instrument, false);
	}

	public Map<String, Object> applicationClose(String application) {
		return step("applicationClose", () -> {
			device().applicationClose(application);
			return pass("Closed " + application, null);
		});
	}

	public Map<String, Object> applicationClearData(String application) {
		return step("applicationClearData", () -> {
			device().applicationClearData(application);
			return pass("Cleared the data of " + application, null);
		});
	}

	// ---- device

	public Map<String, Object> reboot(int timeout) {
		return step("reboot", () -> {
			device().reboot(timeout);
			return pass("Rebooted", true);
		});
	}

	public Map<String, Object> getDeviceLog() {
		return step("getDeviceLog", () -> {
			try {
				return pass("Device log", device().getLog());
			} catch (IOException e) {
				throw new InternalException(e, "Cannot read the device log", InternalException.OPERATION_FAILURE);
			}
		});
	}

	public Map<String, Object> openDevice() {
		return step("openDevice", () -> {
			device().open();
			return pass("Opened " + device.getName(), null);
		});
	}

	public Map<String, Object> closeDevice() {
		return step("closeDevice", () -> {
			device().close();
			return pass("Closed " + device.getName(), null);
		});
	}

	/** The stand-in device shows no keyboard. */
	public Map<String, Object> closeKeyboard() {
		return step("closeKeyboard", () -> {
			device();
			return pass("No keyboard is shown", null);
		});
	}

	public Map<String, Object> clickCoordinate(int x, int y, int clickCount) {
		return step("clickCoordinate", () -> {
			device();
			return pass("Clicked at " + x + "," + y, null);
		});
	}

	public Map<String, Object> swipe(String direction, int offset, int time) {
		return step("swipe", () -> {
			device();
			return pass("Swiped " + direction, null);
		});
	}

	public Map<String, Object> pinch(boolean in, int x, int y, int radius) {
		return step("pinch", () -> {
			device();
			return pass("Pinched at " + x + "," + y, true);
		});
	}

	public Map<String, Object> clearDeviceLog() {
		return notAvailable("Clearing the device log");
	}

	public Map<String, Object> lockDevice() {
		return notAvailable("Locking the device");
	}

	public Map<String, Object> startCall(String number) {
		return notAvailable("Calling");
	}

	public Map<String, Object> startMonitor(String application) {
		return pass("No monitors run on the stand-in device", null);
	}

	public Map<String, Object> hybridRunJavascript(String webView, int index, String script) {
		return step("hybridRunJavascript", () -> pass("Script run", device().executeScript(null, index, script, 0)));
	}

	/** The stand-in device shows no web page. */
	public Map<String, Object> webFind(String strategy, String value) {
		return fail(value + " was not found: the stand-in device shows no web page");
	}

	private Map<String, Object> notAvailable(String what) {
		return fail(what + " is not available on the stand-in device");
	}

	public Map<String, Object> sendText(String text) {
		return step("sendText", () -> {
			device();
			return pass("Sent text " + languageProperties.substitute(text), null);
		});
	}

	public Map<String, Object> getMonitorsData(String file) {
		return pass("No monitors run on the stand-in device", "");
	}

	public Map<String, Object> startVideoRecord() {
		return step("startVideoRecord", () -> {
			device().start();
			return pass("Video recording started", null);
		});
	}

	public Map<String, Object> stopVideoRecord() {
		if (device == null) {
			return pass("No video is recorded", null);
		}
		return pass("Video recording stopped", device.stopVideoRecording());
	}

	// ---- elements

	/** The index-th match of the zone's element on the device's screen, found by the image engine, or null. */
	private Object find(String zone, String element, int index) {
		BufferedImage screen = device().getScreen(true).image;
		for (ImageDocument document : ZoneComboBoxModel.getInstance().copyElements()) {
			if (!zone.equals(document.getName())) {
				continue;
			}
			for (ImageItem item : document.getImageItems()) {
				if (element.equals(item.getName())) {
					return ImageDocument.find(item, screen, index, new Rectangle(0, 0, screen.getWidth(), screen.getHeight()),
							new Point(0, 0), false);
				}
			}
		}
		throw new InternalException(null, "Element " + zone + ":" + element + " is not defined", InternalException.USER_INPUT_ERROR);
	}

	public Map<String, Object> verifyElementFound(String zone, String element, int index) {
		return step("verifyElementFound", () -> find(zone, element, index) != null ? pass(element + " was found", true)
				: fail(element + " was not found"));
	}

	public Map<String, Object> verifyElementNotFound(String zone, String element, int index) {
		return step("verifyElementNotFound", () -> find(zone, element, index) == null
				? pass(element + " was not found", true) : fail(element + " was found"));
	}

	public Map<String, Object> waitForElement(String zone, String element, int index, int timeout) {
		return step("waitForElement", () -> {
			long end = System.currentTimeMillis() + timeout;
			do {
				if (find(zone, element, index) != null) {
					return pass(element + " was found", true);
				}
				sleep(200);
			} while (System.currentTimeMillis() < end && !stop);
			return fail(element + " was not found in " + timeout + " ms");
		});
	}

	/** Passes when the element is found; the stand-in device's elements have no properties or rows. */
	private Map<String, Object> onElement(String what, String zone, String element, int index, Object text) {
		return step(what, () -> find(zone, element, index) != null ? pass(what + " " + element, text)
				: fail(element + " was not found"));
	}

	public Map<String, Object> click(String zone, String element, int index, int clickCount) {
		return onElement("click", zone, element, index, null);
	}

	public Map<String, Object> click(String zone, String element, int index, int clickCount, int x, int y) {
		return onElement("click", zone, element, index, null);
	}

	public Map<String, Object> rightClick(String zone, String element, int index, int clickCount, int x, int y) {
		return onElement("rightClick", zone, element, index, null);
	}

	public Map<String, Object> longClick(String zone, String element, int index, int clickCount, int x, int y) {
		return onElement("longClick", zone, element, index, null);
	}

	public Map<String, Object> drag(String zone, String element, int index, int x, int y) {
		return onElement("drag", zone, element, index, null);
	}

	public Map<String, Object> elementSwipe(String zone, String element, int index, String direction, int offset) {
		return onElement("elementSwipe", zone, element, index, null);
	}

	public Map<String, Object> elementListSelect(String list, String element, int index, boolean click) {
		return onElement("elementListSelect", list, element, index, null);
	}

	public Map<String, Object> elementScrollToTableRow(String zone, String element, int row) {
		return onElement("elementScrollToTableRow", zone, element, 0, null);
	}

	public Map<String, Object> elementGetTableRowsCount(String zone, String element, boolean visible) {
		return onElement("elementGetTableRowsCount", zone, element, 0, 0);
	}

	public Map<String, Object> elementGetProperty(String zone, String element, int index, String property) {
		return onElement("elementGetProperty", zone, element, index, "");
	}

	public Map<String, Object> elementSetProperty(String zone, String element, int index, String property, String value) {
		return onElement("elementSetProperty", zone, element, index, null);
	}

	public Map<String, Object> elementSendText(String zone, String element, int index, String text) {
		return onElement("elementSendText", zone, element, index, languageProperties.substitute(text));
	}

	/** The stand-in device's screen holds no text to read. */
	public Map<String, Object> getText(String zone) {
		return step("getText", () -> {
			device();
			return pass("Text of " + zone, "");
		});
	}

	/** Native calls need a real device's application. */
	public Map<String, Object> runNativeAPICall(String zone, String element, int index, String script) {
		return fail("Native API calls are not available on the stand-in device");
	}

	// ---- report

	/** Writes index.html of the steps into the report folder; "text" is its path. */
	public Map<String, Object> generateReport() {
		if (reportFolder == null) {
			return pass("No reporter is set", null);
		}
		StringBuilder html = new StringBuilder("<html><head><title>").append(escape(testName))
				.append("</title></head><body><h1>").append(escape(testName)).append("</h1><ol>");
		for (String line : reportLines) {
			html.append("<li>").append(escape(line)).append("</li>");
		}
		html.append("</ol></body></html>");
		try {
			reportFolder.mkdirs();
			File index = new File(reportFolder, "index.html");
			Files.write(index.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
			return pass("Report written", reportFolder.getAbsolutePath());
		} catch (IOException e) {
			return fail("Cannot write the report: " + e.getMessage());
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
