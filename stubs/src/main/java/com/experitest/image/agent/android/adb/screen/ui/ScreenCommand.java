// Stand-in: ScreenCommand
package com.experitest.image.agent.android.adb.screen.ui;

public enum ScreenCommand {
}
