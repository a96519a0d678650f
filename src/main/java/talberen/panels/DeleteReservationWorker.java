/*
 * Deletes a future reservation on the cloud server in the background, then on the event thread
 * clears the panel's list and starts the same reload sequence as the refresh button. The device is
 * read from panel.selectedDevice when the worker runs, and the server call goes through the facade
 * of that device's registered connection. Failures are shown in an error dialog and logged.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerFacade;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;

import talberen.CloudServerInfo;
import talberen.MessageDialogs;
import talberen.ProgressDialog;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.joda.time.DateTime;

final class DeleteReservationWorker extends SwingWorker {
	
	private CloudServerReservationInfo reservation;
	
	private ReservationsPanel panel;

    DeleteReservationWorker(ReservationsPanel panel, CloudServerReservationInfo info) {
        super();
        this.panel = panel;
        this.reservation = info;
    }

    private Void deleteReservation() {
        try {
            ReservationsPanel.log.debug("Delete future reservation " + this.reservation);
            AgentEventRegistry eventRegistry = AgentEventRegistry.getInstance();
            AgentDevice device = this.panel.selectedDevice;
            DateTime ownershipStart = this.reservation.getOwnershipStart();
            DateTime ownershipEnd = this.reservation.getOwnershipEnd();
            DeviceConnection connection = eventRegistry.getConnection(device.connectionId);
            // With no connection for the device, nothing is deleted and no error is shown.
            if (connection != null) {
                CloudServerFacade facade = connection.facade;
                facade.deleteReservation(device.deviceInfo.getSerialNumber(), ownershipStart,
                        ownershipEnd, System.currentTimeMillis());
            }
        } catch (CloudServerRuntimeException e) {
            // Server errors show the server's message, passed through Controller.handleLongExceStr
            // with 120, below the generic text.
            MessageDialogs.showError("Cannot delete future reservation.\n"
                    + Controller.handleLongExceStr(e.getMessage(), 120),
                    "Delete Reservation");
            ReservationsPanel.log.error("Failure. Cannot delete future reservation.", e);
        } catch (Exception e) {
            MessageDialogs.showError("Cannot delete future reservation.", "Delete Reservation");
            ReservationsPanel.log.error("Failure. Cannot delete future reservation.", e);
        }
        return null;
    }

    /**
     * Runs after the delete whether it succeeded or failed, so the list is reloaded in both cases.
     */
    public void done() {
        try {
            // Clearing the list and firing the change empties the table, and keeps
            // updateDeleteButton and the delete listener from indexing stale rows.
            this.panel.reservations = null;
            this.panel.tableModel.fireTableDataChanged();
            ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(this.panel),
                    true);
            progressDialog.setTitle("Update Device Reservations List");
            progressDialog.setIndeterminate(true);
            // Showing the dialog is posted with invokeLater, so done() goes on to start
            // DialogCloseWorker before the dialog appears.
            SwingUtilities.invokeLater(new ShowDialogRunnable(this.panel, progressDialog));
            new CloudServerInfo(AgentEventRegistry.getInstance().getCurrentUser());
            new DialogCloseWorker(this.panel, progressDialog).execute();
        } catch (Exception e) {
            ReservationsPanel.log.warn(e);
        }
    }

    protected final Object doInBackground() {
        return this.deleteReservation();
    }

}
