// Stand-in for the image library's image attached to a report event.
package com.experitest.image.report.event;

import java.awt.image.BufferedImage;

public class EventImage {
	public final BufferedImage image;
	public final String title;

	public EventImage(BufferedImage image, String title) {
		this.image = image;
		this.title = title;
	}
}
