// Stand-in for the agent's list of text languages, each with the name shown to the user.
package com.experitest.image.agent;

public enum Language {
	DEFAULT("Default"), ENGLISH("English"), FRENCH("French"), GERMAN("German"), SPANISH("Spanish"), ITALIAN("Italian"),
	PORTUGUESE("Portuguese"), RUSSIAN("Russian"), HEBREW("Hebrew"), ARABIC("Arabic"), CHINESE("Chinese"),
	JAPANESE("Japanese"), KOREAN("Korean");

	public final String displayName;

	Language(String displayName) {
		this.displayName = displayName;
	}
}
