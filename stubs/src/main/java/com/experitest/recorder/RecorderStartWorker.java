// Stand-in: RecorderStartWorker
package com.experitest.recorder;

public class RecorderStartWorker {
}
