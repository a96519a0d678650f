// Stand-in for the licence library's validation results. No licence is ever found here, so
// validate answers NO_LICENSE and never VALID.
package com.experitest.License;

public class LicenseStatus {
	public static final int VALID = 0;
	public static final int NO_LICENSE = 1;
}
