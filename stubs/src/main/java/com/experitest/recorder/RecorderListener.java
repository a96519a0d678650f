// Stand-in: RecorderListener
package com.experitest.recorder;

public interface RecorderListener {
}
