/*
 * Shuts the application down. In manual mode with reserved devices it first asks the user to
 * confirm. Outside manual mode it closes the project, which may abort the exit. In manual mode
 * with the new UI it shuts down the cloud client and releases every reserved device. It then runs
 * the license release and resource cleanup threads in parallel, shows a progress dialog unless in
 * the add-on mode, and waits up to 45 seconds for each thread. The finally block always ends the
 * application, even if a cleanup step throws.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.cloud.client.CloudClient;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Exits the application
 */
public class ExitAction extends ActionBase {
    static final Logger log = Logger.getLogger(ExitAction.class);
    private static ExitAction instance = new ExitAction();

    public static ExitAction getInstance() {
        return instance;
    }

    /**
     * Passed to closeProject as its save flag.
     */
    public boolean saveOnExit = false;
    /**
     * Shared with the two progress classes, which read it when the event thread runs them. It is
     * cleared after disposal.
     */
    ProgressDialog exitDialog = null;

    private ExitAction() {
        super(UiUtils.getString("exit.Action.text"), "ExitAction");

        final ExitAction action = this;

        action.putValue(SHORT_DESCRIPTION, text);
        action.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Q));
    }

    @Override
    public final void performAction(final ActionEvent ev) {
        if (TalbeRenApp.manualMode && !TalbeRenApp.oldUiMode && CollectionUtils.isNotEmpty(TalbeRenApp.sharedState.devices)) {
            int confirm = JOptionPane.showConfirmDialog(null, "Closing SeeTestManual will release all the reserved device from the cloud. \n Are you sure you want to exit?", "Release Device(s)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (confirm != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // closeProject returning false cancels the exit. This check is skipped entirely in manual
        // mode.
        if (!TalbeRenApp.manualMode && !StudioModel.getInstance().closeProject(this.saveOnExit)) {
            return;
        }

        if (TalbeRenApp.manualMode) {
            if (TalbeRenApp.oldUiMode) {
                DeviceManager.getInstance().saveDevices();
            } else {
                exitDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
                exitDialog.setIndeterminate(true);
                exitDialog.setTitle(UiUtils.getString("exit.Dialog.title"));

                // The Thread object is used only as a Runnable: invokeLater calls its run method
                // on the event thread and never starts it as a separate thread.
                SwingUtilities.invokeLater(new ExitProgressThread(this, "Process Screen"));
                CloudClient.getInstance().shutdown();

                for (Device2 device : TalbeRenApp.sharedState.devices) {
                    AgentEventRegistry.getInstance().releaseDevice(device);
                }

                // The shared list is emptied once each of its devices has been released.
                TalbeRenApp.sharedState.devices.clear();
            }
        }

        try {
            if (!TalbeRenApp.uftAddon) {
                exitDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
                exitDialog.setIndeterminate(true);
                exitDialog.setTitle(UiUtils.getString("exit.Dialog.title"));

                SwingUtilities.invokeLater(new ExitCleanupProgressThread(this, "Process Screen"));
            }

            final Thread t1 = new LicenseReleaseThread(this, "Exit");
            t1.start();

            final Thread t2 = new ResourceCleanupThread(this, "rmv-rsc");
            t2.start();

            try {
                // The waits run one after the other while both threads are already running, so the
                // worst case is about 90 seconds in total. An interrupt is logged and the exit
                // continues.
                t1.join(45*1000);
                t2.join(45*1000);
            } catch (InterruptedException ex) {
                log.error(ex);
            }

            if (exitDialog != null) {
                exitDialog.dispose();
                exitDialog = null;
            }
        } finally {
            // The application's exit runs before System.exit(0), which ends the JVM even if the
            // cleanup threads are still running.
            TalbeRenApp.getInstance().exit(ev);
            System.exit(0);
        }
    }
}
