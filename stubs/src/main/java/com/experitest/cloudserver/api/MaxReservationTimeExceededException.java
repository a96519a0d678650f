// Stand-in for the cloud server's refusal of a reservation longer than its maximum length.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class MaxReservationTimeExceededException extends CloudServerRuntimeException {
	private final DateTime start, end;
	private final int maxHours;

	public MaxReservationTimeExceededException(DateTime start, DateTime end, int maxHours) {
		super("Reservation " + start + " - " + end + " is longer than " + maxHours + " hours");
		this.start = start;
		this.end = end;
		this.maxHours = maxHours;
	}

	public DateTime getReservationStartDateTime() {
		return start;
	}

	public DateTime getReservationEndDateTime() {
		return end;
	}

	public int getMaxReservationTimeInHours() {
		return maxHours;
	}
}
