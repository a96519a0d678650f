// Stand-in for the per-platform rules of finding an element's region around a clicked point.
package com.experitest.recorder;

import talberen.model.Platform;

public class RegionRules {
	/** Side of the probe square, in pixels. */
	public final int regionSize;
	public final int edgeThreshold;
	public final int minRegionSize;
	public final int maxRegionSize;
	public final int regionMargin;

	RegionRules(int regionSize, int edgeThreshold, int minRegionSize, int maxRegionSize, int regionMargin) {
		this.regionSize = regionSize;
		this.edgeThreshold = edgeThreshold;
		this.minRegionSize = minRegionSize;
		this.maxRegionSize = maxRegionSize;
		this.regionMargin = regionMargin;
	}

	/** Touch screens have larger elements than desktop screens. */
	public static RegionRules forPlatform(Platform platform) {
		if (platform == null) {
			platform = Platform.UNKNOWN;
		}
		switch (platform) {
		case ANDROID:
		case IPHONE:
		case WINDOWS_PHONE:
			return new RegionRules(12, 40, 10, 600, 4);
		case BB:
			return new RegionRules(8, 40, 8, 400, 3);
		default:
			return new RegionRules(6, 30, 6, 300, 2);
		}
	}
}
