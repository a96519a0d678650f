// Stand-in: RecordedStep
package com.experitest.recorder;

public class RecordedStep {
}
