// Stand-in: BlackBerryDevice
package com.experitest.image.agent.bb;

public class BlackBerryDevice {
}
