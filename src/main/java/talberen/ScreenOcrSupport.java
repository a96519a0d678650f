/*
 * Gives the automation agent text lookup on screen: the requested area is captured with AWT Robot
 * and searched with the OCR engine. Match rectangles are found relative to the capture and shifted
 * into screen coordinates.
 */
package talberen;

import com.experitest.image.ocr.OcrEngine;
import com.experitest.image.ocr.OcrMatch;
import com.experitest.testing.OcrSupport;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

final class ScreenOcrSupport implements OcrSupport {
	
	ScreenOcrSupport(AutomationAgentThread automationAgentThread) {
	}

	public final Rectangle[] getPosition(String text, Rectangle screen,
			String language, int dpi) {
		try {
			Robot robot = new Robot();
			BufferedImage screenImage = robot.createScreenCapture(screen);
			// The search covers the whole captured image, which starts at 0,0 because the capture
			// begins at the screen rectangle's corner.
			OcrMatch[] results = OcrEngine.getInstance().findText(text,
					screenImage, new Rectangle(0, 0, screen.width,
							screen.height), true, 1, false, language != null,
					null, language, dpi, null, false, null, false);
			Rectangle[] rec = new Rectangle[results.length];
			for (int i = 0; i < rec.length; i++) {
				// For example, a screen area at (100,50) with a match at (10,20) gives a rectangle
				// at (110,70).
				rec[i] = new Rectangle(screen.x + results[i].rec.x, screen.y
						+ results[i].rec.y, results[i].rec.width,
						results[i].rec.height);
			}
			// When nothing matches, the capture is written to out.png in the temp directory,
			// replacing the file from any earlier miss.
			if (rec.length == 0) {
				File outputfile = new File(System.getProperty("java.io.tmpdir"),
						"out.png");
				try {
					ImageIO.write(screenImage, "png", outputfile);
				} catch (IOException localIOException) {
					localIOException.printStackTrace();
				}
			}
			AutomationAgentStarter._log
					.error("OCR automation try to find " + text + " found "
							+ rec.length + " times");
			return rec;
		} catch (AWTException localAWTException) {
			localAWTException.printStackTrace();
		}
		// Null, not an empty array, is returned only when the Robot cannot be created.
		return null;
	}
}
