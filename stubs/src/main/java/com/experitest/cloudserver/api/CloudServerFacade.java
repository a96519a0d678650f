// Stand-in for the cloud server API: an in-memory server per address with users, stand-in devices, applications and reservations.
package com.experitest.cloudserver.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import com.experitest.device.AdbBridge;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceType;

public class CloudServerFacade {
	/** The stand-in server names no real build. */
	public static final String BUILD_VERSION = "0.0_stand-in";
	public static final int MAX_RESERVATION_HOURS = 12;
	private static final Map<String, CloudServerFacade> SERVERS = new HashMap<>();

	private final List<CloudServerDeviceInfo> devices = new ArrayList<>();
	private final List<CloudServerApplicationInfo> applications = new ArrayList<>();
	private final List<CloudServerReservationInfo> reservations = new ArrayList<>();

	/** The one in-memory server at this address; its devices are the Android, iOS and Windows Phone devices of the stand-in devices file. */
	public static synchronized CloudServerFacade forAddress(String host, int port) {
		return SERVERS.computeIfAbsent(host.toLowerCase() + ":" + port, k -> {
			CloudServerFacade facade = new CloudServerFacade();
			for (DeviceGenericInfo info : AdbBridge.getInstance().getConnected()) {
				CloudServerDeviceInfo.OsType os = info.type.name().startsWith("ANDROID") ? CloudServerDeviceInfo.OsType.ANDROID
						: info.type == DeviceType.IPHONE || info.type == DeviceType.IPAD
								? CloudServerDeviceInfo.OsType.IOS
								: info.type == DeviceType.WINDOWS_PHONE ? CloudServerDeviceInfo.OsType.WP8 : null;
				if (os != null) {
					facade.devices.add(new CloudServerDeviceInfo(info.serialNumber, info.name, os, info.version, info.model,
							"stand-in", host));
				}
			}
			return facade;
		});
	}

	/** Any user name is accepted; the user "admin" has the Admin role. */
	public CloudServerUserInfo login(String userName, String password) {
		if (userName == null || userName.isEmpty()) {
			throw new CloudServerRuntimeException("User name is missing");
		}
		// The password is never checked and no server is asked, unlike a real cloud server, which
		// authenticates the user.
		return new CloudServerUserInfo(userName.toLowerCase(), "admin".equalsIgnoreCase(userName) ? "Admin" : "User");
	}

	public synchronized List<CloudServerDeviceInfo> getDevices(long now) {
		for (CloudServerDeviceInfo device : devices) {
			CloudServerReservationInfo current = current(device.getDeviceId(), new DateTime(now));
			device.ownerUsername = current == null ? null : current.getOwnerUsername();
			device.ownerHost = current == null ? null : current.getOwnerHost();
		}
		return new ArrayList<>(devices);
	}

	public synchronized List<CloudServerApplicationInfo> getApplications() {
		return new ArrayList<>(applications);
	}

	public synchronized void reserve(String deviceId, String userName, String host, DateTime start, DateTime end) {
		device(deviceId);
		if (!end.isAfter(start)) {
			throw new CloudServerRuntimeException("Reservation ends before it starts");
		}
		if (end.isAfter(start.plusHours(MAX_RESERVATION_HOURS))) {
			throw new MaxReservationTimeExceededException(start, end, MAX_RESERVATION_HOURS);
		}
		for (CloudServerReservationInfo reservation : reservations) {
			if (reservation.getDeviceId().equals(deviceId) && reservation.overlaps(start, end)) {
				throw new ReservationTimeOverlappingException(start, end, reservation);
			}
		}
		reservations.add(new CloudServerReservationInfo(deviceId, userName, host, start, end));
	}

	/** Ends the device's current reservation; only its owner or an admin may. */
	public synchronized void release(String deviceId, CloudServerUserInfo user, long now) {
		device(deviceId);
		CloudServerReservationInfo current = current(deviceId, new DateTime(now));
		if (current == null) {
			return;
		}
		if (!"Admin".equals(user.getRole()) && !current.getOwnerUsername().equals(user.getUsername())) {
			throw new CloudServerRuntimeException("Device " + deviceId + " is reserved by " + current.getOwnerUsername());
		}
		reservations.remove(current);
	}

	/** The device's reservations, past ones included (the reservations view filters them). */
	public synchronized Collection<CloudServerReservationInfo> getDeviceReservations(String deviceId, long now) {
		device(deviceId);
		List<CloudServerReservationInfo> result = new ArrayList<>();
		for (CloudServerReservationInfo reservation : reservations) {
			if (reservation.getDeviceId().equals(deviceId)) {
				result.add(reservation);
			}
		}
		return result;
	}

	/** Deletes a reservation of the device that has not started by now. */
	public synchronized void deleteReservation(String deviceId, DateTime start, DateTime end, long now) {
		for (CloudServerReservationInfo reservation : reservations) {
			if (reservation.getDeviceId().equals(deviceId) && reservation.getOwnershipStart().isEqual(start)
					&& reservation.getOwnershipEnd().isEqual(end)) {
				if (!start.isAfter(now)) {
					throw new CloudServerRuntimeException("Only a future reservation can be deleted");
				}
				reservations.remove(reservation);
				return;
			}
		}
		throw new CloudServerRuntimeException("No such reservation of device " + deviceId);
	}

	private CloudServerDeviceInfo device(String deviceId) {
		for (CloudServerDeviceInfo device : devices) {
			if (device.getDeviceId().equals(deviceId)) {
				return device;
			}
		}
		throw new CloudServerRuntimeException("Unknown device " + deviceId);
	}

	private CloudServerReservationInfo current(String deviceId, DateTime now) {
		for (CloudServerReservationInfo reservation : reservations) {
			if (reservation.getDeviceId().equals(deviceId) && !reservation.getOwnershipStart().isAfter(now)
					&& reservation.getOwnershipEnd().isAfter(now)) {
				return reservation;
			}
		}
		return null;
	}
}
