// Stand-in for the image library's manual report entry: the screen image, a note and a video path.
package com.experitest.image.session.report;

import java.awt.image.BufferedImage;

public class ReportEntry {
	public final BufferedImage image;
	public final String note;
	public final String videoPath;

	public ReportEntry(BufferedImage image, String note, String videoPath) {
		this.image = image;
		this.note = note;
		this.videoPath = videoPath;
	}
}
