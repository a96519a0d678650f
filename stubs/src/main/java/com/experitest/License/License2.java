// Stand-in for the licence library's licence record and its licensed QTP export: there is no
// licence, so no key and no export.
package com.experitest.License;

import java.io.File;

public class License2 {
	public String getKey() {
		return null;
	}

	public static void export(File file) throws Exception {
		throw new Exception("not licensed");
	}
}
