/*
 * Describes one installable mobile application and ties its files on disk to the install,
 * uninstall, launch and delete calls made on a Device2. Instances come from a properties file and
 * its app file (fromPropertiesFile, fromAppFile) or from cloud server metadata (fromCloudInfo).
 * Local instances are read through loadProperties. Cloud instances have no local files and set
 * cloudApp, which makes the name and id getters return "cloud:"-prefixed values. Device commands
 * use toString or those getters as the target string, so how they format values decides what the
 * device receives.
 */
package talberen.app;

import com.experitest.cloudserver.api.CloudServerApplicationInfo;
import com.experitest.device.AndroidDevice;
import com.experitest.device.BaseApplication;
import com.experitest.device.Device2;
import com.experitest.device.DeviceCategories;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.apps.IosAppRegistry;
import com.experitest.image.agent.InternalException;

import talberen.LabelProvider;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.scriptbuilder.ParameterType;

import java.io.File;
import java.io.IOException;

public final class DeviceApplication extends BaseApplication implements LabelProvider
{
    private String label;
    /**
     * True only for apps built by fromCloudInfo; it adds the "cloud:" prefix to getName, getAppId,
     * getBundleIdentifier, getPackageName and toString.
     */
    public boolean cloudApp;
    
    public DeviceApplication() {
        this.label = null;
        this.cloudApp = false;
    }
    
    /**
     * Removes every local file linked to this app, each step skipped when its field is null. For
     * iPhone and iPad apps that had a file, it then updates IosAppRegistry with false, after the
     * files are gone.
     */
    public void delete() {
        if (this.file != null) {
            // A sibling file is named by the "__wp_emulator." prefix plus the app file's name, and
            // it is deleted along with the main file.
            final File f = new File(this.file.getParentFile(), "__wp_emulator." + this.file.getName());
            f.delete();
            this.file.delete();
        }
        if (this.originalName != null) {
            // originalName is looked up in the shared applications folder, not next to the app
            // file.
            final File oriFile = new File(Device2.getApplicationsFolder(), this.originalName);
            if (oriFile.exists()) {
                oriFile.delete();
            }
        }
        if (this.propertiesFile != null) {
            this.propertiesFile.delete();
        }
        if (this.extraFile != null) {
            this.extraFile.delete();
        }
        if ((this.getDeviceType() == DeviceType.IPHONE || this.getDeviceType() == DeviceType.IPAD) && this.file != null) {
            IosAppRegistry.getInstance().update(this, false);
        }
    }
    
    /**
     * The app's device type is checked, not the device's. Prepare runs for everything except
     * iPhone and iPad apps. An offline Android device fails with a RuntimeException before any
     * install is tried.
     */
    public void installOn(final Device2 dm) {
        if (this.getDeviceType() != DeviceType.IPHONE && this.getDeviceType() != DeviceType.IPAD) {
            dm.prepare();
        }
        if (dm instanceof AndroidDevice) {
            final AndroidDevice androidDevice = (AndroidDevice)dm;
            if (!androidDevice.getDevice().isOnline()) {
                throw new RuntimeException("Device is not ready");
            }
        }
        // toString picks the install target: package/activity for Android and "cloud:" plus the
        // app name for cloud apps.
        dm.installApplication(this.toString(), false);
    }
    
    /**
     * Returns whatever the device's uninstallApplication reports. The identifier depends on the
     * app's device type. Cloud Android apps pass getName, so an app named Foo is sent as
     * "cloud:Foo". Other Android apps, and iPhone and iPad apps, pass the package name. Windows
     * Phone apps pass the app id. Any other type passes the raw appName.
     */
    public boolean uninstallFrom(final Device2 dm, final boolean silently) {
        boolean res = false;
        if (this.getDeviceType() != DeviceType.IPHONE && this.getDeviceType() != DeviceType.IPAD) {
            dm.prepare();
        }
        if (dm instanceof AndroidDevice) {
            final AndroidDevice androidDevice = (AndroidDevice)dm;
            if (!androidDevice.getDevice().isOnline()) {
                throw new RuntimeException("Deivce is not ready");
            }
        }
        if (this.deviceType == DeviceType.ANDROID) {
            if (this.cloudApp) {
                res = dm.uninstallApplication(this.getName(), silently);
            }
            else {
                res = dm.uninstallApplication(this.getPackageName(), silently);
            }
        }
        else if (this.deviceType == DeviceType.IPAD || this.deviceType == DeviceType.IPHONE) {
            res = dm.uninstallApplication(this.getPackageName(), silently);
        }
        else if (this.deviceType == DeviceType.WINDOWS_PHONE) {
            res = dm.uninstallApplication(this.getAppId(), silently);
        }
        else {
            res = dm.uninstallApplication(this.appName, silently);
        }
        return res;
    }
    
    /**
     * Builds a cloud-only app with no local files. The OS type string maps android to ANDROID, ios
     * to IPHONE (never IPAD) and "Windows Phone" to WINDOWS_PHONE. A null or unknown OS type gives
     * OTHER.
     */
    public static DeviceApplication fromCloudInfo(final CloudServerApplicationInfo caci) {
        final DeviceApplication apk = new DeviceApplication();
        apk.cloudApp = true;
        apk.setName(caci.getName());
        apk.versionName = caci.getVersion();
        apk.setBundleIdentifier(caci.getName());
        apk.storedBundleId = caci.getBundleIdentifier();
        apk.mainActivity = caci.getMainActivity();
        apk.packageName = caci.getPackageName();
        if (caci.getOsType() != null && caci.getOsType().equals(new StringBuilder().append("android").toString())) {
            apk.deviceType = DeviceType.ANDROID;
        }
        else if (caci.getOsType() != null && caci.getOsType().equals(new StringBuilder().append("ios").toString())) {
            apk.deviceType = DeviceType.IPHONE;
        }
        else if (caci.getOsType() != null && caci.getOsType().equals(new StringBuilder().append("Windows Phone").toString())) {
            apk.deviceType = DeviceType.WINDOWS_PHONE;
        }
        else {
            apk.deviceType = DeviceType.OTHER;
        }
        apk.file = null;
        apk.extraFile = null;
        apk.propertiesFile = null;
        return apk;
    }
    
    /**
     * Takes the app file and derives its companions. The extra file is "a." plus its name. The
     * properties file is the name cut before its last character with code 46, plus ".properties".
     * If that character is missing, lastIndexOf gives -1 and substring throws. Like a failed load,
     * that failure reaches the caller through rethrow.
     */
    public static DeviceApplication fromPropertiesFile(final File file) throws IOException {
        try {
            final DeviceApplication apk = new DeviceApplication();
            apk.file = file;
            apk.extraFile = new File(file.getParentFile(), "a." + file.getName());
            final String iconName = file.getName().substring(0, file.getName().lastIndexOf(46));
            apk.propertiesFile = new File(file.getParentFile(), String.valueOf(iconName) + ".properties");
            if (!apk.loadProperties()) {
                throw new IOException("Failed to load properties file");
            }
            return apk;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * Works the other way round: takes the properties file, loads it first and uses the loaded
     * device type to rebuild the app file name. For example, game.properties for an Android app
     * gives game.apk in the same folder. extraFile is left unset here.
     */
    public static DeviceApplication fromAppFile(final File file) throws IOException {
        try {
            final DeviceApplication apk = new DeviceApplication();
            apk.propertiesFile = file;
            if (!apk.loadProperties()) {
                throw new IOException("Failed to load properties file");
            }
            // drop the ".properties" suffix
            final String sExt = file.getName().substring(0, file.getName().length() - 11);
            String extString = "";
            switch (apk.getDeviceType()) {
                case IPHONE:
                case IPAD: {
                    extString = ".ipa";
                    break;
                }
                case ANDROID: {
                    extString = ".apk";
                    break;
                }
                case BLACKBERRY: {
                    extString = ".cod";
                    break;
                }
                case WINDOWS_PHONE: {
                    extString = ".xap";
                    break;
                }
                default: {
                    // Any type without a known extension stops creation, so OTHER apps can't be
                    // rebuilt from a properties file.
                    throw new InternalException(null, "Unsupported device type " + apk.getDeviceType(), InternalException.INTERNAL_ERROR);
                }
            }
            apk.file = new File(file.getParentFile(), String.valueOf(sExt) + extString);
            return apk;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public void setVersionName(final String version) {
        this.versionName = version;
    }
    
    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }
    
    public void setMainActivity(final String mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * Branches on the device's type, not the app's. iPhone and iPad use the raw bundleIdentifier
     * field, so no "cloud:" prefix is added.
     */
    public void launchOn(final Device2 dm) {
        if (dm.getDeviceType().equals(DeviceType.IPHONE) || dm.getDeviceType().equals(DeviceType.IPAD)) {
            dm.launchApplication("task:" + this.bundleIdentifier, true, false);
        }
        else if (dm.getDeviceType().equals(DeviceType.WINDOWS_PHONE)) {
            // On Windows Phone, launch failures are shown to the user instead of thrown. An
            // InternalException shows its own message, and any other exception shows a generic
            // message naming the app.
            try {
                dm.launchApplication(this.toString(), true, true);
            }
            catch (InternalException e) {
                MessageDialogs.showError(e.getMessage(), UiUtils.getString("application.Launch.ErrorDialog.title"));
            }
            catch (Exception e2) {
                MessageDialogs.showError(UiUtils.getString("application.Launch.ErrorDialog.message", this.appName), UiUtils.getString("application.Launch.ErrorDialog.title"));
            }
        }
        else {
            // The second argument is true for every device whose profile category is not PRIMARY.
            dm.launchApplication(this.toString(), !dm.getProfile().category.equals(DeviceCategories.PRIMARY), false);
        }
    }
    
    @Override
    public String getName() {
        if (this.cloudApp) {
            return "cloud:" + super.getName();
        }
        return super.getName();
    }
    
    @Override
    public String getAppId() {
        if (this.cloudApp) {
            return "cloud:" + super.getAppId();
        }
        return super.getAppId();
    }
    
    @Override
    public String getBundleIdentifier() {
        if (this.cloudApp) {
            return "cloud:" + super.getBundleIdentifier();
        }
        return super.getBundleIdentifier();
    }
    
    @Override
    public String getPackageName() {
        if (this.cloudApp) {
            return "cloud:" + super.getPackageName();
        }
        return super.getPackageName();
    }
    
    @Override
    public String toString() {
        // Cloud apps return early, so the branches below only ever format local apps. An Android
        // app gives packageName/mainActivity, built from the raw fields.
        if (this.cloudApp) {
            return "cloud:" + this.appName;
        }
        if (this.deviceType == DeviceType.ANDROID) {
            return String.valueOf(this.packageName) + "/" + this.mainActivity;
        }
        if (this.deviceType == DeviceType.BLACKBERRY) {
            return this.appName;
        }
        if (this.deviceType == DeviceType.WINDOWS_PHONE) {
            return this.appName;
        }
        return this.getBundleIdentifier();
    }
    
    public void setVersion(final int version) {
        this.version = version;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof DeviceApplication)) {
            return false;
        }
        final DeviceApplication o = (DeviceApplication)other;
        return o.deviceType == this.deviceType && isEqual(o.appName, this.appName) && isEqual(o.bundleIdentifier, this.bundleIdentifier) && isEqual(o.file, this.file) && isEqual(o.originalName, this.originalName) && isEqual(o.extraFile, this.extraFile) && isEqual(o.mainActivity, this.mainActivity) && isEqual(o.displayName, this.displayName) && isEqual(o.packageName, this.packageName) && isEqual(o.version, this.version);
    }
    
    /**
     * Null-tolerant equality: two nulls match, and a null against a non-null doesn't match.
     */
    private static boolean isEqual(final Object o1, final Object o2) {
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 == null && o2 != null) {
            return false;
        }
        return o1.equals(o2);
    }
    
    public String getStoredBundleId() {
        return this.storedBundleId;
    }
    
    public void setStoredBundleId(final String storedBundleId) {
        this.storedBundleId = storedBundleId;
    }
    
    @Override
    public String getLabel() {
        String name = this.toString();
        // A 50-character name keeps its first 44 characters plus "...", 47 characters in all.
        // Names of up to 45 characters are kept whole.
        if (name.length() > 45) {
            name = String.valueOf(name.substring(0, 44)) + "...";
        }
        String label = "";
        label = String.valueOf(label) + "<html><font color=\"gray\">" + name + "</font>";
        if (this.versionName != null && !this.versionName.isEmpty() && !this.versionName.equals("???")) {
            label = String.valueOf(label) + "<font color=\"black\"> - v." + this.versionName + "</font>";
        }
        label = String.valueOf(label) + "</html>";
        return label;
    }
    
    /**
     * Chooses the string a script action targets. Uninstall and appClose share one mapping:
     * package name for Android, bundle id for iPhone and iPad, toString for Windows Phone, and
     * name otherwise. clearData always uses the package name, and launch or any other type uses
     * toString.
     */
    public String getActionTarget(final ParameterType type) {
        switch (type) {
            case launch: {
                return this.toString();
            }
            case uninstall: {
                if (this.deviceType == DeviceType.ANDROID) {
                    return this.getPackageName();
                }
                if (this.deviceType == DeviceType.IPHONE || this.deviceType == DeviceType.IPAD) {
                    return this.getBundleIdentifier();
                }
                if (this.deviceType == DeviceType.WINDOWS_PHONE) {
                    return this.toString();
                }
                return this.getName();
            }
            case appClose: {
                if (this.deviceType == DeviceType.ANDROID) {
                    return this.getPackageName();
                }
                if (this.deviceType == DeviceType.IPHONE || this.deviceType == DeviceType.IPAD) {
                    return this.getBundleIdentifier();
                }
                if (this.deviceType == DeviceType.WINDOWS_PHONE) {
                    return this.toString();
                }
                return this.getName();
            }
            case clearData: {
                return this.getPackageName();
            }
            default: {
                return this.toString();
            }
        }
    }
    
    public String getDescription() {
        String result = "";
        result = "Name: " + this.getName() + " Version: " + this.getVersionName();
        return result;
    }
    
    /**
     * Maps the inherited primary flag to PRIMARY, and anything else to SECONDARY.
     */
    public DeviceCategories getStatus() {
        if (super.primary) {
            return DeviceCategories.PRIMARY;
        }
        return DeviceCategories.SECONDARY;
    }
    
    // throws the given throwable unchecked, so checked exceptions pass without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged, checked or not.
        // The declared RuntimeException return type lets callers write "throw rethrow(t)" so the
        // compiler sees the method end there.
        throw (T)thrown;
    }
}
