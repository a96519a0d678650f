/*
 * Fixed lists of locator attribute names for Android, iOS, plain text and web targets. The arrays
 * are public and static, so a change made to one is seen by every caller.
 */
package talberen.scriptbuilder;

public final class LocatorAttributes {
	public static String[] androidAttributes = { "class", "id", "text", "partial_text", "xpath", "hint", "contentDescription" };
	public static String[] iosAttributes = { "class", "accessibilityLabel", "accessibilityIdentifier", "text", "partial_text", "placeholder", "xpath" };
	public static String[] textAttributes = { "class", "text", "partial_text" };
	public static String[] webAttributes = { "class", "text", "partial_text", "name", "content", "xpath" };
}
