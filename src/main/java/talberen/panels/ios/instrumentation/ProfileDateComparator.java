/*
 * Orders provisioning profiles by expiration date, latest first, by comparing the second
 * argument's date against the first's, so a profile that expires later sorts earlier.
 */
package talberen.panels.ios.instrumentation;

import java.util.Comparator;

final class ProfileDateComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        com.experitest.device.ios.provision.ProvisionProfile item1 =
                (com.experitest.device.ios.provision.ProvisionProfile) o1;
        com.experitest.device.ios.provision.ProvisionProfile item2 =
                (com.experitest.device.ios.provision.ProvisionProfile) o2;

        return item2.expirationDate.compareTo(item1.expirationDate);
    }
}
