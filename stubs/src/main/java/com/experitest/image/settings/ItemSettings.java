// Stand-in for the image library's item settings: the match settings new image items get.
package com.experitest.image.settings;

public final class ItemSettings {
	private ItemSettings() {
	}

	public static MatchSettings getInstance() {
		return MatchSettings.getDefault();
	}
}
