// Stand-in: MouseCallType
package com.experitest.image.agent;

public enum MouseCallType {
}
