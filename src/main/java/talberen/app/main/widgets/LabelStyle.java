/*
 * Modes for TogglePanel: WIDE adds a title label and NARROW does not.
 */
package talberen.app.main.widgets;

public final class LabelStyle {
	public static final int WIDE = 1;
	public static final int NARROW = 2;
	private static final int[] VALUES = { WIDE, NARROW };
}
