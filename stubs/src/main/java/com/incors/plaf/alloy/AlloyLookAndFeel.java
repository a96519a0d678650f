// Stand-in for the commercial Alloy look-and-feel: Metal under the given theme; its properties are
// only kept.
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {
	private static final Properties properties = new Properties();

	public AlloyLookAndFeel() {
	}

	public AlloyLookAndFeel(AlloyTheme theme) {
		setCurrentTheme(theme);
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	@Override
	public String getName() {
		return "Alloy";
	}
}
