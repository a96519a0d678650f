// Stand-in.
package com.experitest.image.keys;

public class KeyRegistry {
}
