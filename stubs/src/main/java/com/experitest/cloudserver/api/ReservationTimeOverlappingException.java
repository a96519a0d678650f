// Stand-in for the cloud server's refusal of a reservation that overlaps another one of the device.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

/**
 * Keeps the refused reservation's start and end, and reads the overlapping reservation's owner and
 * times from its record on each call.
 */
public class ReservationTimeOverlappingException extends CloudServerRuntimeException {
	private final DateTime myStart, myEnd;
	private final CloudServerReservationInfo overlap;

	public ReservationTimeOverlappingException(DateTime myStart, DateTime myEnd, CloudServerReservationInfo overlap) {
		super("Reservation " + myStart + " - " + myEnd + " overlaps " + overlap);
		this.myStart = myStart;
		this.myEnd = myEnd;
		this.overlap = overlap;
	}

	public DateTime getMyStartDateTime() {
		return myStart;
	}

	public DateTime getMyEndDateTime() {
		return myEnd;
	}

	public String getOverlapUsername() {
		return overlap.getOwnerUsername();
	}

	public DateTime getOverlapStartDateTime() {
		return overlap.getOwnershipStart();
	}

	public DateTime getOverlapEndDateTime() {
		return overlap.getOwnershipEnd();
	}
}
