package talberen;

import com.experitest.image.agent.DeviceInfo;

import java.util.Comparator;

final class DisplayNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1)
    {
        // objects that are not DeviceInfo cause a ClassCastException; names compare
        // case-sensitively
        DeviceInfo desiredCapabilities1 = (DeviceInfo) obj;
        DeviceInfo desiredCapabilities2 = (DeviceInfo) obj1;
        return desiredCapabilities1.displayName.compareTo(desiredCapabilities2.displayName);
    }

}
