/*
 * Orders signing identities by their toString text; for IdentityItem entries that is alias then
 * hash, which gives the certificate combo its sorted order.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.instrumentation.ios.SigningIdentity;

import java.util.Comparator;

final class IdentityComparator implements Comparator {

	  

	IdentityComparator(ImportProfilePanel panel) {
	  }

	  public final int compare(Object first, Object second) {
	    SigningIdentity firstIdentity = (SigningIdentity) first;
	    SigningIdentity secondIdentity = (SigningIdentity) second;
	    // Throws ClassCastException if either argument is not a SigningIdentity.
	    return firstIdentity.toString().compareTo(secondIdentity.toString());
	  }
	
	
}
