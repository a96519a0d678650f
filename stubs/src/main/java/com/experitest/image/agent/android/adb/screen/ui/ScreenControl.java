// Stand-in: ScreenControl
package com.experitest.image.agent.android.adb.screen.ui;

public enum ScreenControl {
}
