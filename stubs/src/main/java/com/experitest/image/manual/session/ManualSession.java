// Stand-in.
package com.experitest.image.manual.session;

public class ManualSession {
}
