// Stand-in for the library's hook through which the agent finds text on the screen.
package com.experitest.testing;

import java.awt.Rectangle;

public interface OcrSupport {
	Rectangle[] getPosition(String text, Rectangle screen, String language, int dpi);
}
