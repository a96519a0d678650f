/*
 * Orders signing identities so that those whose lowercased alias starts with a quoted iOS or
 * iPhone developer prefix come before all others; identities in the same group compare equal.
 */
package talberen.panels.ios.instrumentation;

import java.util.Comparator;

final class CertificateAliasComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        com.experitest.device.instrumentation.ios.SigningIdentity item1 =
                (com.experitest.device.instrumentation.ios.SigningIdentity) o1;
        com.experitest.device.instrumentation.ios.SigningIdentity item2 =
                (com.experitest.device.instrumentation.ios.SigningIdentity) o2;

        String str1 = item1.alias.toLowerCase();
        String str2 = item2.alias.toLowerCase();

        Boolean startIos1 = str1.startsWith("\"ios developer") || str1.startsWith("\"iphone developer");
        Boolean startIos2 = str2.startsWith("\"ios developer") || str2.startsWith("\"iphone developer");

        // Arguments are swapped because Boolean orders false before true, so a developer alias
        // against a non-developer one gives -1 and is placed first.
        return startIos2.compareTo(startIos1);

    }
}
