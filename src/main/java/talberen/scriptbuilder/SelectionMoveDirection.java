/*
 * Defines the four direction constants, numbered 1 to 4; getValues returns a fresh clone, so
 * callers cannot change the shared array.
 */
package talberen.scriptbuilder;

public final class SelectionMoveDirection {
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	private static final int[] values;

	public static int[] getValues() {
		return (int[]) values.clone();
	}

	static {
		values = new int[] { SelectionMoveDirection.UP, SelectionMoveDirection.DOWN, SelectionMoveDirection.LEFT, SelectionMoveDirection.RIGHT };

	}
}
