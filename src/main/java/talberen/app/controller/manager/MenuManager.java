/*
 * Constructing a manager builds a MenuStore and keeps no reference to it.
 */
package talberen.app.controller.manager;

import talberen.app.controller.manager.store.MenuStore;

public final class MenuManager {



	public MenuManager() {
		new MenuStore();


	}

}
