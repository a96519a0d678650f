// Stand-in: RecorderStep
package com.experitest.recorder;

public class RecorderStep {
}
