// Stand-in: ExpiringValue
package com.experitest.image.agent.android.adb.screen.ui;

public class ExpiringValue {
}
