/*
 * Runs an Android device's event recording on its own named thread, feeding the recorder held by
 * the dialog.
 */
package talberen;

import com.experitest.device.AndroidDevice;

final class RecordingThread extends Thread {

    private RecordToggleListener listener;
    private AndroidDevice device;

    RecordingThread(RecordToggleListener listener, String name,
            AndroidDevice device) {
        super(name);
        this.listener = listener;
        this.device = device;
    }

    public final void run() {
        device.recordEvents(listener.dialog.recorder);
    }
}
