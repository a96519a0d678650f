// Stand-in for the device screen frame's key buttons.
package com.experitest.image.agent.android.adb.screen.ui;

public enum ScreenKeys {
	HOME, ROTATE, KEYBOARD
}
