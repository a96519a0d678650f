// Stand-in: IosBridge
package com.experitest.image.agent.iphone.iosbridge;

public class IosBridge {
}
