// Stand-in: LocalDriver
package com.experitest.image.agent;

public class LocalDriver {
}
