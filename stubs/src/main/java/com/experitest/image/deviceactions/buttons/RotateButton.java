// Stand-in.
package com.experitest.image.deviceactions.buttons;

public class RotateButton {
}
