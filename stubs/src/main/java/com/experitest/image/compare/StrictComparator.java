// Stand-in for the image library's strict scanning type; plain: the search is an exact pixel search.
package com.experitest.image.compare;

import com.experitest.image.ScanningType;

public final class StrictComparator extends ScanningType {
	private static final StrictComparator INSTANCE = new StrictComparator();

	private StrictComparator() {
		super("Strict");
	}

	public static StrictComparator getInstance() {
		return INSTANCE;
	}
}
