/*
 * Builds the Getting Started help menu item with mnemonic G, localized text and icon; clicking it
 * runs HelpOpener, which opens the product help.
 */
package talberen.app.frame;

import talberen.UiUtils;
import talberen.actions.ActionBase;

import javax.swing.JMenuItem;

final class GettingStartedMenuItem extends JMenuItem {
	GettingStartedMenuItem(final MainFrame2 frame) {
		super();
		this.addActionListener(new HelpOpener(this));
		this.setMnemonic('G');
		this.setName("gettingStartedItem");
		this.setText(UiUtils.getString("getStarted.Action.text"));
		this.setIcon(ActionBase
				.loadIcon("/talberen/resources/getting-started"));
	}
}
