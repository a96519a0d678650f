// Stand-in: WpDevice
package com.experitest.image.agent.wp;

public class WpDevice {
}
