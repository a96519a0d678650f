/*
 * On any toggle state change, starts a thread that toggles recording, unless video is disabled in
 * the reporter, which forces the toggle off.
 */
package talberen.panels;

import com.experitest.image.report.event.EventReporter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class VideoToggleListener implements ItemListener {

	final DeviceScreenFrame panel;

	VideoToggleListener(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent e) {
		EventReporter config = EventReporter.getInstance();

		if (!config.videoEnabled) {
			// Deselecting fires another item event, which returns here again, since video is still
			// disabled.
			panel.videoToggle.setSelected(false);
			return;
		}

		VideoThread okThread = new VideoThread(this, "generate video");
		okThread.start();
	}
}
