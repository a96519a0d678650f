// Stand-in for the agent's connection to a cloud server: a login to the in-memory cloud server at the given address.
package com.experitest.image.agent.cloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.experitest.cloudserver.api.CloudServerApplicationInfo;
import com.experitest.cloudserver.api.CloudServerDeviceInfo;
import com.experitest.cloudserver.api.CloudServerFacade;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.cloudserver.api.CloudServerUserInfo;

public class DeviceConnection {
	public final String userName;
	public CloudServerFacade facade;
	public CloudServerUserInfo user;
	public boolean connected;

	/** Logs in at once; with no host or no user the connection stays unconnected. */
	public DeviceConnection(String host, String port, String userName, String password, boolean secure) {
		this.userName = userName == null ? null : userName.toLowerCase();
		if (host != null && !host.isEmpty() && !"null".equals(host)) {
			try {
				facade = CloudServerFacade.forAddress(host, port == null ? 80 : Integer.parseInt(port));
				user = facade.login(userName, password);
				connected = true;
			} catch (CloudServerRuntimeException e) {
				AgentEventRegistry._log.warn("Cannot log in to " + host + ": " + e.getMessage());
			}
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public List<CloudServerDeviceInfo> getDevices() {
		return connected ? facade.getDevices(System.currentTimeMillis()) : new ArrayList<>();
	}

	/** The devices this connection's user holds now. */
	public Collection<CloudServerDeviceInfo> getReservedDevices() {
		List<CloudServerDeviceInfo> result = new ArrayList<>();
		for (CloudServerDeviceInfo device : getDevices()) {
			if (userName.equals(device.getOwnerUsername())) {
				result.add(device);
			}
		}
		return result;
	}

	public List<CloudServerApplicationInfo> getApplications() {
		return connected ? facade.getApplications() : new ArrayList<>();
	}
}
