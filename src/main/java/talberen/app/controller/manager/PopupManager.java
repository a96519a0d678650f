/*
 * Constructing a manager builds a PopupStore that it does not keep.
 */
package talberen.app.controller.manager;

import talberen.app.controller.manager.store.PopupStore;

public final class PopupManager {
	public PopupManager() {
		new PopupStore();
	}
}
