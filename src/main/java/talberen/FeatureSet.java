/*
 * Builds the set of enabled features from the license manager. The static initializer constructs
 * one instance at class load, which runs init once. init replaces the set, always adds DESKTOP,
 * adds each flag the license checker reports, then adds fixed groups: one for total or kind-1
 * licenses, one for a temporary license in manual mode, and DESKTOP again for kind 2. Repeated
 * additions are harmless because a set ignores duplicates.
 */
package talberen;

import com.experitest.License.LicenseManager3;

import java.util.HashSet;

public final class FeatureSet {
    private HashSet<FeatureFlag> features = new HashSet<>();

    static
    {
        new FeatureSet();
    }

    private FeatureSet()
    {
        init();

    }

    private void init()
    {
        features = new HashSet<>();

        features.add(FeatureFlag.DESKTOP);
        for (FeatureFlag flag : FeatureFlag.values())
        {
            if (LicenseManager3.getInstance().featureChecker.hasFeature(flag))
            {
                features.add(flag);
            }
        }

        if (LicenseManager3.getInstance().isTotalLicensee() || LicenseManager3.getInstance().getLicenseKind() == 1)
        {
            features.add(FeatureFlag.ANDROID);
            features.add(FeatureFlag.IPHONE);
            features.add(FeatureFlag.BLACKBERRY);
            features.add(FeatureFlag.WINDOWS_PHONE);
            features.add(FeatureFlag.DESKTOP);
            features.add(FeatureFlag.ASIAN);
            features.add(FeatureFlag.QTP_ADDON);
            features.add(FeatureFlag.C_SHARP_ADDON);
            features.add(FeatureFlag.ECLIPSE_ADDON);
            features.add(FeatureFlag.NON_ENGLISH);
        }

        // Short-circuits, so the license properties are read only in manual mode with a license;
        // putting the literal first makes an absent licenseType give false.
        boolean temporary = (TalbeRenApp.manualMode)
                && (LicenseManager3.getInstance().isLicensed())
                && ("temporary".equals(LicenseManager3.getInstance().getLicenseProperties().getProperty("licenseType")));
        if (temporary)
        {
            features.add(FeatureFlag.ANDROID);
            features.add(FeatureFlag.IPHONE);
            features.add(FeatureFlag.WINDOWS_PHONE);
            features.add(FeatureFlag.MANUAL_REPORTING);
        }
        
        if (LicenseManager3.getInstance().getLicenseKind() == 2)
        {
            features.add(FeatureFlag.DESKTOP);
        }
    }
}
