// Stand-in for the image library's OCR engine; plain: there is no OCR here, so no text is recognised or found.
package com.experitest.image.ocr;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class OcrEngine {
	private static final OcrEngine INSTANCE = new OcrEngine();

	public static OcrEngine getInstance() {
		return INSTANCE;
	}

	/** The text in the area: always empty. */
	public String recognizeText(BufferedImage image, Rectangle area, int mode, boolean single, boolean digits,
			String trainPath, String color, int colorIndex, String expected, String language) {
		return "";
	}

	/** Where the text appears in the area: nowhere. */
	public OcrMatch[] findText(String text, BufferedImage image, Rectangle area, boolean ignoreCase, int minCount,
			boolean regex, boolean useLanguage, String trainPath, String language, int dpi, String color, boolean all,
			String filter, boolean exact) {
		return new OcrMatch[0];
	}
}
