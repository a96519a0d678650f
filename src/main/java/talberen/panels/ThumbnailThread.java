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
		// Highlighting needs the highlight flag, a source image and a highlight X other than
		// Integer.MAX_VALUE; otherwise a null highlight image is set.
		if (ElementDialog.access$800(panel).hasHighlight() && ElementDialog.access$800(panel).getImageItem().getSourceImage() != null && ElementDialog.access$800(panel).getHighlightX() != 2147483647) {
			iconImage = ImageUtils.highlight(ElementDialog.access$800(panel).getImageItem().getSourceImage(), ElementDialog.access$800(panel).getHighlightX(), ElementDialog.access$800(panel).getHighlightY(), 5);
		}
		ElementDialog.access$4100(panel, ElementDialog.access$800(panel).getImageItem());
		panel.imageCanvas.setHighlightImage(iconImage);
	}

}
