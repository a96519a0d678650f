/*
 * A modal message dialog with read-only wrapped text, a don't-show check box and an OK button.
 * Checking the box makes DontShowCheckListener write "false" to the setting named dontShowKey. A
 * later isPreferenceEnabled call on that same name then returns false. OK closes the dialog
 * through MessageDialogCloseListener.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.model.StudioModel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public final class MessageDialog extends BaseDialog
{
	private String title;
	private String message;
	String dontShowKey;
	JCheckBox dontShowCheckBox;
	private JTextArea messageArea;

	public MessageDialog( final Frame parentFrame,
						  final boolean modal,
						  final String title,
						  final String message,
						  final String settingName )
	{
		super( parentFrame, true );
		this.message = message;
		this.title = title;
		this.dontShowKey = settingName;
		setTitle( title );
		String messageText = message;
		messageArea = null;
		// The text area's rows are one more than the message's line count, with at least three. A
		// three-line message gets 4 rows and a one-line message gets 3. A null message keeps 2.
		// The split accepts both \n and \r\n, and it drops trailing empty lines.
		int lineCount = 2;
		if ( messageText != null )
		{
			lineCount = Math.max( 2, ( message.split( "\\r?\\n" ) ).length ) + 1;
		}
		// The 32 columns set the preferred width; with line and word wrapping on, longer lines
		// wrap within it.
		messageArea = new JTextArea( lineCount, 32 );
		// Transparent and borderless, so the text shows on the panel's background color.
		messageArea.setOpaque( false );
		messageArea.setBorder( BorderFactory.createEmptyBorder() );
		messageArea.setWrapStyleWord( true );
		messageArea.setLineWrap( true );
		messageArea.setText( message );
		messageArea.setEditable( false );
		dontShowCheckBox = new JCheckBox( UiUtils.getString( "dontShowCheckbox.text" ) );
		okButton.setText( UiUtils.getString( "ok.Action.text" ) );
		JPanel contentPanel;
		( contentPanel = (JPanel) getContentPane() ).setBorder( contentBorder );
		contentPanel.setLayout( new BorderLayout() );
		FormLayout messageFormLayout = new FormLayout( "default:grow", "default" );
		JPanel messageFormPanel = new JPanel( messageFormLayout );
		messageFormPanel.setBorder( panelBorder );
		messageFormPanel.setBackground( textColor );
		messageFormPanel.add( messageArea, CC.xy( 1, 1 ) );
		contentPanel.add( messageFormPanel, BorderLayout.CENTER );
		// The check box sits in the first column and the OK button in the third, with a glue
		// column between them taking the spare width, so the button stays at the right.
		FormLayout buttonFormLayout = new FormLayout( "default, $glue, $button", "pref" );
		JPanel buttonFormPanel = new JPanel( buttonFormLayout );
		buttonFormPanel.setBorder( buttonPanelBorder );
		dontShowCheckBox.setBorder( paddingBorder );
		buttonFormPanel.add( dontShowCheckBox, CC.xy( 1, 1 ) );
		buttonFormPanel.add( okButton, CC.xy( 3, 1 ) );
		contentPanel.add( buttonFormPanel, BorderLayout.SOUTH );

		// Packing before centering lets setLocationRelativeTo use the final size.
		pack();
		setResizable( false );
		setLocationRelativeTo( getOwner() );
		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		dontShowCheckBox.addActionListener( new DontShowCheckListener( this ) );
		okButton.addActionListener( new MessageDialogCloseListener( this ) );
	}

	/**
	 * Any value other than a case-insensitive "false" counts as enabled, including a missing
	 * setting, because the constant-first comparison accepts null.
	 */
	public static boolean isPreferenceEnabled( final String settingName )
	{
		String setting = StudioModel.getInstance().getSetting( settingName );
		if ( !"false".equalsIgnoreCase( setting ) )
		{
			return true;
		}
		return false;
	}
}
