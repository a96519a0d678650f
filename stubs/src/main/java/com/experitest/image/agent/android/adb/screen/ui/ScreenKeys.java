// Stand-in: ScreenKeys
package com.experitest.image.agent.android.adb.screen.ui;

public enum ScreenKeys {
}
