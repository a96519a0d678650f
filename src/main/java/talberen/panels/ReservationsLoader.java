/*
 * Fetches the selected device's reservations from the cloud server in the background, publishes
 * them to the panel, then refreshes the table on the event thread. The panel's reservations field
 * is the hand-off: loadReservations replaces it with a fresh list, and done() reads it back.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerFacade;
import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingWorker;

final class ReservationsLoader extends SwingWorker {

    private ReservationsPanel panel;

    ReservationsLoader(ReservationsPanel panel) {
        super();
        this.panel = panel;
    }

    private Void loadReservations() {
        try {
            AgentEventRegistry eventRegistry = AgentEventRegistry.getInstance();
            AgentDevice device = this.panel.selectedDevice;
            Collection<CloudServerReservationInfo> remoteReservations;
            DeviceConnection connection = eventRegistry.getConnection(device.connectionId);
            // With no connection for the device, the table shows an empty list rather than staying
            // unloaded.
            if (connection != null) {
                CloudServerFacade facade = connection.facade;
                remoteReservations = facade.getDeviceReservations(device.deviceInfo.getSerialNumber(),
                        System.currentTimeMillis());
            } else {
                remoteReservations = new ArrayList<CloudServerReservationInfo>();
            }
            this.panel.reservations = new ArrayList<CloudServerReservationInfo>(remoteReservations);
        } catch (Exception e) {
            ReservationsPanel.log.error("Cannot get device reservations from cloud server", e);
            // A failed fetch is logged and also yields an empty list, so done() still clears the
            // loading flag.
            this.panel.reservations = new ArrayList<CloudServerReservationInfo>();
        }
        return null;
    }

    public final void done() {
        // If the list was cleared again after loading, for example by a refresh, the table is not
        // notified and loading stays true.
        if (this.panel.reservations != null) {
            this.panel.tableModel.fireTableDataChanged();
            this.panel.loading.set(false);
            ReservationsPanel.log.debug("Updating remote reservations model done");
        }
    }

    public final Object doInBackground() {
        return this.loadReservations();
    }

}
