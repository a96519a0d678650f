/*
 * Builds the lookup table that ScriptTable.changeSelection uses in its switch. The slot for a
 * direction constant sits at index constant minus one, and each stored value equals its constant.
 */
package talberen.scriptbuilder;

final class DirectionMap {
	static final int[] directionCases;

	static {
		// Sized from SelectionMoveDirection.getValues, so it holds one slot per direction.
		directionCases = new int[SelectionMoveDirection.getValues().length];
		try {
			// UP is 1, so this fills index 0 with 1.
			DirectionMap.directionCases[SelectionMoveDirection.UP - 1] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			DirectionMap.directionCases[SelectionMoveDirection.DOWN - 1] = 2;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			DirectionMap.directionCases[SelectionMoveDirection.LEFT - 1] = 3;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			DirectionMap.directionCases[SelectionMoveDirection.RIGHT - 1] = 4;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
	}
}
