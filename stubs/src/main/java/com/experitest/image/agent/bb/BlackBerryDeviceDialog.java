// Stand-in: BlackBerryDeviceDialog
package com.experitest.image.agent.bb;

public class BlackBerryDeviceDialog {
}
