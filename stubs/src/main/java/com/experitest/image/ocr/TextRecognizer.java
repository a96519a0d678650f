// Stand-in for the image library's text recogniser; plain: no text is recognised (null).
package com.experitest.image.ocr;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class TextRecognizer {
	private static final TextRecognizer INSTANCE = new TextRecognizer();

	public static TextRecognizer getInstance() {
		return INSTANCE;
	}

	public String recognize(BufferedImage image, Rectangle area, int mode, boolean single, boolean digits,
			String trainPath, String color, int colorIndex, String expected, String language) {
		return null;
	}
}
