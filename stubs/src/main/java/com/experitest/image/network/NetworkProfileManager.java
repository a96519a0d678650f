// Stand-in.
package com.experitest.image.network;

public class NetworkProfileManager {
}
