/*
 * Dialog with a ReservationsPanel filling the centre and a footer that holds one button,
 * relabelled as a close button. The FormLayout columns "$glue, $button" push that button to the
 * right. The 900x450 preferred size is set before pack, so pack sizes the dialog to it. The button
 * disposes the dialog through CloseDialogListener.
 */
package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

final class ReservationsDialog extends BaseDialog {

	ReservationsPanel reservationsPanel;

	public ReservationsDialog( Frame owner, boolean isClosable ) {
		super( owner, true );

		reservationsPanel = new ReservationsPanel();

		okButton.setText( UiUtils.getString( "close.Action.text" ) );

		JPanel footer = new JPanel();
		footer.setLayout( new FormLayout( "$glue, $button", "pref" ) );
		footer.setBorder( buttonPanelBorder );
		footer.add( okButton, CC.xy( 2, 1 ) );

		JPanel contentPane = ( JPanel ) getContentPane();
		contentPane.setLayout( new BorderLayout() );
		contentPane.add( reservationsPanel, BorderLayout.CENTER );
		contentPane.add( footer, BorderLayout.SOUTH );
		setTitle( UiUtils.getString( "show.Device.Reservations.Dialog.title" ) );
		setResizable( true );
		setPreferredSize( new Dimension( 900, 450 ) );
		pack();

		okButton.addActionListener( new CloseDialogListener( this ) );

		addWindowListener( new EmptyWindowListener( this ) );

	}

}
