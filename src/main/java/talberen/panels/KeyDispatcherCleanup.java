/*
 * When the frame closes, unregisters its key event dispatcher, moves an in-use device to available
 * or offline, closes the device and flags the image writer to stop.
 */
package talberen.panels;

import com.experitest.device.Device2;
import com.experitest.device.DeviceStatus;

import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class KeyDispatcherCleanup extends WindowAdapter {
	private DeviceScreenFrame panel;
	private Device2 device;

	KeyDispatcherCleanup(DeviceScreenFrame panel, Device2 device) {
		this.panel = panel;
		this.device = device;
	}

	public final void windowClosed(WindowEvent event) {
		// Unregister the key event dispatcher
		KeyboardFocusManager focusManager = KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		focusManager
				.removeKeyEventDispatcher(panel.actionHandler);
		// Cleared after removal, so the frame no longer holds the dispatcher.
		panel.actionHandler = null;
		DeviceScreenFrame._log.debug("DeviceActionKeyEventDispatcher unregistered for "
				+ device.getFrame().getName());

		// Mark the device for reuse if it is still marked as in use
		if (device.status == DeviceStatus.IN_USE) {
			if (device.isOnline()) {
				device.setStatus(DeviceStatus.AVAILABLE);
			} else {
				device.setStatus(DeviceStatus.OFFLINE);
			}
		}

		device.close();
		
		// Stop all image generation
		if (panel.imageWriter != null) {
			// Sets the writer's stop flag rather than waiting for the writer to finish.
			panel.imageWriter.stop = true;
		}
	}
}
