// Stand-in for the image library's OCR match: where a text was found.
package com.experitest.image.ocr;

import java.awt.Rectangle;

public class OcrMatch {
	public Rectangle rec;

	public OcrMatch(Rectangle rec) {
		this.rec = rec;
	}
}
