/*
 * A named thread that toggles video recording for the listener's frame away from the event thread.
 */
package talberen.panels;

final class VideoThread extends Thread {

	private VideoToggleListener owner;

	VideoThread(VideoToggleListener owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void run() {
		DeviceScreenFrame.toggleVideoRecording(owner.panel);
	}
}
