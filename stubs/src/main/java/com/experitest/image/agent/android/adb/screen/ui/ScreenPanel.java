// Stand-in: ScreenPanel
package com.experitest.image.agent.android.adb.screen.ui;

public class ScreenPanel {
}
