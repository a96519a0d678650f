// Stand-in: CompactRecorder
package com.experitest.recorder;

public class CompactRecorder {
}
