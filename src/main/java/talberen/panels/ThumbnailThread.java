/*
 * Builds a highlighted thumbnail on its own thread, scrolls the dialog to the element's image
 * item, and hands the result to the image canvas.
 */
package talberen.panels;

import com.experitest.image.ImageUtils;

import java.awt.image.BufferedImage;

final class ThumbnailThread
extends Thread {

	private ElementDialog panel;


	ThumbnailThread(ElementDialog pnl) {
		super();

		this.panel = pnl;
	}


	public final void run() {
		BufferedImage iconImage = null;
		// A highlight is drawn only if the element has one, a source image exists, and the
		// highlight X is not Integer.MAX_VALUE; in any other case the canvas is given null.
		if (panel.element.hasHighlight() && panel.element.getImageItem().getSourceImage() != null && panel.element.getHighlightX() != 2147483647) {
			iconImage = ImageUtils.highlight(panel.element.getImageItem().getSourceImage(), panel.element.getHighlightX(), panel.element.getHighlightY(), 5);
		}
		panel.scrollToItem(panel.element.getImageItem());
		panel.imageCanvas.setImage(iconImage);
	}

}
