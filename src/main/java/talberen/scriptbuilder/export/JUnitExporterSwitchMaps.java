package talberen.scriptbuilder.export;

import talberen.scriptbuilder.ParameterType;
import talberen.scriptbuilder.ReturnType;

/**
 * Maps ReturnType ordinals to the exporters' case numbers: STRING 1, BOOL 2, INT 3, STRING_ARRAY 4,
 * others 0. Maps ParameterType ordinals like ParameterTypeSwitchMap: integer 1, bool 2, others 0.
 */
final class JUnitExporterSwitchMaps {
	static final int[] $SwitchMap$talberen$scriptbuilder$ReturnType = new int[ReturnType.values().length];
	static final int[] $SwitchMap$talberen$scriptbuilder$ParameterType = new int[ParameterType.values().length];

	static {
		$SwitchMap$talberen$scriptbuilder$ReturnType[ReturnType.STRING.ordinal()] = 1;
		$SwitchMap$talberen$scriptbuilder$ReturnType[ReturnType.BOOL.ordinal()] = 2;
		$SwitchMap$talberen$scriptbuilder$ReturnType[ReturnType.INT.ordinal()] = 3;
		$SwitchMap$talberen$scriptbuilder$ReturnType[ReturnType.STRING_ARRAY.ordinal()] = 4;
		$SwitchMap$talberen$scriptbuilder$ParameterType[ParameterType.integer.ordinal()] = 1;
		$SwitchMap$talberen$scriptbuilder$ParameterType[ParameterType.bool.ordinal()] = 2;
	}
}
