// Stand-in: Killable
package com.experitest.recorder;

public interface Killable {
}
