/*
 * Opens the dynamic native recording help page when the dialog's help button is pressed, appending
 * a page anchor to StudioModel's help base URL. Manual mode gets its own page, and any failure is
 * only logged.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordingHelpListener implements ActionListener {

    RecordingHelpListener(RecordingDialog dialog) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            String url = "#Dynamic_Native_Recording.htm";
            if (TalbeRenApp.manualMode) {
                url = "#Using_Dynamic_Native_Recording_manual.htm";
            }
            ErrorReporter.openURL(StudioModel.getInstance().getHelpUrl() + url);
        } catch (Exception e1) {
            ErrorLogger.getInstance().logException(e1);
        }
    }

}
