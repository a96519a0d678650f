/*
 * Orders provisioning profiles by their toString text; for ProfileItem entries that is the name
 * then the identifier.
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.ios.provision.ProvisionProfile;

import java.util.Comparator;

final class ProfileComparator implements Comparator {
	
	
	ProfileComparator(ImportProfilePanel panel) {
	}

	public final int compare(Object first, Object second) {
		ProvisionProfile mpf1 = (ProvisionProfile) first;
		ProvisionProfile mpf2 = (ProvisionProfile) second;
		// Throws ClassCastException if either argument is not a ProvisionProfile.
		return mpf1.toString().compareTo(mpf2.toString());
	}
	
	
}
