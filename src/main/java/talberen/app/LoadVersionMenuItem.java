/*
 * A menu item that exposes its table as owner, so LoadVersionAction can read the selected row.
 */
package talberen.app;

import talberen.UiUtils;

import javax.swing.JMenuItem;

final class LoadVersionMenuItem extends JMenuItem {
	final ApplicationTable owner;
	LoadVersionMenuItem(ApplicationTable table) {
		owner = table;
		this.setAction(new LoadVersionAction(LoadVersionMenuItem.this, UiUtils.getString("loadAppVersion.Action.text"),
				"LoadVersionString"));
	}
}
