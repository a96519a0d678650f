/*
 * Thread that swaps the tray icon between the alternate and normal images every 500 ms until its
 * stop flag is set.
 */
package talberen.app.tray;

import java.awt.Image;
import java.awt.TrayIcon;

public final class TrayIconBlinker extends Thread {
	private TrayIcon trayIcon;
	private Image image;
	private Image alternateImage;
	/**
	 * Being volatile lets the loop see a stop set from another thread. The loop ends only after
	 * its current cycle, up to about a second later, and since every exception including
	 * interruption is ignored, interrupting the thread does not end it.
	 */
	public volatile boolean stop = false;

	public TrayIconBlinker(TrayIcon trayIcon, Image image, Image alternateImage) {
		this.setName("RecordTryIcon");
		this.trayIcon = trayIcon;
		this.image = image;
		this.alternateImage = alternateImage;
	}

	public final void run() {
		while (!stop) {
			try {
				trayIcon.setImage(alternateImage);
				Thread.sleep(500);
				trayIcon.setImage(image);
				Thread.sleep(500);
			} catch (Exception ignore) {
			}
		}
	}
}
