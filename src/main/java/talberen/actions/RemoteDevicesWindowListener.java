/*
 * Once the dialog has been disposed and closed, takes its device panel off DeviceRegistry2 and
 * AgentEventRegistry, where RemoteDevicesDialog's constructor put it, so neither registry keeps
 * notifying it.
 */
package talberen.actions;

import com.experitest.device.DeviceRegistry2;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RemoteDevicesWindowListener extends WindowAdapter {
    
    private RemoteDevicesDialog dialog;
    
    RemoteDevicesWindowListener(RemoteDevicesDialog aDialog) {
        dialog = aDialog;
    }
    
    @Override
    public final void windowClosed(WindowEvent anEvent) {
        DeviceRegistry2.getInstance().removeListener(dialog.devicePanel);
        AgentEventRegistry.getInstance().removeListener(dialog.devicePanel);
    }
}
