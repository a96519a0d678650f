// Stand-in for the image library's similarity scanning type; plain: the search is an exact pixel search.
package com.experitest.image.compare;

import com.experitest.image.ScanningType;

public final class SimilarityComparator extends ScanningType {
	private static final SimilarityComparator INSTANCE = new SimilarityComparator();

	private SimilarityComparator() {
		super("Similarity");
	}

	public static SimilarityComparator getInstance() {
		return INSTANCE;
	}
}
