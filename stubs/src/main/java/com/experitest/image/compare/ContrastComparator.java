// Stand-in for the image library's contrast scanning type; plain: the search is an exact pixel search.
package com.experitest.image.compare;

import com.experitest.image.ScanningType;

public final class ContrastComparator extends ScanningType {
	private static final ContrastComparator INSTANCE = new ContrastComparator();

	private ContrastComparator() {
		super("Contrast");
	}

	public static ContrastComparator getInstance() {
		return INSTANCE;
	}
}
