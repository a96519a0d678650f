// Stand-in: RecorderConfig
package com.experitest.recorder;

public class RecorderConfig {
}
