/*
 * Saves renderings of a ScreenView to a file on a background thread. refresh sets a volatile flag
 * that the run loop polls every 200 ms. Once the flag is set, the loop draws the view's image with
 * its selection rectangle and arrow in red onto a new canvas, saves it and sleeps five seconds.
 * Nothing here clears the flag, so after the first refresh the loop keeps saving about every five
 * seconds until stop is set.
 */
package talberen.panels;

import com.experitest.License.CommonUtils;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.ScreenView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

final class ScreenshotSaveThread extends Thread implements Refreshable {

	/**
	 * Volatile, so a stop set from another thread is seen by the loop, at the latest after its
	 * current sleep.
	 */
	public volatile boolean stop = false;

	private File outputFile = null;

	private ScreenView screenView = null;

	private volatile boolean captureRequested = false;

	public ScreenshotSaveThread(File outputFile, ScreenView screenView) {
		this.outputFile = outputFile;
		this.screenView = screenView;
	}

	@Override
	public final void run() {
		while (!stop) {
			if (captureRequested) {
				// Render the current screen together with the selection and arrow overlays
				BufferedImage image;
				// With no screen size or a zero height, null is passed to ImageUtils.save instead
				// of a canvas.
				if (screenView.screenSize == null) {
					image = null;
				} else if (screenView.screenSize.height == 0) {
					image = null;
				} else {
					BufferedImage source = screenView.image;
					// The processed image replaces the raw one only when the view asks for it and
					// it exists.
					if (screenView.useProcessedImage && screenView.processedImage != null) {
						source = screenView.processedImage;
					}
					// The canvas takes the source's width and height, so a 1080 by 1920 source
					// yields a 1080 by 1920 RGB image.
					BufferedImage canvas = new BufferedImage(source.getWidth(), source.getHeight(),
							BufferedImage.TYPE_INT_RGB);
					Graphics graphics = canvas.getGraphics();
					graphics.clearRect(0, 0, screenView.getWidth(), screenView.getHeight());
					graphics.drawImage(source, 0, 0, (int) (double) source.getWidth(null),
							(int) (double) source.getHeight(null), screenView);
					Rectangle selection = screenView.selectionRect;
					// Each overlay is drawn on every capture, since the canvas is new each time.
					// The drawn flag is still set on the view.
					if (selection != null) {
						Graphics2D g2 = (Graphics2D) graphics;
						g2.setColor(Color.red);
						g2.setStroke(new BasicStroke(2.0F));
						g2.drawRect((int) (double) selection.x, (int) (double) selection.y,
								(int) (double) selection.width, (int) (double) selection.height);
						screenView.selectionDrawn = true;
					}
					Point arrowStart = screenView.arrowStart;
					Point arrowEnd = screenView.arrowEnd;
					if (arrowStart != null && arrowEnd != null) {
						Graphics2D g2 = (Graphics2D) graphics;
						arrowStart.x = (int) (double) arrowStart.x;
						arrowStart.y = (int) (double) arrowStart.y;
						arrowEnd.x = (int) (double) arrowEnd.x;
						arrowEnd.y = (int) (double) arrowEnd.y;
						CommonUtils.drawArrow(g2, arrowStart, arrowEnd, 10, Color.RED);
						screenView.arrowDrawn = true;
					}
					image = canvas;
				}
				try {
					ImageUtils.save(image, outputFile);
					Thread.sleep(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}

	}

	@Override
	public final void refresh() {
		captureRequested = true;

	}
}
