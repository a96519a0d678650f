/*
 * Reloads the reservation list when the refresh button is pressed. It drops the current list,
 * posts a progress dialog for display with invokeLater, creates a CloudServerInfo for the current
 * user and hands the dialog to a DialogCloseWorker. The table model is not notified here, unlike
 * in the delete worker's done().
 */
package talberen.panels;

import com.experitest.image.agent.cloud.AgentEventRegistry;

import talberen.ProgressDialog;
import talberen.CloudServerInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class RefreshActionListener implements ActionListener {

	private ReservationsPanel panel;

	RefreshActionListener(ReservationsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		this.panel.reservations = null;
		ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(this.panel), true);
		progressDialog.setTitle("Update Device Reservations List");
		progressDialog.setIndeterminate(true);
		SwingUtilities.invokeLater(new ShowDialogRunnable(this.panel, progressDialog));
		new CloudServerInfo(AgentEventRegistry.getInstance().getCurrentUser());
		new DialogCloseWorker(this.panel, progressDialog).execute();
	}

}
