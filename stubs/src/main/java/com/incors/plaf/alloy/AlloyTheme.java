// Stand-in for the commercial Alloy look-and-feel's theme: a Metal theme in the given colours.
package com.incors.plaf.alloy;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class AlloyTheme extends DefaultMetalTheme {
	private final ColorUIResource control;
	private final ColorUIResource selection;

	public AlloyTheme(Color control, Color selection) {
		this.control = new ColorUIResource(control);
		this.selection = new ColorUIResource(selection);
	}

	@Override
	public String getName() {
		return "Alloy";
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return control;
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return selection;
	}
}
