// Stand-in for the per-platform rules of finding an element's region around a clicked point.
package com.experitest.recorder;

import talberen.model.Platform;

public class RegionRules {
	/** Side of the probe square, in pixels. */
	public final int regionSize;
	// The next four go to ImageRegionFinder in this order: the largest region area, then the red, green
	// and blue differences that still count as one colour.
	public final int edgeThreshold;
	public final int minRegionSize;
	public final int maxRegionSize;
	public final int regionMargin;

	RegionRules(int regionSize, int maxArea, int maxRed, int maxGreen, int maxBlue) {
		this.regionSize = regionSize;
		this.edgeThreshold = maxArea;
		this.minRegionSize = maxRed;
		this.maxRegionSize = maxGreen;
		this.regionMargin = maxBlue;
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
			return new RegionRules(12, 600 * 600, 40, 40, 40);
		case BB:
			return new RegionRules(8, 400 * 400, 40, 40, 40);
		default:
			return new RegionRules(6, 300 * 300, 30, 30, 30);
		}
	}
}
