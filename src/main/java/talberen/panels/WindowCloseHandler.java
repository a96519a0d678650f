/*
 * When the frame closes, detaches the screen panel's key dispatcher and connection, stops any
 * running video recording, then releases the frame after a delay on a separate thread.
 */
package talberen.panels;

import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;

import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {

	final DeviceScreenFrame panel;

	WindowCloseHandler(DeviceScreenFrame panel) {
		this.panel = panel;
	}

	public final void windowClosed(WindowEvent e) {
		if (panel.screenPanel != null) {
			ScreenPanel screenPanel = panel.screenPanel;
			if ((screenPanel.keyDispatcher != null)
					&& (KeyboardFocusManager.getCurrentKeyboardFocusManager() != null)) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.removeKeyEventDispatcher(screenPanel.keyDispatcher);
			}
			if (screenPanel.connection != null) {
				screenPanel.connection.disconnect();
			}
		}
		if (panel.videoRecording) {
			// Called directly, so recording is toggled off before the release thread starts.
			DeviceScreenFrame.toggleVideoRecording(panel);
		}

		// The release runs about three seconds later on DelayedCloseThread, away from the event
		// thread.
		Thread thread = new DelayedCloseThread(this);
		thread.start();
	}
}
