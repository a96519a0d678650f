/*
 * Replays the last recording on the device chosen when that recording started. On Android it
 * replays the captured script from a directory taken from the project's tmp.dir property. Other
 * devices ask the agent to replay its own recorded events over the device's connection.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.image.agent.appiphone.IPhoneAgent;

import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class PlayListener implements ActionListener {

    private EventRecorderDialog dialog;

    PlayListener(EventRecorderDialog dlg) {
            this.dialog = dlg;
    }

    public final void actionPerformed(ActionEvent ev) {
        // The flag and the device both come from the record handler, which sets them when
        // recording begins.
        if (dialog.androidSelected) {
            AndroidDevice phone = (AndroidDevice)dialog.selectedDevice;
            
            // Make sure socket connection is established
            phone.ensureConnected();
            
            Project project = StudioModel.getInstance().getOrCreateProject();
            String dir = project.getProperty("tmp.dir");
            
            // Default directory when the project has no tmp.dir property
            if (dir == null)
                dir = "/sdcard";
            
            phone.playEvents(dialog.eventScript, dir);

        }
        else {
            com.experitest.device.Device phone = (com.experitest.device.Device)dialog.selectedDevice;
            try {
                IPhoneAgent agent = IPhoneAgent.getInstance();
                // No event data is passed, so the agent replays what it collected itself; IO
                // failures are only printed.
                agent.replayEvents(null, phone.getConnection());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    
}
