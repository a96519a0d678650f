// Stand-in.
package com.experitest.image.ocr;

public class TextRecognizer {
}
