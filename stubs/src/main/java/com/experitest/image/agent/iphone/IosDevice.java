// Stand-in: IosDevice
package com.experitest.image.agent.iphone;

public class IosDevice {
}
