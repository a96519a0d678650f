// Stand-in: Configuration
package com.experitest.client;

public class Configuration {
}
