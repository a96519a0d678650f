// Stand-in.
package com.experitest.image.manual.types;

public class DeviceTypeIcons {
}
