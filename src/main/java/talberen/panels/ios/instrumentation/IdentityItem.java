/*
 * Signing identity subclass whose display text in the certificate combo is the alias, a space and
 * the hash, for example "Dev A1B2".
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.instrumentation.ios.SigningIdentity;

final class IdentityItem extends SigningIdentity {
	
	
	IdentityItem(ImportProfilePanel panel, String key, String hash, String alias, String filename) {
	    super(key, hash, alias, filename);
	  }

	  public final String toString() {
	    return super.alias + " " + super.hash;
	  }

}
