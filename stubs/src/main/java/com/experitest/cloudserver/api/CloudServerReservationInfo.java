// Stand-in for the cloud server's reservation record: who holds a device of the in-memory cloud server and when.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class CloudServerReservationInfo {
	private final String deviceId;
	private final String ownerUsername, ownerHost, ownerFirstName, ownerLastName, ownerEmail;
	private final DateTime ownershipStart, ownershipEnd;

	public CloudServerReservationInfo(String deviceId, String ownerUsername, String ownerHost, DateTime ownershipStart,
			DateTime ownershipEnd) {
		this.deviceId = deviceId;
		this.ownerUsername = ownerUsername;
		this.ownerHost = ownerHost;
		// Name and email are built from the user name and host here rather than read from a user
		// record, as a real cloud server would.
		this.ownerFirstName = ownerUsername;
		this.ownerLastName = "";
		this.ownerEmail = ownerUsername + "@" + ownerHost;
		this.ownershipStart = ownershipStart;
		this.ownershipEnd = ownershipEnd;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getOwnerUsername() {
		return ownerUsername;
	}

	public String getOwnerHost() {
		return ownerHost;
	}

	public String getOwnerFirstName() {
		return ownerFirstName;
	}

	public String getOwnerLastName() {
		return ownerLastName;
	}

	public String getOwnerEmail() {
		return ownerEmail;
	}

	public DateTime getOwnershipStart() {
		return ownershipStart;
	}

	public DateTime getOwnershipEnd() {
		return ownershipEnd;
	}

	public boolean overlaps(DateTime start, DateTime end) {
		return start.isBefore(ownershipEnd) && end.isAfter(ownershipStart);
	}

	public String toString() {
		return deviceId + " " + ownerUsername + " " + ownershipStart + " - " + ownershipEnd;
	}
}
