package talberen.panels.ios.instrumentation;

import java.util.Comparator;

final class ProfileDateComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        com.experitest.device.ios.profiles.ProvisioningProfile item1 =
                (com.experitest.device.ios.profiles.ProvisioningProfile) o1;
        com.experitest.device.ios.profiles.ProvisioningProfile item2 =
                (com.experitest.device.ios.profiles.ProvisioningProfile) o2;

        // Compares the second date to the first, so later dates sort first.
        return item2.date.compareTo(item1.date);
    }
}
