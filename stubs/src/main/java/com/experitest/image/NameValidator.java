// Stand-in for the image library's name check for zones and elements: letters, digits, '_', '-', '.', inner spaces.
package com.experitest.image;

public final class NameValidator {
	private NameValidator() {
	}

	public static boolean isValidName(String name) {
		return name != null && name.equals(name.trim()) && name.matches("[\\p{L}\\p{N}_.\\- ]+");
	}

	// A name not given yet (null) is not an invalid one.
	public static boolean isInvalidName(String name) {
		return name != null && !isValidName(name);
	}
}
