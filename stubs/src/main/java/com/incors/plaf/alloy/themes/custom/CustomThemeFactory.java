// Stand-in for the commercial Alloy look-and-feel's theme factory: a Metal theme from the colours
// of controls and selection.
package com.incors.plaf.alloy.themes.custom;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class CustomThemeFactory {
	public static AlloyTheme createTheme(Color frame, Color control, Color accent, Color selection, Color focus,
			Color highlight) {
		return new AlloyTheme(control, selection);
	}
}
