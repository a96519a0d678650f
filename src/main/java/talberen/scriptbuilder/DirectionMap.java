package talberen.scriptbuilder;

final class DirectionMap {
	/**
	 * Index is the direction constant minus one; the value is the matching case number in
	 * ScriptTable's switch.
	 */
	static final int[] directionCases;

	static {
		// Sized from Direction2.getValues, so it holds one slot per direction.
		directionCases = new int[Direction2.getValues().length];
		try {
			DirectionMap.directionCases[Direction2.UP - 1] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			DirectionMap.directionCases[Direction2.DOWN - 1] = 2;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			DirectionMap.directionCases[Direction2.LEFT - 1] = 3;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			DirectionMap.directionCases[Direction2.RIGHT - 1] = 4;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
	}
}
