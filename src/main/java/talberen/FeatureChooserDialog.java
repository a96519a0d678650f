/*
 * Modal dialog where the user picks licensed features for each agent, one agent at a time.
 * refreshState probes every feature's key and sets each box from the current agent's licensed set.
 * The box listeners either start a LicenseCheckWorker or log a key out, and every path ends in
 * saveDefaults, which writes each agent's features to the studio settings. The previous and next
 * buttons move agentIndex and call refreshState. Continue sets confirmed before disposing, and
 * ChooseFeaturesWindowListener reads that flag when the window closes.
 */
package talberen;

import Aladdin.Hasp;

import com.experitest.License.ErrorReporter;
import com.experitest.License.LicenseManager2;
import com.experitest.utils.SystemUtils2;

import talberen.actions.ActionBase;
import talberen.model.StudioModel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class FeatureChooserDialog extends BaseDialog
{
	/**
	 * The icon is chosen once when the class loads: manualMode takes precedence over silk, and the
	 * third icon is used when neither flag is set.
	 */
	private static final List<Image>	icons	;
	static
	{
		Image icon;
		if ( TalbeRenApp.manualMode )
		{
			icon = ActionBase.loadIcon( "/talberen/resources/ProductIcon_M_16x16" ).getImage();
		}
		else if ( TalbeRenApp.silk )
		{
			icon = ActionBase.loadIcon( "/imagestudio/resources/SilkMobile16" ).getImage();
		}
		else
		{
			icon = ActionBase.loadIcon( "/talberen/resources/experitest Product icon_2_16" ).getImage();
		}
		icons = Arrays.asList( icon );
	}
	/**
	 * The zero-based agent whose licenses are shown. The label displays it plus one, and
	 * refreshState enables next only below 9 and previous only above 0, so the buttons keep it
	 * between 0 and 9.
	 */
	int								agentIndex				= 0;
	private JLabel instructionLabel;
	/**
	 * Shared with the feature listeners and LicenseCheckWorker: they reset it to a single space or
	 * put a failed login's message in it.
	 */
	JLabel errorLabel;
	private JLabel agentLabel;
	private JButton previousButton;
	private JButton nextButton;
	/**
	 * The boxes are package-visible because each feature listener reads its own box straight from
	 * the dialog.
	 */
	JCheckBox androidCheckBox;
	JCheckBox iphoneCheckBox;
	JCheckBox blackberryCheckBox;
	JCheckBox asianOcrCheckBox;
	JCheckBox nonEnglishOcrCheckBox;
	JCheckBox qtpAddonCheckBox;
	JCheckBox csharpAddonCheckBox;
	JCheckBox eclipseAddonCheckBox;
	JCheckBox windowsPhoneCheckBox;
	public FeatureChooserDialog()
	{
		// The owner is a fresh SplashFrame carrying the same title and icons, and true makes the
		// dialog modal. ChooseFeaturesWindowListener hides this owner once the choice is
		// confirmed.
		super( new SplashFrame( UiUtils.getString( "chooseFeatures.Dialog.title" ), icons ), true );
		// Toolkit-modal dialogs opened elsewhere do not block this dialog.
		setModalExclusionType( Dialog.ModalExclusionType.TOOLKIT_EXCLUDE );
		setTitle( UiUtils.getString( "chooseFeatures.Dialog.title" ) );
		this.instructionLabel = new JLabel();
		// A single space rather than empty text keeps the label one line tall in the layout, and
		// it is reset to the same value whenever an error is cleared.
		this.errorLabel = new JLabel( " " );
		this.agentLabel = new JLabel();
		// Sets the label for agent 0; refreshState updates it again whenever the agent changes.
		updateAgentLabel( agentIndex );
		this.nextButton = new JButton();
		this.nextButton.setIcon( ActionBase.loadIcon( "/talberen/resources/NextSceneAction" ) );
		this.nextButton.addActionListener( new NextAgentListener( this ) );
		// In uftAddon mode only agent 0 is saved (saveDefaults loops once), so agent navigation is
		// hidden.
		if ( TalbeRenApp.uftAddon )
		{
			this.nextButton.setVisible( false );
		}
		this.previousButton = new JButton();
		this.previousButton.setIcon( ActionBase.loadIcon( "/talberen/resources/PreviousSceneAction" ) );
		this.previousButton.addActionListener( new PreviousAgentListener( this ) );
		if ( TalbeRenApp.uftAddon )
		{
			this.previousButton.setVisible( false );
		}
		this.androidCheckBox = new JCheckBox( UiUtils.getString( "remoteDevice.Android.tooltip" ), false );
		// Each box has its own listener, and all of them follow the check or uncheck pattern of
		// updateFeatureCheckBox.
		this.androidCheckBox.addActionListener( new AndroidDeviceListener( this ) );
		this.iphoneCheckBox = new JCheckBox( UiUtils.getString( "remoteDevice.Ios.tooltip" ), false );
		this.iphoneCheckBox.addActionListener( new IPhoneDeviceListener( this ) );
		this.windowsPhoneCheckBox = new JCheckBox( UiUtils.getString( "chooseFeatures.WindowsPhoneCheckbox.text" ), false );
		this.windowsPhoneCheckBox.addActionListener( new WindowsPhoneDeviceListener( this ) );
		// On Windows, refreshState overwrites this initial selection; on other systems
		// refreshState never touches this box, so it stays unselected.
		this.csharpAddonCheckBox = new JCheckBox( UiUtils.getString( "chooseFeatures.VsAddOnCheckbox.text" ), SystemUtils2.isWindows() );
		this.csharpAddonCheckBox.addActionListener( new CSharpAddonListener( this ) );
		if ( TalbeRenApp.uftAddon )
		{
			this.csharpAddonCheckBox.setVisible( false );
		}
		this.eclipseAddonCheckBox = new JCheckBox( UiUtils.getString( "chooseFeatures.EclipseAddOnCheckbox.text" ), false );
		this.eclipseAddonCheckBox.addActionListener( new EclipseAddonListener( this ) );
		if ( TalbeRenApp.uftAddon )
		{
			this.eclipseAddonCheckBox.setVisible( false );
		}
		this.blackberryCheckBox = new JCheckBox( UiUtils.getString( "chooseFeatures.BlackberryCheckbox.text" ), false );
		this.blackberryCheckBox.addActionListener( new BlackBerryDeviceListener( this ) );
		this.asianOcrCheckBox = new JCheckBox( UiUtils.getString( "chooseFeatures.AsianOcrCheckbox.text" ), false );
		this.asianOcrCheckBox.addActionListener( new AsianOcrListener( this ) );
		if ( TalbeRenApp.uftAddon )
		{
			this.asianOcrCheckBox.setVisible( false );
		}
		this.nonEnglishOcrCheckBox = new JCheckBox( UiUtils.getString( "non.English.Ocr.Checkbox.text" ), false );
		this.nonEnglishOcrCheckBox.addActionListener( new NonEnglishOcrListener( this ) );
		if ( TalbeRenApp.uftAddon )
		{
			this.nonEnglishOcrCheckBox.setVisible( false );
		}
		this.qtpAddonCheckBox = new JCheckBox( UiUtils.getString( "chooseFeatures.UtfAddOnCheckbox.text" ), false );
		this.qtpAddonCheckBox.addActionListener( new QtpAddonListener( this ) );
		// In uftAddon mode this box is hidden but selected. setSelected fires no ActionEvent, so
		// no login worker starts here, and saveDefaults lists QTP_ADDON in that mode regardless.
		if ( TalbeRenApp.uftAddon )
		{
			this.qtpAddonCheckBox.setVisible( false );
			this.qtpAddonCheckBox.setSelected( true );
		}
		// The four Windows-only feature boxes are greyed out when the Windows features are
		// switched off.
		if ( SystemUtils2.isWindowsFeaturesDisabled() )
		{
			this.csharpAddonCheckBox.setEnabled( false );
			this.windowsPhoneCheckBox.setEnabled( false );
			this.blackberryCheckBox.setEnabled( false );
			this.qtpAddonCheckBox.setEnabled( false );
		}
		// Loads the current agent's license state into the boxes and buttons before the layout is
		// built. This logs in to and out of every feature's key, and it runs again at the end of
		// the constructor.
		refreshState();
		// Closing the window disposes the dialog, which fires windowClosed for
		// ChooseFeaturesWindowListener.
		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		this.instructionLabel.setText( UiUtils.getString( "chooseFeatures.Label1.text" ) );
		this.okButton.setText( UiUtils.getString( "chooseFeatures.ContinueButton.text" ) );
		// Continue is the only shown path that sets confirmed, so any other way of closing ends
		// the application.
		this.okButton.addActionListener( new ContinueListener( this ) );
		addWindowListener(new ChooseFeaturesWindowListener( this ) );
		GroupLayout layout = new GroupLayout( getContentPane() );
		getContentPane().setLayout( layout );
		// Horizontally, the left column holds the android, blackberry, iphone, windowsPhone and
		// eclipse boxes and the right column holds the qtp, nonEnglish, asian and csharp boxes,
		// with a stretchable gap between them. The navigation buttons are pushed to the right of
		// the agent label, and the error label stretches up to the Continue button. A maximum of
		// 32767 lets those gaps and the label grow.
		layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addContainerGap().addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.androidCheckBox ).addComponent( this.blackberryCheckBox ).addComponent( this.iphoneCheckBox ).addComponent( this.windowsPhoneCheckBox ).addComponent( this.eclipseAddonCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, -1, 32767 ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.qtpAddonCheckBox ).addComponent( this.nonEnglishOcrCheckBox ).addComponent( this.asianOcrCheckBox ).addComponent( this.csharpAddonCheckBox ) ) ).addGroup( layout.createSequentialGroup().addGap( 6, 6, 6 ).addComponent( this.agentLabel ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, -1, 32767 ).addComponent( this.previousButton ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( this.nextButton ) ).addGroup( layout.createSequentialGroup().addContainerGap().addComponent( this.instructionLabel ).addGap( 0, 0, 32767 ) ).addGroup( GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent( this.errorLabel, -1, -1, 32767 ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addComponent( this.okButton ) ) ).addContainerGap() ) );
		// Vertically: the agent label and navigation buttons, an 18-pixel gap, the instructions,
		// then rows pairing android with asian, blackberry with nonEnglish, iphone with qtp,
		// windowsPhone with csharp, and eclipse alone. A stretchable gap sits above the error
		// label and Continue button.
		layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addContainerGap().addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent(this.agentLabel).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( this.nextButton ).addComponent(this.previousButton ) ) ).addGap( 18, 18, 18 ).addComponent( this.instructionLabel ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent( this.androidCheckBox ).addComponent( this.asianOcrCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( this.blackberryCheckBox ).addComponent( this.nonEnglishOcrCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( this.iphoneCheckBox ).addComponent( this.qtpAddonCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( this.windowsPhoneCheckBox ).addComponent( this.csharpAddonCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( this.eclipseAddonCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, -1, 32767 ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( this.okButton ).addComponent( this.errorLabel ) ).addContainerGap() ) );
		pack();
		{
			// The packed size is used to center the dialog: a 400 by 300 dialog on a 1920 by 1080
			// screen is placed at 760, 390.
			final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation( (int) ( ( screen.getWidth() - getWidth() ) / 2.0D ), (int) ( ( screen.getHeight() - getHeight() ) / 2.0D ) );
		}
		setResizable( false );
		// The dialog stays above other windows while the features are being chosen.
		setAlwaysOnTop( true );
		refreshState();
	}
	/**
	 * Builds the one-based agent text, so index 0 shows agent 1. For the first agent that text is
	 * inserted into a second resource string together with TalbeRenApp.pname, and in uftAddon mode
	 * the label is blanked.
	 */
	private void updateAgentLabel( final int index )
	{
		String text = UiUtils.getString( "chooseFeatures.AgentLabel.text1", index + 1 );
		if ( index == 0 )
		{
			text = UiUtils.getString( "chooseFeatures.AgentLabel.text2", text, TalbeRenApp.pname );
		}
		if ( TalbeRenApp.uftAddon )
		{
			text = "";
		}
		this.agentLabel.setText( text );
	}
	/**
	 * Clears the box first, so a state from the previously shown agent never carries over. A
	 * feature the agent already holds is then enabled and checked, and one whose key accepted the
	 * probe login is only enabled. Any other feature stays disabled and unchecked.
	 */
	private static void setCheckBoxState( final HashSet<FeatureFlag> listedFeatures,
											final HashMap<FeatureFlag,ErrorReporter> availableFeatures,
											final FeatureFlag feature,
											final JCheckBox checkBox )
	{
		checkBox.setEnabled( false );
		checkBox.setSelected( false );
		if ( listedFeatures.contains( feature ) )
		{
			checkBox.setEnabled( true );
			checkBox.setSelected( true );
		}
		else if ( availableFeatures.containsKey( feature ) )
		{
			checkBox.setEnabled( true );
		}
	}
	final void refreshState()
	{
		// These are the features the current agent already holds, and their boxes come out
		// checked.
		final HashSet<FeatureFlag> listedFeatures = LicenseManager2.getInstance().getLicensedFeatures( agentIndex );
		final Collection<FeatureFlag> allFeatures = LicenseManager2.getAllFeatures();
		final HashMap<FeatureFlag,ErrorReporter> availableFeatures = new HashMap<>();
		// A feature counts as available when its key accepts a login; that probe session is closed again.
		for ( final FeatureFlag feature : allFeatures )
		{
			// A new key object is created for each feature, and only those that log in are kept
			// for setCheckBoxState.
			final ErrorReporter license = new ErrorReporter( feature, new Hasp( feature.code ) );
			if ( LicenseManager2.login( license.hasp ) )
			{
				availableFeatures.put( feature, license );
				license.hasp.logout();
			}
		}
		setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.ANDROID, androidCheckBox );
		setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.ECLIPSE_ADDON, eclipseAddonCheckBox );
		setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.IPHONE, iphoneCheckBox );
		setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.NON_ENGLISH, nonEnglishOcrCheckBox );
		setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.ASIAN, asianOcrCheckBox );
		// The four Windows-only boxes are refreshed only on Windows; elsewhere they keep whatever
		// state they had.
		if ( SystemUtils2.isWindows() )
		{
			setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.BLACKBERRY, blackberryCheckBox );
			setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.WINDOWS_PHONE, windowsPhoneCheckBox );
			setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.C_SHARP_ADDON, csharpAddonCheckBox );
			setCheckBoxState( listedFeatures, availableFeatures, FeatureFlag.QTP_ADDON, qtpAddonCheckBox );
		}
		// For every agent after the first, the three add-on boxes are disabled even when licensed,
		// so add-ons can only be changed for agent 0.
		if ( agentIndex > 0 )
		{
			eclipseAddonCheckBox.setEnabled( false );
			csharpAddonCheckBox.setEnabled( false );
			qtpAddonCheckBox.setEnabled( false );
		}
		// Next needs the manager's canExtend flag and an index below 9, so agents 0 to 9 (ten in
		// all) are reachable.
		nextButton.setEnabled( LicenseManager2.getInstance().canExtend && ( agentIndex < 9 ) );
		previousButton.setEnabled( agentIndex > 0 );
		updateAgentLabel( agentIndex );
		// Clears a failure message left over from the previously shown agent.
		errorLabel.setText( " " );
	}
	/**
	 * The shared handler of the feature boxes, as QtpAddonListener does it for its box: checking
	 * starts a background login for the feature, unchecking removes it from the current agent and
	 * logs out any open session. The choice is saved either way.
	 */
	static void updateFeatureCheckBox( final FeatureChooserDialog dialog, final JCheckBox source, final FeatureFlag feature )
	{
		dialog.errorLabel.setText( " " );
		HashMap<FeatureFlag,ErrorReporter> licenses = LicenseManager2.getInstance().getLicenses( dialog.agentIndex );
		ErrorReporter reporter = licenses.get( feature );
		if ( source.isSelected() )
		{
			// Passes the reporter the agent already holds, if any, so the worker reuses its key
			// instead of creating a new one.
			new LicenseCheckWorker( dialog, reporter, feature, licenses, source ).execute();
		}
		else
		{
			licenses.remove( feature );
			if ( reporter != null )
			{
				reporter.hasp.logout();
			}
		}
		// Saved right after the worker starts, without waiting for the background login result.
		saveDefaults();
	}
	/**
	 * Writes one setting per agent slot: ten slots normally, only slot 0 in uftAddon mode. A slot
	 * whose map is missing, or that holds none of the flags listed below, has its numbered setting
	 * cleared with null.
	 */
	static void saveDefaults()
	{
		final int max = TalbeRenApp.uftAddon ? 1 : 10;
		for( int i = 0 ; i < max ; i++ )
		{
			HashMap<FeatureFlag,ErrorReporter> licenses = LicenseManager2.getInstance().getLicenses( i );
			if( licenses == null )
			{
				StudioModel.getInstance().putSetting( "floating.defaults." + i, null );
				continue;
			}
			// Flags are appended in this fixed order, each followed by a comma. An agent that
			// chose asian and then android is saved as android's text, a comma, asian's text and a
			// comma.
			StringBuffer buffer = new StringBuffer();
			if( licenses.containsKey( FeatureFlag.ANDROID ) )
			{
				buffer.append( FeatureFlag.ANDROID ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.IPHONE ) )
			{
				buffer.append( FeatureFlag.IPHONE ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.WINDOWS_PHONE ) )
			{
				buffer.append( FeatureFlag.WINDOWS_PHONE ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.C_SHARP_ADDON ) )
			{
				buffer.append( FeatureFlag.C_SHARP_ADDON ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.BLACKBERRY ) )
			{
				buffer.append( FeatureFlag.BLACKBERRY ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.ASIAN ) )
			{
				buffer.append( FeatureFlag.ASIAN ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.NON_ENGLISH ) )
			{
				buffer.append( FeatureFlag.NON_ENGLISH ).append( "," );
			}
			// In uftAddon mode QTP_ADDON is always appended, so slot 0 is never written empty.
			if( licenses.containsKey( FeatureFlag.QTP_ADDON ) || TalbeRenApp.uftAddon )
			{
				buffer.append( FeatureFlag.QTP_ADDON ).append( "," );
			}
			if( licenses.containsKey( FeatureFlag.ECLIPSE_ADDON ) )
			{
				buffer.append( FeatureFlag.ECLIPSE_ADDON ).append( "," );
			}
			String updatedValue = buffer.toString();
			// The buffer is either empty or ends with a comma, so this only tests whether any flag
			// was appended.
			if( !updatedValue.trim().isEmpty() )
			{
				// Agent 0 writes the plain key and other agents append their index, so agent 3
				// writes floating.defaults.3.
				String key = "floating.defaults";
				if( i != 0 )
				{
					key += "." + i;
				}
				StudioModel.getInstance().putSetting( key, updatedValue );
			}
			else
			{
				StudioModel.getInstance().putSetting( "floating.defaults." + i, null );
			}
		}
	}
	static Logger		log	= Logger.getLogger( FeatureChooserDialog.class );
}
