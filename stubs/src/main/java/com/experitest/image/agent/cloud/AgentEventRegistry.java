// Stand-in for the agent's cloud registry: connections, devices and reservations of the in-memory cloud server.
package com.experitest.image.agent.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import com.experitest.cloudserver.api.CloudServerDeviceInfo;
import com.experitest.cloudserver.api.CloudServerFacade;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.Device2;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.model.DeviceEvent;

import talberen.CloudServerInfo;

public class AgentEventRegistry {
	public static final Logger _log = Logger.getLogger(AgentEventRegistry.class);
	private static AgentEventRegistry instance;

	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	/** Connections and their settings, keyed by CloudServerInfo.toString(). */
	public final Map<String, DeviceConnection> connections = new HashMap<>();
	public final Map<String, CloudServerInfo> servers = new HashMap<>();
	public final AgentConfiguration configuration;
	private final List<CloudAgentListener> listeners = new CopyOnWriteArrayList<>();
	private String selectedSerial;

	private AgentEventRegistry() {
		configuration = AgentConfiguration.load();
		if (configuration.cloudServer != null) {
			addServer(new CloudServerInfo(configuration.cloudServer));
		}
	}

	public static synchronized AgentEventRegistry getInstance() {
		if (instance == null) {
			instance = new AgentEventRegistry();
		}
		return instance;
	}

	public static DeviceConnection connect(CloudServerInfo info) {
		return new DeviceConnection(info.host, String.valueOf(info.port), info.userName, info.password, info.enabled);
	}

	public static ConnectionStatus checkConnection(CloudServerInfo info) {
		return connect(info).isConnected() ? new ConnectionStatus(ConnectionState.CONNECTED, CloudServerFacade.BUILD_VERSION)
				: new ConnectionStatus(ConnectionState.DISCONNECTED);
	}

	public static CloudBuildInfo getBuildInfo(CloudServerInfo info) {
		return new CloudBuildInfo(CloudServerFacade.BUILD_VERSION);
	}

	/** The user name part of a server key. */
	public static String toUserKey(String serverKey) {
		String user = new CloudServerInfo(serverKey).userName;
		return user == null ? null : user.toLowerCase();
	}

	public static String toKey(String serial) {
		return serial == null ? null : serial.trim();
	}

	/** Connects to the server; once connected it is the current one, stored in the configuration, and the mode is CLOUD. */
	public DeviceConnection addServer(CloudServerInfo info) {
		DeviceConnection connection = connect(info);
		if (!connection.isConnected()) {
			return connection;
		}
		String key = info.toString();
		lock.writeLock().lock();
		try {
			connections.put(key, connection);
			servers.put(key, info);
			configuration.cloudServer = key;
			configuration.store();
		} finally {
			lock.writeLock().unlock();
		}
		AgentDevice.mode = AgentMode.CLOUD;
		fireStatusRefresh();
		return connection;
	}

	/** The current server's key, or null with none set. */
	public String getCurrentServer() {
		return configuration.cloudServer;
	}

	/** The current user is named by the current server's key. */
	public String getCurrentUser() {
		return getCurrentServer();
	}

	public String getCloudServerAddress() {
		return getCurrentServer();
	}

	public String getCloudAgentName() {
		return getCurrentServer();
	}

	public String getSelectedSerial() {
		return selectedSerial;
	}

	public DeviceConnection getConnection(String key) {
		lock.readLock().lock();
		try {
			return key == null ? null : connections.get(key);
		} finally {
			lock.readLock().unlock();
		}
	}

	public CloudServerUserInfo getUserInfo(String key) {
		DeviceConnection connection = getConnection(key);
		return connection == null ? null : connection.user;
	}

	/** Every device of every connected server. */
	public List<AgentDevice> getDevices() {
		List<AgentDevice> devices = new ArrayList<>();
		lock.readLock().lock();
		try {
			for (Map.Entry<String, DeviceConnection> entry : connections.entrySet()) {
				for (CloudServerDeviceInfo info : entry.getValue().getDevices()) {
					devices.add(new AgentDevice(entry.getKey(), entry.getValue(), info, devices.size()));
				}
			}
		} finally {
			lock.readLock().unlock();
		}
		return devices;
	}

	public void addListener(CloudAgentListener listener) {
		listeners.add(listener);
	}

	public void removeListener(CloudAgentListener listener) {
		listeners.remove(listener);
	}

	public void reserve(AgentDevice device, DateTime start, DateTime end) {
		device.connection.facade.reserve(device.deviceInfo.getSerialNumber(), device.connection.userName, "localhost", start, end);
		selectedSerial = device.deviceInfo.getSerialNumber();
		fireStatusChanged(device);
	}

	public void release(AgentDevice device) {
		device.connection.facade.release(device.deviceInfo.getSerialNumber(), device.connection.user, System.currentTimeMillis());
		fireStatusChanged(device);
	}

	public void releaseDevice(AgentDevice device) {
		release(device);
	}

	/** Releases the cloud device of this local device if this user holds it. */
	public void releaseDevice(Device2 device) {
		String serial = device.getProfile().getSerialNumber();
		for (AgentDevice agentDevice : getDevices()) {
			if (agentDevice.deviceInfo.getSerialNumber().equals(serial) && agentDevice.isGrabbed()) {
				release(agentDevice);
			}
		}
	}

	/** A device removed from the studio gives up its cloud reservation. */
	public void removeDevice(Device2 device) {
		releaseDevice(device);
	}

	void fireStatusRefresh() {
		for (CloudAgentListener listener : listeners) {
			listener.onStatusRefresh();
		}
	}

	private void fireStatusChanged(AgentDevice device) {
		for (CloudAgentListener listener : listeners) {
			listener.onDeviceStatusChanged(device.name, new DeviceEvent(device));
		}
	}
}
