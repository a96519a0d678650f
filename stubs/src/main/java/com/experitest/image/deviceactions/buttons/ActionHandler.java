// Stand-in for the device screen's keyboard handler; plain: it passes every key event on.
package com.experitest.image.deviceactions.buttons;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

public class ActionHandler implements KeyEventDispatcher {
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}
}
