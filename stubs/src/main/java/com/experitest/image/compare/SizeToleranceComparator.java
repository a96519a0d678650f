// Stand-in for the image library's size-tolerance scanning type (the configurable one); plain: the search is an exact pixel search.
package com.experitest.image.compare;

import com.experitest.image.ScanningType;

public final class SizeToleranceComparator extends ScanningType {
	private static final SizeToleranceComparator INSTANCE = new SizeToleranceComparator();

	private SizeToleranceComparator() {
		super("Size Tolerance");
	}

	public static SizeToleranceComparator getInstance() {
		return INSTANCE;
	}
}
