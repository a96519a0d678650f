// Stand-in: AppIphoneDevice
package com.experitest.image.agent.appiphone;

public class AppIphoneDevice {
}
