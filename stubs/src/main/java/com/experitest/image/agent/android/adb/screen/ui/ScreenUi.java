// Stand-in: ScreenUi
package com.experitest.image.agent.android.adb.screen.ui;

public class ScreenUi {
}
