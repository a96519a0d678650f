// Stand-in for the automation client: plays each call on the controller of the running local stand-in agent.
package com.experitest.client;

import java.util.HashMap;
import java.util.Map;

import com.experitest.image.agent.Controller;
import com.experitest.image.agent.ControllerRegistry;
import com.experitest.image.agent.InternalException;

public class Client {
	private final int port;
	private final Controller controller;
	private boolean throwExceptionOnFail = true;
	private Map<String, Object> lastCommandResultMap = new HashMap<>();

	/** Fails unless a local agent runs on this port. */
	public Client(String host, int port, boolean useSessionId) {
		this.port = port;
		// Only a controller in this same process is reached, looked up by port. Any other host
		// fails here, while the real client reaches an agent on any host over the network.
		// useSessionId is ignored.
		boolean local = "127.0.0.1".equals(host) || "localhost".equalsIgnoreCase(host);
		this.controller = local ? ControllerRegistry.getInstance().getController(port) : null;
		if (controller == null) {
			throw new InternalException(null, "No agent runs at " + host + ":" + port, InternalException.INTERNAL_ERROR);
		}
	}

	public static Client configure(Configuration configuration) {
		return new Client(configuration.getHost(), configuration.getPort(), true);
	}

	public int getAvailableAgentPort() {
		return port;
	}

	public Map<String, Object> getLastCommandResultMap() {
		return lastCommandResultMap;
	}

	public void setThrowExceptionOnFail(boolean value) {
		throwExceptionOnFail = value;
	}

	private Map<String, Object> call(Map<String, Object> result) {
		lastCommandResultMap = new HashMap<>(result);
		if (throwExceptionOnFail && Boolean.FALSE.equals(result.get("status"))) {
			throw new InternalException(null, String.valueOf(result.get("errorMessage")), InternalException.OPERATION_FAILURE);
		}
		return result;
	}

	private boolean flag(Map<String, Object> result) {
		return Boolean.TRUE.equals(call(result).get("text"));
	}

	private String text(Map<String, Object> result) {
		Object text = call(result).get("text");
		return text == null ? null : String.valueOf(text);
	}

	public void setProjectBaseDirectory(String directory) {
		call(controller.setProjectBaseDirectory(directory));
	}

	public void setLanguagePropertiesFile(String fileName) {
		call(controller.setLanguagePropertiesFile(fileName));
	}

	public String setReporter(String type, String directory, String testName) {
		return text(controller.setReporter(type, directory, testName));
	}

	public void setDevice(String name) {
		call(controller.setDevice(name));
	}

	public void setApplicationTitle(String title) {
		call(controller.setApplicationTitle(title));
	}

	/** The device's name, or null when none came up in time. */
	public String waitForDevice(String query, int timeout) {
		return text(controller.waitForDevice(query, timeout));
	}

	public String getConnectedDevices() {
		return text(controller.getConnectedDevices());
	}

	public String getDevicesInformation() {
		return text(controller.getDevicesInformation());
	}

	public void release() {
		call(controller.release());
	}

	public boolean install(String path, boolean instrument) {
		return flag(controller.install(path, instrument));
	}

	public boolean uninstall(String application) {
		return flag(controller.uninstall(application));
	}

	public void launch(String application, boolean instrument, boolean stopIfRunning) {
		call(controller.launch(application, instrument, stopIfRunning));
	}

	public void launch(String application, boolean instrument) {
		call(controller.launch(application, instrument));
	}

	public void applicationClose(String application) {
		call(controller.applicationClose(application));
	}

	public void applicationClearData(String application) {
		call(controller.applicationClearData(application));
	}

	public boolean reboot(int timeout) {
		return flag(controller.reboot(timeout));
	}

	public String getDeviceLog() {
		return text(controller.getDeviceLog());
	}

	public void sendText(String text) {
		call(controller.sendText(text));
	}

	public String getMonitorsData(String file) {
		return text(controller.getMonitorsData(file));
	}

	public void startVideoRecord() {
		call(controller.startVideoRecord());
	}

	public String stopVideoRecord() {
		return text(controller.stopVideoRecord());
	}

	public void verifyElementFound(String zone, String element, int index) {
		call(controller.verifyElementFound(zone, element, index));
	}

	public void verifyElementNotFound(String zone, String element, int index) {
		call(controller.verifyElementNotFound(zone, element, index));
	}

	public boolean waitForElement(String zone, String element, int index, int timeout) {
		return flag(controller.waitForElement(zone, element, index, timeout));
	}

	public void click(String zone, String element, int index, int clickCount) {
		call(controller.click(zone, element, index, clickCount));
	}

	public void elementSendText(String zone, String element, int index, String text) {
		call(controller.elementSendText(zone, element, index, text));
	}

	public String getText(String zone) {
		return text(controller.getText(zone));
	}

	public void click(String zone, String element, int index, int clickCount, int x, int y) {
		call(controller.click(zone, element, index, clickCount, x, y));
	}

	public void rightClick(String zone, String element, int index, int clickCount, int x, int y) {
		call(controller.rightClick(zone, element, index, clickCount, x, y));
	}

	public void longClick(String zone, String element, int index, int clickCount, int x, int y) {
		call(controller.longClick(zone, element, index, clickCount, x, y));
	}

	public void drag(String zone, String element, int index, int xOffset, int yOffset) {
		call(controller.drag(zone, element, index, xOffset, yOffset));
	}

	public void elementSwipe(String zone, String element, int index, String direction, int offset) {
		call(controller.elementSwipe(zone, element, index, direction, offset));
	}

	public void elementListSelect(String listLocator, String elementLocator, int index, boolean click) {
		call(controller.elementListSelect(listLocator, elementLocator, index, click));
	}

	public String elementGetProperty(String zone, String element, int index, String property) {
		return text(controller.elementGetProperty(zone, element, index, property));
	}

	public void elementSetProperty(String zone, String element, int index, String property, String value) {
		call(controller.elementSetProperty(zone, element, index, property, value));
	}

	public int elementGetTableRowsCount(String zone, String element, boolean visible) {
		String count = text(controller.elementGetTableRowsCount(zone, element, visible));
		return count == null ? -1 : Integer.parseInt(count);
	}

	public void elementScrollToTableRow(String zone, String element, int rowIndex) {
		call(controller.elementScrollToTableRow(zone, element, rowIndex));
	}

	public void runNativeAPICall(String zone, String element, int index, String script) {
		call(controller.runNativeAPICall(zone, element, index, script));
	}

	public void closeKeyboard() {
		call(controller.closeKeyboard());
	}

	public void swipe(String direction, int offset, int time) {
		call(controller.swipe(direction, offset, time));
	}

	public void clickCoordinate(int x, int y, int clickCount) {
		call(controller.clickCoordinate(x, y, clickCount));
	}

	public boolean pinch(boolean inside, int x, int y, int radius) {
		return flag(controller.pinch(inside, x, y, radius));
	}

	public void clearDeviceLog() {
		call(controller.clearDeviceLog());
	}

	public void openDevice() {
		call(controller.openDevice());
	}

	public void closeDevice() {
		call(controller.closeDevice());
	}

	public String hybridRunJavascript(String webViewLocator, int index, String script) {
		return text(controller.hybridRunJavascript(webViewLocator, index, script));
	}

	public void webFind(String strategy, String value) {
		call(controller.webFind(strategy, value));
	}

	public void startMonitor(String packageName) {
		call(controller.startMonitor(packageName));
	}

	public void lockDevice() {
		call(controller.lockDevice());
	}

	public void releaseDevice() {
		call(controller.releaseDevice());
	}

	public void addDevice(String serialNumber, String deviceName) {
		call(controller.addDevice(serialNumber, deviceName));
	}

	public void removeDevice(String serialNumber) {
		call(controller.removeDevice(serialNumber));
	}

	public void resetDeviceBridge() {
		call(controller.resetDeviceBridge());
	}

	public void startCall(String phoneNumber) {
		call(controller.startCall(phoneNumber));
	}

	public String generateReport() {
		return text(controller.generateReport());
	}
}
