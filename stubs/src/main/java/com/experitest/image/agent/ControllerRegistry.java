// Stand-in: ControllerRegistry
package com.experitest.image.agent;

public class ControllerRegistry {
}
