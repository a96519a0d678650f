/*
 * Holds a map from string keys to menu items, empty after construction and reachable from its own
 * package.
 */
package talberen.app.controller.manager.store;

import java.util.HashMap;

import javax.swing.JMenuItem;

public final class PopupStore{
	
	protected HashMap<String, JMenuItem> table = new HashMap<String, JMenuItem>();
	public PopupStore() {
	}
}
