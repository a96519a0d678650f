// Stand-in: RecorderSetup
package com.experitest.recorder;

public class RecorderSetup {
}
