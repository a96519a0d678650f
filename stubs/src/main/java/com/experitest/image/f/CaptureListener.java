// Stand-in.
package com.experitest.image.f;

public interface CaptureListener {
}
