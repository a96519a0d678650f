/*
 * Holds the shared fonts and RGB colours as static constants that the panels read directly.
 * Examples are backgroundColor for button and panel fills, and the light and dark border colours
 * that ReportsPanel and TestPanel stack into double matte edges.
 */
package talberen.app.devicecontrols;

import java.awt.Color;
import java.awt.Font;

/**
 * Contains all the theme styling for the application.
 */
public final class Theme {

	public static final Font headingFont = new Font("Verdana", Font.BOLD, 12);
	public static final Font DEFAULT_FONT = new Font("Verdana", Font.PLAIN, 11);
	public static final Font boldFont = new Font("Verdana", Font.BOLD, 11);
	public static final Font smallFont = new Font("Verdana", Font.PLAIN, 10);
	public static final Font labelFont = new Font("Verdana", Font.PLAIN, 11);
	
	public static final Color borderColor = new Color(204, 206, 219);
	
	public static final Color panelColor = new Color(239, 239, 239);
	public static final Color errorColor = new Color(145, 6, 6);
	
	public static final Color lightBorderColor = new Color(204, 205, 218);
	public static final Color darkBorderColor = new Color(239, 239, 242);

	public static final Color backgroundColor = new Color(246, 246, 246);
	
	public static final Color highlightColor = new Color(232, 232, 235);

}
