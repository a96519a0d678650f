// Stand-in: Recorder
package com.experitest.recorder;

public class Recorder {
}
