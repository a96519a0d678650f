/*
 * Builds a singleton action that drops a popup menu of device types below its attached button:
 * Android always, and iOS, jailbroken iOS when enabled, and, on Windows hosts, Windows Phone,
 * BlackBerry, Windows Mobile and Symbian, each subject to mode flags. attachToButton must run
 * before performAction, because the popup is placed relative to the stored button. Static table
 * and tableModel references are set from outside and read by SelectLastRowTask once a device is
 * added. setApplicationName is the hook the search worker uses to record the chosen device in the
 * project and the window title.
 */
package talberen.actions;

import com.experitest.logging.LogFactory;
import com.experitest.utils.SystemUtils2;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ThemedTable;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class AddDeviceAction extends ActionBase
{
	static final Logger log = LogFactory.getLogger(AddDeviceAction.class);
	

	/**
	 * Shared, static model of the device table; SelectLastRowTask reads its row count to find the
	 * newest row. It stays null until setTableModel is called.
	 */
	static AbstractTableModel tableModel;

	/**
	 * Created eagerly at class load, so the popup and its items are built once, reading the
	 * settings and mode flags as they stand at that moment.
	 */
	private static AddDeviceAction instance = new AddDeviceAction();

	public static AddDeviceAction getInstance()
	{
		return instance;
	}

	static JTable table = null;
	/**
	 * Field initialisers run before the constructor body, so the popup already exists when the
	 * constructor fills it with device items.
	 */
	private JPopupMenu popup = new AddDevicePopupMenu(this);
	/**
	 * Null until attachToButton; performAction and the popup's setVisible both dereference it.
	 */
	JButton button = null;

	
	private AddDeviceAction()
	{
		super(UiUtils.getString("addDevice.Action.text"), "AddDeviceAction");
		putValue(SHORT_DESCRIPTION, text);
		addDeviceMenuItems(popup);
	}

	
	/**
	 * Public and static so the same entries can be added to any container passed in; each call
	 * builds fresh action and menu item objects.
	 */
	public static void addDeviceMenuItems(JComponent popup)
	{
		ImageIcon icon = loadIcon("/talberen/resources/android");		
		AbstractAction strategy = new AndroidDeviceAction(UiUtils.getString("android.Device.Action.text"), icon);
		popup.add(new JMenuItem(strategy));

		// The iOS entries get their icon and padding on the menu item itself rather than through
		// the action.
		JMenuItem ios = new JMenuItem(new IosDiscoveryAction("iOS Device"));
		ImageIcon iosIcon = loadIcon("/talberen/resources/ios2");
		ios.setIcon(iosIcon);
		ios.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		// In load mode only the Android entry is added; every other entry below also requires
		// loadMode to be false.
		if(!TalbeRenApp.loadMode){
			popup.add(ios);
		}
		
		
		// A case-insensitive comparison with "true", so a missing (null) setting or any other
		// value leaves the jailbroken entry out.
		boolean jailbreakEnabledVariable = "true".equalsIgnoreCase(StudioModel.getInstance().getSetting("jailbreak.enable"));
		if(jailbreakEnabledVariable) {
			
			ios = new JMenuItem(new IosQuickSearchAction("iOS Device (Jailbroken)"));
			ios.setIcon(iosIcon);
			ios.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
			if(!TalbeRenApp.loadMode){
				popup.add(ios);
			}
		}
		
		icon = loadIcon("/talberen/resources/wp8");
		strategy = new WindowsPhoneDiscoveryAction(UiUtils.getString("windows.Phone.Device.Action.text"), icon);
		if (SystemUtils2.isWindowsHost() && !TalbeRenApp.loadMode)
		{
			popup.add(new JMenuItem(strategy));
		}
		
		icon = loadIcon("/talberen/resources/z_bb");
		strategy = new BlackBerryDiscoveryAction(UiUtils.getString("blackberry.Device.Action.text"), icon);
		if (SystemUtils2.isWindowsHost() && !TalbeRenApp.loadMode)
		{
			popup.add(new JMenuItem(strategy));
		}

		// One contact message, built around the support e-mail address, is shared by the Windows
		// Mobile and Symbian entries.
		String contactMessage = UiUtils.getString("wm.Contact.Dialog.message",
				StudioModel.getInstance().getContactEmail("support"));
		icon = loadIcon("/talberen/resources/winmobile");
		strategy = new WindowsMobileContactAction(UiUtils.getString("wm.Device.Action.text"), icon, contactMessage);
		// Windows Mobile and Symbian additionally require manual mode to be off, besides a Windows
		// host and load mode off.
		if (SystemUtils2.isWindowsHost() && !TalbeRenApp.manualMode && !TalbeRenApp.loadMode)
		{
			popup.add(new JMenuItem(strategy));
		}
		
		icon = loadIcon("/talberen/resources/symbian");
		strategy = new SymbianContactAction(UiUtils.getString("symbian.Device.Action.text"), icon, contactMessage);
		if (SystemUtils2.isWindowsHost() && !TalbeRenApp.manualMode && !TalbeRenApp.loadMode)
		{
			popup.add(new JMenuItem(strategy));
		}
	}

	
	/**
	 * Returns true at once for a local agent; otherwise it tries a TCP connect to port 27015 on
	 * the loopback address with a 3000 ms timeout, and any IOException, refused or timed out,
	 * gives false.
	 */
	static boolean isAdbRunning()
	{
		if (SystemUtils2.isLocalAgent())
			return true;
		try
		{
			Socket s = new Socket();
			s.connect(new InetSocketAddress("127.0.0.1", 27015), 3000);
			s.close();
			return true;
		} catch (IOException e)
		{
			return false;
		}
	}

	
	@Override
	public final void performAction(ActionEvent e) 
	{
		// The y offset of height minus one puts the menu's top on the button's last pixel row;
		// attachToButton must have been called first.
		popup.show(button, 0, button.getHeight() - 1);
	}

	
	public final void attachToButton(JButton button)
	{
		this.button = button;		
		// Each call adds another listener, so attaching to the same button twice registers two of
		// them.
		this.button.addMouseListener(new ButtonClickListener(this));
	}

	
	public static void setTableModel(AbstractTableModel tableModel)
	{
		AddDeviceAction.tableModel = tableModel;
	}

	
	public static void setTable(ThemedTable table)
	{
		AddDeviceAction.table = table; 
	}

	
	/**
	 * Stores the name on the project, persists the project settings, then refreshes the frame
	 * title from that project.
	 */
	static void setApplicationName(String name)
	{
		StudioModel.getInstance().getOrCreateProject().applicationName = name;
		StudioModel.getInstance().getOrCreateProject().saveSettings();
		ApplicationController.getInstance().getFrame().refreshTitle(StudioModel.getInstance().getOrCreateProject());
	}

	
	/**
	 * Case-sensitive substring match on the os.name property.
	 */
	static boolean isWindows()
	{
		return System.getProperty("os.name").contains("Windows");
	}
}
