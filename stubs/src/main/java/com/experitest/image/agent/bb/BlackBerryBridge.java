// Stand-in: BlackBerryBridge
package com.experitest.image.agent.bb;

public class BlackBerryBridge {
}
