package talberen.model;

/**
 * Display defaults. bitDepth is read by DeviceReservationDialog as the default reservation length
 * in hours.
 */
public final class DisplaySettings {
	public static final int bitDepth = 2;

	private DisplaySettings() {
	}
}
