// Stand-in: ScreenView
package com.experitest.image.agent.android.adb.screen.ui;

public class ScreenView {
}
