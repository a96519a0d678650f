// Stand-in for the image library's match settings that a new image item starts with.
package com.experitest.image.settings;

import com.experitest.image.ScanningType;
import com.experitest.image.compare.AdvanceSimilarityComparator;

public class MatchSettings {
	private static final MatchSettings DEFAULT = new MatchSettings(AdvanceSimilarityComparator.getInstance(), 90);
	public final ScanningType scanningType;
	public final int sensitivity;

	public MatchSettings(ScanningType scanningType, int sensitivity) {
		this.scanningType = scanningType;
		this.sensitivity = sensitivity;
	}

	public static MatchSettings getDefault() {
		return DEFAULT;
	}
}
