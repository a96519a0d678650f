/*
 * Saves the last recording as a .event file in the project's events folder and offers to add a
 * command that refers to it. The user names the file and is asked before an existing file is
 * replaced. The content comes from the dialog's script for Android, or from the agent otherwise.
 */
package talberen;

import com.experitest.image.agent.appiphone.IPhoneAgent;

import talberen.model.Project;
import talberen.model.StudioModel;
import talberen.scriptbuilder.ScenarioTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

final class SaveListener implements ActionListener 
{
    private EventRecorderDialog dialog;

    SaveListener(EventRecorderDialog dlg) {
            this.dialog = dlg;
    }

    public final void actionPerformed(ActionEvent ev) {

        String fileName = MessageDialogs.askInputWithType(UiUtils
                .getString("eventRecording.InfoDialog.message1"), UiUtils
                .getString("eventRecording.InfoDialog.title"), JOptionPane.QUESTION_MESSAGE);

        Project project = StudioModel.getInstance().getOrCreateProject();
        File eventsDir = new File(project.directory, "events");
        // The folder is created before the name is checked, so it exists even when the prompt is
        // cancelled.
        eventsDir.mkdirs();

        // A null name ends the handler with nothing saved.
        if (fileName != null) {
            if (fileName.trim().equals("")) {
                MessageDialogs.showInfoWithTitle(UiUtils
                        .getString("eventRecording.InfoDialog.message2"),
                        UiUtils.getString("eventRecording.InfoDialog.title"));
                return;
            }

            // Surrounding blanks are trimmed, so a name of " login " becomes login.event.
            File eventFile = new File(eventsDir, fileName.trim() + ".event");

            if (eventFile.exists()) {
                int ret = MessageDialogs
                        .askConfirmWithOptions(
                                UiUtils
                                        .getString("eventRecording.ConfirmDialog.message1"),
                                UiUtils
                                        .getString("eventRecording.ConfirmDialog.title1"),
                                0);
                // Only an explicit No stops the save; any other answer overwrites the existing
                // file.
                if (ret == JOptionPane.NO_OPTION) {
                    return;
                }
            }

            if (!eventFile.getName().toLowerCase().endsWith(".event"))
                eventFile = new File(eventFile.getParent(), eventFile.getName() + ".event");

            try {
                if (dialog.androidSelected) {
                    FileWriter writer = new FileWriter(eventFile);

                    try {
                        writer.write(dialog.eventScript.toString());
                    } finally {
                        writer.close();
                    }
                }
                else {
                    IPhoneAgent.getInstance().saveEvents(eventFile);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                MessageDialogs.showInfoWithTitle(e1.toString(),
                        UiUtils.getString("eventRecording.InfoDialog.title"));
                return;
            }
            // Save is disabled after a successful write, until stopping a new recording enables it
            // again.
            dialog.saveButton.setEnabled(false);
            int ret = MessageDialogs
                    .askConfirmWithOptions(
                            UiUtils
                                    .getString("eventRecording.ConfirmDialog.message2"),
                            UiUtils
                                    .getString("eventRecording.ConfirmDialog.title2"),
                            0);

            // An answer of 0 adds a send-text command that names the event. The last six
            // characters, ".event", are dropped, so login.event becomes {event:login}.
            if (ret == 0) {
                ScenarioTableModel.getInstance().addCommand(ScenarioTableModel.createSendTextCommand(
                        "{event:" + 
                        eventFile.getName().substring(0, eventFile.getName().length() - 6) + 
                        "}"));
            }
        }

    }

}
