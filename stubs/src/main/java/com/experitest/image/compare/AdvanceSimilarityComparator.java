// Stand-in for the image library's advance-similarity scanning type; plain: the search is an exact pixel search.
package com.experitest.image.compare;

import com.experitest.image.ScanningType;

public final class AdvanceSimilarityComparator extends ScanningType {
	private static final AdvanceSimilarityComparator INSTANCE = new AdvanceSimilarityComparator();

	private AdvanceSimilarityComparator() {
		super("Advance Similarity");
	}

	public static AdvanceSimilarityComparator getInstance() {
		return INSTANCE;
	}
}
