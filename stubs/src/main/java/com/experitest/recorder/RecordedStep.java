// Stand-in for a recorded step: a script method with its zone, element, index and text, and the screen it was taken on.
package com.experitest.recorder;

import java.awt.image.BufferedImage;

public class RecordedStep {
	/** The screen at the step. */
	public static class Screenshot {
		private final BufferedImage image;

		public Screenshot(BufferedImage image) {
			this.image = image;
		}

		public BufferedImage getImage() {
			return image;
		}
	}

	/** The script method: setDevice, launch, click, sendText or waitForElement. */
	public final String method;
	public final String zone, element, text;
	public final int index;
	public Screenshot screenshot;

	public RecordedStep(String method, String zone, String element, int index, String text) {
		this.method = method;
		this.zone = zone;
		this.element = element;
		this.index = index;
		this.text = text;
	}

	/** One line: method, zone, element, index, text and the image file's name, tab-separated. */
	public String toString(String imageName) {
		return method + "\t" + zone + "\t" + element + "\t" + index + "\t" + text + "\t" + imageName;
	}
}
