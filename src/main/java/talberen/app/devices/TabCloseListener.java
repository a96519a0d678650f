/*
 * Handles clicks on a tab's close icon and gives the icon a pressed look. For a cloud device, a
 * click is refused while the device is being debugged and otherwise needs a yes in a dialog. Then
 * the release callback, if any, runs in a progress dialog before the tab is removed.
 */
package talberen.app.devices;

import com.experitest.device.debug.session.DebugSessionManager;

import talberen.MessageDialogs;
import talberen.app.dialogs.Executable;
import talberen.app.devicecontrols.ComponentFactory;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

final class TabCloseListener extends MouseAdapter {
	private DeviceTab tab;
	private Executable executable;
	private DevicePanel devicePanel;
	private JLabel label;

	TabCloseListener(DeviceTabView view, DeviceTab tab, Executable callback, DevicePanel devicePanel, JLabel closeIcon) {
		this.tab = tab;
		this.executable = callback;
		this.devicePanel = devicePanel;
		this.label = closeIcon;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Starts at 0, the YES result, so tabs of non-cloud devices close without asking.
		int res = 0;
		if (this.tab.device.isCloudDevice()) {
			if (DebugSessionManager.getInstance().isDebugging(this.tab.device)) {
				MessageDialogs.showInfoWithTitle("This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it", "Debug Status Alert");
				return;
			}

			// Option type 0 is YES_NO and message type 3 is QUESTION; answering No or closing the
			// dialog gives a non-zero result and keeps the tab.
			res = JOptionPane.showConfirmDialog(null, "Closing the tab will release the device reservation from the cloud. \n Are you sure you want to release the device?", "Release Device", 0, 3);
		}
		if (res == 0) {
			if (this.executable != null) {
				ComponentFactory.createProgressDialog("Releasing device", this.executable);
			}
			this.devicePanel.removeTab(this.tab);
		}
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// A 4-pixel top inset, one more than on hover, nudges the icon down while pressed.
		this.label.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(4, 0, 0, 5),
				BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY)));
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		this.label.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(3, 0, 0, 5),
				BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY)));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		this.label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
	}
}
