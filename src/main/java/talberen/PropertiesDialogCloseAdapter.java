/*
 * After the canvas's properties dialog closes, removes it from the buffer's open-dialog list and
 * marks the scene dump's device inactive.
 */
package talberen;

import com.experitest.device.DeviceManager;
import com.experitest.image.dump.ImageBuffer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PropertiesDialogCloseAdapter extends WindowAdapter {
    PropertiesDialogCloseAdapter(final SceneCanvas canvas, final ImageBuffer buffer) {
        this.owner = canvas;
        this.dialogHolder = buffer;
    }

    @Override
    public final void windowClosed(final WindowEvent event) {
        this.dialogHolder.openDialogs.remove(this.owner.propertiesDialog);
        // Needs the canvas scene and its dump to be non-null at close time.
        DeviceManager.setActive(this.owner.scene.dump.getDevice(), false);
    }

    private SceneCanvas owner;
    private ImageBuffer dialogHolder;
}
