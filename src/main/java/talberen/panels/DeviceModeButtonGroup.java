/*
 * Radio panel of three mode buttons for one device screen frame. Buttons 0, 1 and 2 get the
 * leader, follower and not-participating tooltips and listeners, so the icon order the frame
 * passes must match. Each listener reaches the device through the screenFrame field.
 */
package talberen.panels;

import talberen.IconRadioPanel;
import talberen.UiUtils;

import javax.swing.Icon;

final class DeviceModeButtonGroup extends IconRadioPanel {

	final DeviceScreenFrame screenFrame;

	DeviceModeButtonGroup( DeviceScreenFrame screenFrame, Icon... icons ) {
		super( icons );

		this.screenFrame = screenFrame;

		getButton( 0 ).setToolTipText( UiUtils.getString( "genericScreenFrame.MultiplierLeader.text" ) );
		getButton( 0 ).addActionListener( new LeaderModeListener( this ) );

		getButton( 1 ).setToolTipText( UiUtils.getString( "genericScreenFrame.MultiplierFollower.text" ) );
		getButton( 1 ).addActionListener( new FollowerModeListener( this ) );
		getButton( 2 ).setToolTipText( UiUtils.getString( "genericScreenFrame.NotParticipating.text" ) );
		getButton( 2 ).addActionListener( new NotParticipatingListener( this ) );
	}

}
