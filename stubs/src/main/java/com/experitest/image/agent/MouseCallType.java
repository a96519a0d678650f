// Stand-in for the kinds of mouse call a step can make.
package com.experitest.image.agent;

public enum MouseCallType {
	CLICK, DOUBLE_CLICK, LONG_CLICK
}
