// Stand-in for the device library's code signing identity: its certificate (base64), hash, alias and file.
package com.experitest.device.instrumentation.ios;

public class SigningIdentity {
	public final String key;
	public final String hash;
	public final String alias;
	public final String filename;

	public SigningIdentity(String key, String hash, String alias, String filename) {
		this.key = key;
		this.hash = hash;
		this.alias = alias;
		this.filename = filename;
	}
}
