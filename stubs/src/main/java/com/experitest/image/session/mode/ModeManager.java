// Stand-in.
package com.experitest.image.session.mode;

public class ModeManager {
}
