package talberen.model;

/**
 * Display defaults. reservationHours is read by DeviceReservationDialog as the default reservation length
 * in hours.
 */
public final class DisplaySettings {
	public static final int reservationHours = 2;

	private DisplaySettings() {
	}
}
