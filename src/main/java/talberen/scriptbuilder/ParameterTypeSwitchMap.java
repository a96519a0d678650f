/*
 * Assigns case numbers to ParameterType constants by ordinal: integer gets 1, bool gets 2, and
 * every other constant keeps the array default 0.
 */
package talberen.scriptbuilder;

final class ParameterTypeSwitchMap {
	static final int[] $SwitchMap$talberen$scriptbuilder$ParameterType;

	static {
		$SwitchMap$talberen$scriptbuilder$ParameterType = new int[ParameterType
				.values().length];
		// If a constant does not exist at run time, its NoSuchFieldError is swallowed and that
		// slot stays 0.
		try {
			$SwitchMap$talberen$scriptbuilder$ParameterType[ParameterType.integer
					.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$talberen$scriptbuilder$ParameterType[ParameterType.bool
					.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
	}
}
