// Stand-in: CaptureData
package com.experitest.recorder;

public class CaptureData {
}
