// Stand-in for the image library's colour-grid scanning type; plain: the search is an exact pixel search.
package com.experitest.image.compare;

import com.experitest.image.ScanningType;

public final class ColorGridComparator extends ScanningType {
	private static final ColorGridComparator INSTANCE = new ColorGridComparator();

	private ColorGridComparator() {
		super("ColorGrid");
	}

	public static ColorGridComparator getInstance() {
		return INSTANCE;
	}
}
