// Stand-in: WPDeviceManager
package com.experitest.image.agent.wp;

public class WPDeviceManager {
}
