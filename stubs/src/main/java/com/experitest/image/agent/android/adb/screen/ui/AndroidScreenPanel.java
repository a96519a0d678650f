// Stand-in: AndroidScreenPanel
package com.experitest.image.agent.android.adb.screen.ui;

public class AndroidScreenPanel {
}
