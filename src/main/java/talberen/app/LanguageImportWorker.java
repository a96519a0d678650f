/*
 * Runs importWithPrompt off the event thread and reports its result in done. A result of 1 shows
 * an info message, -1 shows an error, and 0 shows nothing. Nothing is shown if the progress dialog
 * was cancelled; the dialog is disposed in every case.
 */
package talberen.app;

import com.experitest.device.DeviceType;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;

import java.io.File;

import javax.swing.SwingWorker;

/**
 * Async language import worker.
 */
final class LanguageImportWorker extends SwingWorker<Void, Void> {

    private ApplicationManager owner;
    private File sourceFile;
    private String appName;
    private DeviceType deviceType;
    /**
     * Written in doInBackground and read in done. SwingWorker runs done after doInBackground has
     * finished.
     */
    private int importResult = 0;
    private ProgressDialog dialog;

    LanguageImportWorker(ApplicationManager applicationManager, File importPath, String appName,
                         DeviceType deviceType, ProgressDialog dialog) {
        this.owner = applicationManager;
        this.sourceFile = importPath;
        this.appName = appName;
        this.deviceType = deviceType;
        this.dialog = dialog;
    }

    @Override
    public final void done() {
        dialog.dispose();
        if (!dialog.isCancelled2()) {
            String dialogTitle = UiUtils.getString("importLanguageFiles.Dialog.title");
            if (importResult == 1) {
                MessageDialogs
                        .showInfoWithTitle(UiUtils.getString("importLanguageFiles.Dialog.message1"), dialogTitle);
            } else if (importResult == -1) {
                MessageDialogs.showError(UiUtils.getString("importLanguageFiles.Dialog.message2"), dialogTitle);
            }
        }
    }

    @Override
    public final Void doInBackground() {
        importResult = owner.importWithPrompt(sourceFile, appName,
                deviceType);
        return null;
    }
}
