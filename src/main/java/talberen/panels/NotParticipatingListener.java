/*
 * Sets the frame's device to not participating through ModeManager. The check and the change run
 * while holding the ModeLock class monitor, so they cannot interleave with other code holding it,
 * and a device already not participating gets no setMode call.
 */
package talberen.panels;

import com.experitest.image.session.mode.ModeLock;
import com.experitest.image.session.mode.ModeManager;
import com.experitest.image.session.mode.ParticipationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotParticipatingListener implements ActionListener {
	private DeviceModeButtonGroup group;

	NotParticipatingListener( DeviceModeButtonGroup group ) {
		this.group = group;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {
		synchronized ( ModeLock.class ) {
			if ( group.screenFrame.device.mode == ParticipationMode.NOT_PARTICIPATING ) {
				return;
			}

			ModeManager.getInstance().setMode( group.screenFrame.device, ParticipationMode.NOT_PARTICIPATING );
		}
	}

}
