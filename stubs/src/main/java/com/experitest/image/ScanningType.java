// Stand-in for the image library's scanning type (comparator): a named way of matching an image item.
package com.experitest.image;

import com.experitest.image.compare.AdvanceSimilarityComparator;
import com.experitest.image.compare.ColorGridComparator;
import com.experitest.image.compare.ContrastComparator;
import com.experitest.image.compare.SimilarityComparator;
import com.experitest.image.compare.SizeToleranceComparator;
import com.experitest.image.compare.StrictComparator;

public abstract class ScanningType {
	private final String name;

	protected ScanningType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	/** The scanning type of that name, or null. */
	public static ScanningType forName(String name) {
		for (ScanningType t : new ScanningType[] { StrictComparator.getInstance(), ContrastComparator.getInstance(),
				SimilarityComparator.getInstance(), AdvanceSimilarityComparator.getInstance(),
				ColorGridComparator.getInstance(), SizeToleranceComparator.getInstance() }) {
			if (t.getName().equals(name)) {
				return t;
			}
		}
		return null;
	}
}
