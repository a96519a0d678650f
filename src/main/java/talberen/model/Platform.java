/*
 * Device platform a scene or project came from; UNKNOWN is the default.
 */
package talberen.model;

public enum Platform {
	UNKNOWN, IPHONE, ANDROID, BB, WINDOWS_PHONE
}
