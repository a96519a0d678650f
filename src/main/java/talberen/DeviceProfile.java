package talberen;

import com.experitest.device.DeviceCategories;
import com.experitest.device.DeviceId;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.ConnectionType;
import com.experitest.image.agent.remote.RemoteAgentManager;

import talberen.model.StudioModel;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Device alias whose extra fields are loaded from and saved to StudioModel settings under keys of
 * the form "alias.<name>.<field>".
 */
public final class DeviceProfile extends DeviceId {
	public boolean open = false;
	public String localHost = null;
	public DeviceCategories category = DeviceCategories.DEFAULT;
	public long startTime = 0;
	public long endTime = 0;
	public long lastUsed = 0;

	/**
	 * Uses DeviceCategories.DEFAULT, which save() never writes as a CATEGORY setting.
	 */
	public DeviceProfile(String name, String serialNumber, DeviceType deviceType) {
		this(name, serialNumber, deviceType, DeviceCategories.DEFAULT);
	}

	/**
	 * Constructs a new ID object.
	 *
	 * @param name         the name of the Device
	 * @param serialNumber the id of the Device
	 * @param deviceType   the platform of the Device
	 * @param category     the category of the Device
	 */
	public DeviceProfile(String name, String serialNumber, DeviceType deviceType,
						 DeviceCategories category) {
		// serialNumber and platform are set before setName() so a passed serial number is not
		// replaced by the stored one; a null serial number still falls back to the
		// "alias.<name>.sn" setting.
		this.serialNumber = serialNumber;
		this.platform = deviceType;
		setName(name);
		this.category = category;
	}


	/**
	 * For remote devices the agent manager is refreshed before remoteAgent is returned.
	 */
	public final String getRemoteAgent() {
		if (isRemote()) {
			RemoteAgentManager.getInstance().refresh();
		}
		return remoteAgent;
	}


	/**
	 * Sets a new name for this Device.  Unlike setting the name
	 * directly via the .name member, this method also loads any
	 * missing information saved for this alias from the configuration file.
	 *
	 * @param name the new name for this device
	 */
	public final void setName(String name) {
		// Only fields that are still null are filled below, so values set before this call take
		// precedence over stored settings.
		this.name = name;

		// If the name is non-null we can load other info
		if (name != null) {
			StudioModel studioModel = StudioModel.getInstance();

			// If the serial number wasn't set directly set it to the
			// value inside the configuration file
			if (serialNumber == null) {
				serialNumber = studioModel.getSetting("alias." + name + ".sn");
			}

			// If the host wasn't set directly set it to the
			// value inside the configuration file
			if (host == null) {
				host = studioModel.getSetting("alias." + name + ".host");
			}

			if (remoteAgent == null) {
				remoteAgent = studioModel.getSetting("alias." + name + ".remoteagent");
			}

			if (connectionType == null) {
				// save() stores this as ConnectionType.name(); with no stored value connectionType
				// stays null.
				String itype = studioModel.getSetting("alias." + name + ".type");
				if (itype != null) {
					connectionType = ConnectionType.fromString(itype);
				}
			}
			// If the WpIdentifier wasn't set directly set it to the
			// value inside the configuration file
			if (wpIdentifier == null) {
				wpIdentifier = studioModel.getSetting("alias." + name + ".wp_identifier");
			}

			if (emulator == null) {
				String iEmu = studioModel.getSetting("alias." + name + ".is_emulator");
				// Any stored value other than "true" (ignoring case), including none, gives false,
				// so emulator is never null after a non-null name is set.
				emulator = iEmu != null && iEmu.equalsIgnoreCase("true");
			}

			// open is only replaced when the setting exists; otherwise it keeps its current value,
			// false for a new instance.
			if (studioModel.getSetting("alias." + name + ".open") != null) {
				open = Boolean.parseBoolean(studioModel.getSetting("alias." + name + ".open"));
			}
		}
	}


	/**
	 * Sets the WP device Identifier.
	 */
	public final void setWpIdentifier(String wpIdentifier) {
		this.wpIdentifier = wpIdentifier;
	}


	/**
	 * Sets the serial number.
	 */
	public final void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}


	/**
	 * Sets a new plaform for this ID.
	 *
	 * @param platform the new platform this ID refers to
	 */
	public final void setPlatform(DeviceType platform) {
		this.platform = platform;
	}


	/**
	 * Sets the host name.
	 */
	public final void setHost(String host) {
		this.host = host;
	}


	/**
	 * Returns a string that describes this ID with respect to
	 * the specified device.
	 *
	 * @return a string that describes this ID with respect to
	 * the specified device
	 */
	@Override
	public final String toString() {
		// Returns null when platform is null or is not one of the listed cases.
		if (platform == null)
			return null;

		switch (platform) {
			case ANDROID:
				return "adb:" + getName();

			// IPHONE and IPHONE_APP fall back to "prefix:host:port" when no name is set.
			case IPHONE:
				if (name != null)
					return "ios:" + name;
				return "ios:" + host + ":" + getPort();

			case WINDOWS_PHONE:
				return "wp:" + getName();

			case IPHONE_APP:
				if (name != null)
					return "ios_app:" + name;
				return "ios_app:" + host + ":" + getPort();

			case VNC:
				return "vnc:" + host;
			case WINDOWS:
				return "windows";
			case UNKNOWN:
				return "unknown";
			case BLACKBERRY:
				return "bb:" + getName();
		}


		return null;
	}


	/**
	 * Returns a string that describes this ID with respect to
	 * the specified device, using the given name.
	 *
	 * @return a string that describes this ID with respect to
	 * the specified device
	 */
	public final String describeWithName(String iName) {
		// Same prefixes as toString(), with iName in place of the stored name.
		if (platform == null)
			return null;

		switch (platform) {
			case ANDROID:
				return "adb:" + iName;

			case IPHONE:
				if (iName != null)
					return "ios:" + iName;
				return "ios:" + host + ":" + getPort();

			case IPHONE_APP:
				if (iName != null)
					return "ios_app:" + iName;
				return "ios_app:" + host + ":" + getPort();

			case VNC:
				return "vnc:" + host;
			case WINDOWS_PHONE:
				return "wp:" + iName;
			case WINDOWS:
				return "windows";
			case UNKNOWN:
				return "unknown";
			case BLACKBERRY:
				return "bb:" + iName;
		}


		return null;
	}


	/**
	 * Sets the remote agent name.
	 *
	 * @param remoteAgent
	 */
	public final void setRemoteAgent(String remoteAgent) {
		this.remoteAgent = remoteAgent;
	}


	public final void setOnline(boolean online) {
		this.online = online;
	}


	public final void setConnectionType(ConnectionType connecionType) {
		this.connectionType = connecionType;
	}


	/**
	 * Saves the changes inside an Device object to the StudioModel
	 */
	public final void save() {
		// getName() is copied into name before the keys are built from it.
		name = getName();
		// Null fields are skipped, so any value already stored for them stays unchanged.
		if (serialNumber != null) {
			StudioModel.getInstance().putSetting("alias." + name + ".sn", serialNumber);
		}

		if (host != null) {
			StudioModel.getInstance().putSetting("alias." + name + ".host", host);
		}

		if (connectionType != null) {
			StudioModel.getInstance().putSetting("alias." + name + ".type", connectionType.name());
		}

		if (remoteAgent != null) {
			StudioModel.getInstance().putSetting("alias." + name + ".remoteagent", remoteAgent);
		}

		if (wpIdentifier != null) {
			StudioModel.getInstance().putSetting("alias." + name + ".wp_identifier", wpIdentifier);
		}

		if (emulator != null) {
			StudioModel.getInstance().putSetting("alias." + name + ".is_emulator", emulator.toString());
		}

		// A DEFAULT category is never written, and a previously stored non-default CATEGORY is
		// then left as it is.
		if (category != null && !category.equals(DeviceCategories.DEFAULT)) {
			StudioModel.getInstance().putSetting("alias." + name + ".CATEGORY", category.toString());
		}

		// open is always written, so the next setName() for this alias will find it.
		StudioModel.getInstance().putSetting("alias." + name + ".open", Boolean.toString(open));
	}


	/**
	 * Removes the settings saved for this alias from the StudioModel.
	 */
	public final void remove() {
		// Keys are built from the current name field, so this must run before the alias is
		// renamed.
		StudioModel.getInstance().putSetting("alias." + name + ".sn", null);
		StudioModel.getInstance().putSetting("alias." + name + ".host", null);
		StudioModel.getInstance().putSetting("alias." + name + ".type", null);
		StudioModel.getInstance().putSetting("alias." + name + ".remoteagent", null);
		StudioModel.getInstance().putSetting("alias." + name + ".wp_identifier", null);
		StudioModel.getInstance().putSetting("alias." + name + ".is_emulator", null);
		StudioModel.getInstance().putSetting("alias." + name + ".CATEGORY", null);
		StudioModel.getInstance().putSetting("alias." + name + ".open", null);
	}


	/**
	 * Sets whether this device is an emulator.
	 */
	public final void setEmulator(boolean emulator) {
		this.emulator = emulator;
	}


	/**
	 * Returns the IP to connect to
	 * This is usually but not necessarily the same as {@link #getHost()}
	 *
	 * @return The host name
	 */
	public final String getConnectAddress() {
		// Only Windows Phone emulators use a local address; every other device connects to
		// getHost().
		if (isEmulator() && platform == DeviceType.WINDOWS_PHONE) {
			try {
				// A non-empty localHost overrides this machine's own address.
				if (localHost != null && !localHost.isEmpty()) {
					return localHost;
				} else {
					return InetAddress.getLocalHost().getHostAddress();
				}
			} catch (UnknownHostException ignored) {
				// Literal address returned when the local host cannot be resolved.
				return "169.254.80.80";
			}
		} else {
			return getHost();
		}
	}

}
