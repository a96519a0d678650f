/*
 * Runs a whole import in its constructor: it picks a file extension from the device type, shows a
 * file chooser filtered on it, installs the chosen file through ApplicationManager and then
 * installs the loaded application on the device. Failures in installFromFile are reported there
 * and yield null, which skips the device install; failures in installOn are reported by the
 * constructor with the device name.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;
import com.experitest.device.instrumentation.Instrumenter;
import com.experitest.utils.ProgressCallback;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.ApplicationManager;
import talberen.app.DeviceApplication;
import talberen.app.controller.ApplicationController;

import java.io.File;

import javax.swing.JFileChooser;

public final class ImportAppDialog {
    private final Device2 device;

    public ImportAppDialog(Device2 device2) {
        this.device = device2;
        DeviceApplication installedApp = null;
        String fileExtension;

        // Types f, c, d and e map to fixed extensions, any other type to "*.*".
        switch (device.getDeviceType()) {
            case f:
                fileExtension = ".cod";
                break;
            case c:
                fileExtension = ".apk";
                break;
            case d:
            case e:
                fileExtension = ".ipa";
                break;
            default:
                fileExtension = "*.*";
        }

        JFileChooser fileChooser = UiUtils.newPersistentFileChooser("import.app.from.disk.path", System.getProperty("user.home"));
        UiUtils.removeFilePanePopup(fileChooser);

        fileChooser.setDialogTitle(UiUtils.getString("appManager.FileDialog.title"));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The extension filter is selected, while the all-files filter stays available for other
        // files.
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setFileFilter(new ExtensionFileFilter(this, fileExtension));
        UiUtils.minimizeUntilChooserCloses(fileChooser);

        // Only an approved choice installs anything; cancelling leaves installedApp null so the
        // next step does nothing.
        if (fileChooser.showDialog(ApplicationController.getInstance().getFrame(),
                UiUtils.getString("importFromAndroid.ImportButton.text")) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            selectedFile.getName();
            installedApp = installFromFile(selectedFile);
        }

        try {
            if (installedApp != null) installedApp.installOn(device);
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            // This one exception message is swapped for a localized text; any other message is
            // shown as is, after the device-name prefix.
            if ("INSTALL_FAILED_INSUFFICIENT_STORAGE".equals(errorMessage)) {
                errorMessage = UiUtils.getString("appManager.ErrorDialog.message3.2");
            }
            String fullMessage = UiUtils.getString("appManager.ErrorDialog.message3.1", device.getDeviceInfo().getName());
            MessageDialogs.showError(fullMessage + errorMessage, UiUtils.getString("appManager.ErrorDialog.title6"));
        }

    }

    /**
     * Installs the file, loads the resulting application and instruments it before returning it;
     * any exception shows an error and returns null.
     */
    private static DeviceApplication installFromFile(File appFile) {
        ProgressCallback progressCallback = ProgressCallback.create();
        try {
            ApplicationManager.getInstance().install(appFile, progressCallback);
            DeviceApplication deviceApp = ApplicationManager.getInstance().loadApplications();
            Instrumenter.instrument(deviceApp);
            return deviceApp;
        } catch (Exception e) {
            MessageDialogs.showError("Unable to install application" + e.getMessage(), "");
            return null;
        }
    }
}
