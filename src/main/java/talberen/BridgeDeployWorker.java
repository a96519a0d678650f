/*
 * Runs the agent deployment of the dialog behind a ConnectButtonListener on a SwingWorker
 * background thread and reports the outcome in a modal message. A deployment result picks one of
 * two localized messages shown with the bridge icon. An InternalException ends the run early, and
 * any other exception is only logged.
 */
package talberen;

import com.experitest.image.agent.InternalException;

import talberen.actions.ActionBase;

import javax.swing.SwingWorker;

final class BridgeDeployWorker
extends SwingWorker {
    private String deviceName;
    private ConnectButtonListener listener;

    BridgeDeployWorker(ConnectButtonListener listener, String deviceName) {
        this.listener = listener;
        this.deviceName = deviceName;
    }

    /**
     * Always returns null; the outcome reaches the user only through dialogs and the log.
     */
    private Void deployBridge() {
        try {
            boolean deployed;
            try {
                deployed = this.listener.panel.deployAgents();
            }
            catch (InternalException e) {
                this.listener.panel._log.warn("Got an InternaException");
                // Only the INTERNAL_ERROR cause asks the user to start and trust the bridge by
                // hand; any other cause ends after the warning with no message at all.
                if (InternalException.INTERNAL_ERROR.equals(e.getCauseId())) {
                    MessageDialogs.showInfoWithTitle("Your interaction with the device is required. Please launch the iOSBridge manualy and trust it.", "User Interaction Required");
                }
                return null;
            }
            if (!deployed) {
                MessageDialogs.showIconMessage(UiUtils.getString("iphoneAdd.MessageDialog.mesage1"), UiUtils.getString("iphoneAdd.MessageDialog.title"), ActionBase.loadIcon("/talberen/resources/iosbridge"));
            } else {
                MessageDialogs.showIconMessage(UiUtils.getString("iphoneAdd.MessageDialog.mesage2"), UiUtils.getString("iphoneAdd.MessageDialog.title"), ActionBase.loadIcon("/talberen/resources/iosbridge"));
            }
        }
        catch (Exception e) {
            this.listener.panel._log.error("Failure. Could not deploy the iOSBridge.", e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground() {
        return this.deployBridge();
    }
}
