// Stand-in for the device library's device manager: keeps the devices the user adds, saves them in the
// studio settings, tells its listeners of changes, and takes connected devices from the stand-in bridge.
package com.experitest.device;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.experitest.device.ios.ConnectionType;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.agent.appiphone.AppIphoneDevice;
import com.experitest.image.agent.iphone.IosDevice;
import com.experitest.image.agent.wp.WpDevice;
import com.experitest.utils.ChangeEvent2;

import talberen.DeviceProfile;
import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.StudioModel;

public class DeviceManager implements ModelListener {
	// setting that lists the added devices as "TYPE:name", one per line
	static final String DEVICES_SETTING = "devices";
	private static final DeviceManager instance = new DeviceManager();
	public List<Device2> devices = new CopyOnWriteArrayList<Device2>();
	// the added devices that are online, as the bridge lists them: each an entry with the device's profile
	// and, as its status, how it is reached (CONNECTED, REMOTE or EMULATOR)
	public Collection<Device2> availableDevices = new AbstractCollection<Device2>() {
		public Iterator<Device2> iterator() {
			return available().iterator();
		}

		public int size() {
			return available().size();
		}
	};
	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();

	public static DeviceManager getInstance() {
		return instance;
	}

	// Loads the devices saved in the settings.
	public static void initialize() {
		instance.loadSaved();
	}

	private List<Device2> available() {
		List<Device2> result = new ArrayList<Device2>();
		for (Device2 device : devices) {
			if (device.isOnline()) {
				Device2 entry = new Device2(device.getProfile());
				entry.status = device.isEmulator() ? DeviceStatus.EMULATOR : device.isRemote() ? DeviceStatus.REMOTE : DeviceStatus.CONNECTED;
				result.add(entry);
			}
		}
		return result;
	}

	public static void setActive(Object device, boolean active) {
		if (device instanceof Device2) {
			((Device2) device).setActive(active);
		}
	}

	private void loadSaved() {
		String saved = StudioModel.getInstance().getSetting(DEVICES_SETTING);
		if (saved == null) {
			return;
		}
		for (String line : saved.split("\n")) {
			int colon = line.indexOf(':');
			if (colon > 0 && findByName(line.substring(colon + 1)) == null) {
				DeviceProfile profile = new DeviceProfile(line.substring(colon + 1), null,
						DeviceType.valueOf(line.substring(0, colon)));
				Device2 device = createDevice(profile);
				DeviceGenericInfo info = AdbBridge.getInstance().find(profile.getSerialNumber());
				if (info != null) {
					device.setGenericInfo(info);
				}
				devices.add(device);
				updateStatus(device);
			}
		}
		fireDevicesChanged();
	}

	// A device of the kind its profile names.
	static Device2 createDevice(DeviceProfile profile) {
		switch (profile.platform) {
		case ANDROID: case ANDROID_EMULATOR: case ANDROID_TABLET: case ANDROID_VIRTUAL: case ANDROID_WEAR: case android:
			return new AndroidDevice(profile);
		case IPHONE: case IPAD:
			return new IosDevice(profile);
		case IPHONE_APP:
			return new AppIphoneDevice(profile);
		case WINDOWS_PHONE:
			return new WpDevice(profile);
		default:
			return new Device(profile);
		}
	}

	static Device2 createDevice(DeviceGenericInfo info) {
		Device2 device = createDevice(new DeviceProfile(info.name, info.serialNumber, info.type));
		device.setGenericInfo(info);
		device.getProfile().setConnectionType(ConnectionType.fromString(info.type.name()));
		device.status = device.state = DeviceStatus.ONLINE;
		return device;
	}

	// A device the bridge reports as connected is online, any other local device is offline.
	private void updateStatus(Device2 device) {
		if (device.isRemote()) {
			return;
		}
		boolean connected = AdbBridge.getInstance().find(device.getProfile().getSerialNumber()) != null;
		if (connected != device.isOnline()) {
			device.status = device.state = connected ? DeviceStatus.ONLINE : DeviceStatus.OFFLINE;
			fireDeviceUpdated(device);
		}
	}

	public void addListener(DeviceListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DeviceListener listener) {
		listeners.remove(listener);
	}

	public void fireDeviceUpdated(Device2 device) {
		for (DeviceListener l : listeners) {
			l.onDeviceStateChanged(device, device.status);
		}
	}

	private void fireDevicesChanged() {
		for (DeviceListener l : listeners) {
			l.onDevicesChanged();
		}
	}

	// A device already added (renamed where it is added again) is saved and shown again.
	public void addDevice(Device2 device) {
		if (device == null) {
			return;
		}
		if (devices.contains(device)) {
			saveDevices();
			fireDevicesChanged();
			return;
		}
		devices.add(device);
		DeviceRegistry.getInstance().release(device);
		saveDevice(device);
		for (DeviceListener l : listeners) {
			l.onDeviceAdded(device);
		}
		updateStatus(device);
	}

	public void removeDevice(Device2 device) {
		if (!devices.remove(device)) {
			return;
		}
		device.close();
		device.getProfile().remove();
		saveDevices();
		for (DeviceListener l : listeners) {
			l.onDeviceRemoved(device);
		}
	}

	public void saveDevice(Device2 device) {
		if (!devices.contains(device)) {
			devices.add(device);
		}
		saveDevices();
	}

	public void saveDevices() {
		StringBuilder list = new StringBuilder();
		for (Device2 device : devices) {
			device.getProfile().save();
			list.append(device.type.name()).append(':').append(device.getProfile().getName()).append('\n');
		}
		StudioModel.getInstance().putSetting(DEVICES_SETTING, list.toString());
	}

	// Drops what the bridge knew and asks it again which devices are connected.
	public void resetDeviceBridge(Object listener) {
		AdbBridge.getInstance().reset();
		for (Device2 device : devices) {
			updateStatus(device);
		}
		fireDevicesChanged();
	}

	public Device2 getDevice(int index) {
		return index >= 0 && index < devices.size() ? devices.get(index) : null;
	}

	public Device2 getDeviceAt(int index) {
		return getDevice(index);
	}

	// By key (e.g. "adb:name"), name or serial number.
	public Device2 getDevice(String key) {
		for (Device2 device : devices) {
			DeviceProfile p = device.getProfile();
			if (key.equals(p.toString()) || key.equals(p.getName()) || key.equals(p.getSerialNumber())) {
				return device;
			}
		}
		return null;
	}

	public Device2 findDevice(String key) {
		return key == null ? null : getDevice(key);
	}

	public Device2 findByName(String name) {
		for (Device2 device : devices) {
			if (device.getProfile().getName() != null && device.getProfile().getName().equalsIgnoreCase(name)) {
				return device;
			}
		}
		return null;
	}

	public Device2 getDeviceByName(String name) {
		return findByName(name);
	}

	public boolean isNameAvailable(String name, Device2 device) {
		Device2 other = findByName(name);
		return other == null || other == device;
	}

	// A name must not be empty and must not hold ':', which separates the kind from the name in keys.
	public boolean checkName(String name, Device2 device) {
		return !name.trim().isEmpty() && name.indexOf(':') < 0;
	}

	public String toDeviceKey(String name) {
		Device2 device = findByName(name);
		return device != null ? device.getProfile().toString() : name;
	}

	public List<Device2> getDevices(Set<DeviceType> types) {
		List<Device2> result = new ArrayList<Device2>();
		for (Device2 device : devices) {
			if (types.contains(device.type)) {
				result.add(device);
			}
		}
		return result;
	}

	public List<String> getDeviceKeys(Set<DeviceType> types) {
		List<String> keys = new ArrayList<String>();
		for (Device2 device : getDevices(types)) {
			keys.add(device.getProfile().toString());
		}
		return keys;
	}

	public static Set<String> getNames(List<Device2> list) {
		Set<String> names = new LinkedHashSet<String>();
		for (Device2 device : list) {
			names.add(device.getProfile().getName());
		}
		return names;
	}

	public static Set<String> getDeviceNames(List<String> keys) {
		Set<String> names = new LinkedHashSet<String>();
		for (String key : keys) {
			names.add(key.substring(key.indexOf(':') + 1));
		}
		return names;
	}

	// The added device with this serial, else a new device for the bridge's entry.
	private Device2 known(DeviceGenericInfo info) {
		for (Device2 device : devices) {
			if (info.serialNumber.equals(device.getProfile().getSerialNumber())) {
				return device;
			}
		}
		Device2 found = DeviceRegistry.getInstance().find(info.serialNumber);
		return found != null ? found : createDevice(info);
	}

	// The Android devices the bridge reports as connected.
	public List<AndroidDevice> loadDevices(boolean includeAdded, boolean includeEmulators) {
		List<AndroidDevice> result = new ArrayList<AndroidDevice>();
		for (DeviceGenericInfo info : AdbBridge.getInstance().getConnected(DeviceType.ANDROID, DeviceType.ANDROID_TABLET,
				DeviceType.ANDROID_WEAR, DeviceType.ANDROID_EMULATOR)) {
			Device2 device = known(info);
			if ((includeAdded || !devices.contains(device)) && (includeEmulators || !device.isEmulator())) {
				result.add((AndroidDevice) device);
			}
		}
		return result;
	}

	public List<AndroidDevice> getDevices(boolean includeAdded, boolean includeEmulators) {
		return loadDevices(true, includeEmulators);
	}

	// The connected iOS devices whose serials are given (all of them for null).
	public List<Device> discoverDevices(Collection<?> serials, boolean includeAdded, boolean includeApps) {
		List<Device> result = new ArrayList<Device>();
		for (DeviceGenericInfo info : AdbBridge.getInstance().getConnected(DeviceType.IPHONE, DeviceType.IPAD)) {
			if (serials == null || serials.contains(info.serialNumber)) {
				Device2 device = known(info);
				if (includeAdded || !devices.contains(device)) {
					result.add((Device) device);
				}
			}
		}
		return result;
	}

	public List<Device> getDevices(Collection<?> serials, boolean includeAdded, boolean includeApps) {
		return discoverDevices(serials, includeAdded, includeApps);
	}

	public List<WpDevice> getWindowsPhoneDevices() {
		List<WpDevice> result = new ArrayList<WpDevice>();
		for (DeviceGenericInfo info : AdbBridge.getInstance().getConnected(DeviceType.WINDOWS_PHONE)) {
			result.add((WpDevice) known(info));
		}
		return result;
	}

	public List<WpDevice> toDevices(List<DeviceGenericInfo> found) {
		List<WpDevice> result = new ArrayList<WpDevice>();
		for (DeviceGenericInfo info : found) {
			result.add((WpDevice) known(info));
		}
		return result;
	}

	@Override
	public void onProjectChanged(Project project, ChangeEvent2 changeEvent) {
	}

	@Override
	public void onSceneChanged(Scene scene) {
	}

	@Override
	public void onImageChanged(ImageDocument image) {
	}

	@Override
	public void onImageUpdated(ImageDocument image) {
	}

	@Override
	public void onSelectionChanged(ImageElement[] elements) {
	}

	@Override
	public boolean onClosing(boolean showQuestion) {
		return true;
	}

	@Override
	public void onStatus(String text) {
	}
}
