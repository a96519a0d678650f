/*
 * Provisioning profile subclass for display in the profile combo. All values are passed unchanged
 * to ProvisionProfile, and toString gives the name and identifier separated by a space, for
 * example "Team Dev app.id".
 */
package talberen.panels.ios.instrumentation;

import com.experitest.device.ios.provision.ProvisionProfile;

import java.util.Collection;
import java.util.Date;
import java.util.List;

final class ProfileItem extends ProvisionProfile {
	  
	
	ProfileItem(ImportProfilePanel panel, String name, List certificates, String appId, String teamId, String uuid, boolean valid, Date expirationDate, Collection devices, String path, String identifier) {
	    super(name, certificates, appId, teamId, uuid, valid, expirationDate, devices, path, identifier);
	  }

	  public final String toString() {
	    return super.name + " " + this.identifier;
	  }

	
	
}
