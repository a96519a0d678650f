/*
 * Switches the frame's device to follower mode through ModeManager. The check and the change run
 * while holding the ModeLock class monitor, so they cannot interleave with other code holding it,
 * and a device already in follower mode gets no call.
 */
package talberen.panels;

import com.experitest.image.session.mode.ModeLock;
import com.experitest.image.session.mode.ModeManager;
import com.experitest.image.session.mode.ParticipationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FollowerModeListener implements ActionListener {
	private DeviceModeButtonGroup group;

	FollowerModeListener( DeviceModeButtonGroup group ) {
		this.group = group;
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {
		synchronized ( ModeLock.class ) {
			if ( group.screenFrame.device.mode == ParticipationMode.FOLLOWER ) {
				return;
			}

			ModeManager.getInstance().setMode( group.screenFrame.device, ParticipationMode.FOLLOWER );
		}
	}

}
