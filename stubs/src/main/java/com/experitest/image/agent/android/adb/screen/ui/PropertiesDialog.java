// Stand-in: PropertiesDialog
package com.experitest.image.agent.android.adb.screen.ui;

public class PropertiesDialog {
}
