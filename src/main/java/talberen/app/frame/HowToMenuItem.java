/*
 * Builds the How To menu item. Its text, mnemonic H, component name and icon come from resources,
 * and each click goes to a new HowToActionListener bound to this item.
 */
package talberen.app.frame;

import talberen.UiUtils;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

final class HowToMenuItem extends JMenuItem {

    HowToMenuItem(final MainFrame2 parent) {
        super();
        addActionListener(new HowToActionListener(this));
        setMnemonic('H');
        setName("howToItem");
        setText(UiUtils.getString("howTo.Action.text"));
        setIcon(new ImageIcon(getClass().getResource("/talberen/resources/HelpAction.png")));

    }
}
