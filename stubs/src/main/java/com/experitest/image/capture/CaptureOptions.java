// Stand-in.
package com.experitest.image.capture;

public class CaptureOptions {
}
