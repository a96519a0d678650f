/*
 * Opens an InstallAppDialog over the main frame for the stored device when the action fires, but
 * only while the stored component is enabled; the event itself is never read, so a null event is
 * accepted.
 */
package talberen.app.appmanager.ui.action;

import com.experitest.device.Device2;

import talberen.TalbeRenApp;
import talberen.InstallAppDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

final public class OpenDialogListener implements ActionListener {
    private JComponent component;
    private Device2 device;

    public OpenDialogListener(JComponent component, Device2 device) {
        this.component = component;
        this.device = device;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (component.isEnabled()) {
            new InstallAppDialog(TalbeRenApp.getApp().getMainFrame(), true, device);
        }
    }
}
