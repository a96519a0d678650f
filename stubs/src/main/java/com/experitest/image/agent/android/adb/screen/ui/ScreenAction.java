// Stand-in: ScreenAction
package com.experitest.image.agent.android.adb.screen.ui;

public enum ScreenAction {
}
