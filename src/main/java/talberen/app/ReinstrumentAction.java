package talberen.app;

import com.experitest.device.DeviceType;
import com.experitest.device.Device2;
import com.experitest.device.ios.instrument.IosInstrumentor;

import talberen.AppManagerDialog;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * The action to reinstrument the selected application
 */
final class ReinstrumentAction extends ActionBase {
    private ApplicationTable table;

    /**
     * Construct the instance of this action
     * @param text The name of the action
     * @param iconName the icon of the action
     */
    ReinstrumentAction(ApplicationTable table, String text, String iconName) {
        super(text, iconName);
        this.table = table;
    }

    /**
     * Start re-instrumenting the app
     * @param e the event that caused the action to be called
     */
    @Override
    public final void performAction(ActionEvent e) {
        int i = table.getSelectedRow();
        DeviceApplication app = (DeviceApplication) table.getValueAt(i, 0);
        // iPhone and iPad apps are re-instrumented directly. Other platforms are reinstalled
        // from a copy kept in the device temp folder.
        if (app.getDeviceType() == DeviceType.IPHONE ||
                app.getDeviceType() == DeviceType.IPAD) {
            IosInstrumentor.getInstance().reinstrument(app, true);
        } else {
            File file;
            // The temp copy is looked up by the original name when one is known, and otherwise by
            // the name of the application's file.
            if (app.getOriginalName() == null) {
                File tempFolder = Device2.getTempFolder();
                file = new File(tempFolder, app.getFile().getName());
            } else {
                file = new File(Device2.getTempFolder(), app.getOriginalName());
            }

            // If that copy is not there, only an info message is shown and nothing is installed.
            if (file.exists()) {
                app.getName();
                AppManagerDialog.getInstance().installFromFile(file, true, "Re-instrumentor");
            } else {
                MessageDialogs.showInfo(UiUtils.getString("reinstrument.Failed.message"));
            }
        }
    }
}
