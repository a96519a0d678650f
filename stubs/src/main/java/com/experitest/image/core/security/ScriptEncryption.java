// Stand-in.
package com.experitest.image.core.security;

public class ScriptEncryption {
}
