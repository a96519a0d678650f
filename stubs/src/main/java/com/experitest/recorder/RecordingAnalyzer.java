// Stand-in: RecordingAnalyzer
package com.experitest.recorder;

public class RecordingAnalyzer {
}
