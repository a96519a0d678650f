/*
 * Help popup menu built entirely in the constructor. The items are getting started, how to,
 * license info, support data, open logs folder, network virtualization server and about, split
 * into groups by two separators. Listeners that need context receive this menu. The about listener
 * caches the dialog it creates in the package-visible aboutDialog field, so the same dialog is
 * shown on later clicks.
 */
package talberen.app.main.widgets;

import talberen.LicenseInfoAction;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.actions.CollectSupportDataAction;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class HelpMenu extends JPopupMenu {
    /**
     * Null until the first About click. AboutDialogListener then creates it once and reuses it
     * after that.
     */
    JDialog aboutDialog;

    public HelpMenu() {
        super();
        setBackground(null);
        setBorder(null);
        setName("helpMenu");
        final HelpMenu self = this;
        {
            final JMenuItem gettingStartedItem = new JMenuItem();
            gettingStartedItem.setMnemonic('G');
            gettingStartedItem.setName("gettingStartedItem");
            gettingStartedItem.setText(UiUtils.getString("getStarted.Action.text"));
            gettingStartedItem.setIcon(ActionBase.loadIcon("/talberen/resources/getting-started"));
            // The getting-started and how-to items pass this menu to their listeners rather than a
            // frame.
            gettingStartedItem.addActionListener(new SessionHelpListener(self));
            add(gettingStartedItem);
        }
        {
            final JMenuItem howToItem = new JMenuItem();
            howToItem.setMnemonic('H');
            howToItem.setName("howToItem");
            howToItem.setText(UiUtils.getString("howTo.Action.text"));
            howToItem.setIcon(new ImageIcon(getClass().getResource("/talberen/resources/HelpAction.png")));
            howToItem.addActionListener(new HowToHelpListener(self));
            add(howToItem);
        }
        add(new Separator());
        {
            final JMenuItem licenseItem = new JMenuItem();
            // The license and support-data items take their text, icon and behavior from shared
            // singleton actions, so only the mnemonic and component name are set here.
            licenseItem.setAction(LicenseInfoAction.getInstance());
            licenseItem.setMnemonic('L');
            licenseItem.setName("licenseMenuItem");
            add(licenseItem);
        }
        {
            final JMenuItem supportDataItem = new JMenuItem();
            supportDataItem.setAction(CollectSupportDataAction.getInstance());
            supportDataItem.setMnemonic('S');
            supportDataItem.setName("supportDataMenuItem");
            add(supportDataItem);
        }
        {
            final JMenuItem logsFolderItem = new JMenuItem();
            // The item is handed to its own listener so the listener can change the item's enabled
            // state while it works.
            logsFolderItem.addActionListener(new LogsFolderListener(self, logsFolderItem));
            logsFolderItem.setText(UiUtils.getString("openLogsFolder.Action.text"));
            logsFolderItem.setIcon(ActionBase.loadIcon("/talberen/resources/Open logs folder"));
            logsFolderItem.setMnemonic('L');
            logsFolderItem.setName("logsFolderItem");
            add(logsFolderItem);
        }
        {
            final JMenuItem networkItem = new JMenuItem();
            networkItem.setText("Network Virtualization Server");
            networkItem.setIcon(ActionBase.loadIcon("/talberen/resources/network.condition"));
            networkItem.setMnemonic('n');
            networkItem.setName("networkCondition");
            // The listener prefills its prompt with the stored network.server setting and forwards
            // the answer to NetworkVirtualization.
            networkItem.addActionListener(new NetworkServerMenuListener(self));
            add(networkItem);
        }
        add(new Separator());
        {
            final JMenuItem aboutItem = new JMenuItem();
            // The listener receives this menu so it can create the About dialog once and keep it
            // in aboutDialog.
            aboutItem.addActionListener(new AboutDialogListener(self));
            aboutItem.setText(UiUtils.getString("aboutMenu.text"));
            aboutItem.setMnemonic('A');
            aboutItem.setName("aboutMenuItem");
            aboutItem.setIcon(ActionBase.loadIcon("/talberen/resources/AboutAction"));
            add(aboutItem);
        }
    }
}
