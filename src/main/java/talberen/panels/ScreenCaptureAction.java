/*
 * Captures the device screen and records it as a Capture screen report event, then offers a save
 * dialog that writes the image as a PNG under a timestamped default name. Any failure is logged
 * and shown in an error dialog.
 */
package talberen.panels;

import com.experitest.image.report.event.EventImage;
import com.experitest.image.report.event.EventReporter;

import talberen.MessageDialogs;
import talberen.UiUtils;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

final class ScreenCaptureAction implements ActionListener {

	private DeviceScreenFrame panel;

	ScreenCaptureAction(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		try {
			EventReporter config = EventReporter.getInstance();
			int eventId = config.startEvent("Capture screen");
			// The screen is fetched once, so the reported image and the saved file are the same
			// image.
			BufferedImage image = panel.device.getScreen(false).image;

			config.addEventData(eventId, panel.device,
					new EventImage(image, null));

			final JFileChooser fc = UiUtils
					.newConfirmingFileChooser(
							"manual.save.image.path",
							System.getProperty("user.home"), true);
			UiUtils.removeFilePanePopup(fc);

			// The default name embeds the current time from year down to second, so captures taken
			// in different seconds get distinct names.
			final String initialFileName = "Screen Capture "
					+ DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm-ss").print(
							new DateTime()) + ".png";
			fc.setDialogTitle("Save Screen Capture File");
			fc.setSelectedFile(new File(initialFileName));

			UiUtils.minimizeUntilChooserCloses(fc);
			// The save dialog is parented to the application's main frame, not to the device
			// frame.
			final int returnVal = fc.showSaveDialog(ApplicationController
					.getInstance().getFrame());

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				final File file = fc.getSelectedFile();
				// Cancelling skips the write, but the info message below is still logged.
				ImageIO.write(image, "PNG", file);
			}
			DeviceScreenFrame._log.info("Screen captured");
		} catch (Exception ex) {
			DeviceScreenFrame._log
					.debug("Capture screen action failed");
			MessageDialogs.showError("Could not capture screen",
					"Screen Capture");
		}
	}
}
