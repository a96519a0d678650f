// Stand-in for the device library's IPA installer: describes an .ipa in the applications folder
// (<bundle id>.1.properties) and answers with the properties its callers read.
package com.experitest.device.ios.install;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.experitest.device.BaseApplication;
import com.experitest.device.Device2;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.apps.IosAppRegistry;
import com.experitest.device.ios.provision.ProvisionProfile;

public class IpaInstaller {
	private static final IpaInstaller instance = new IpaInstaller();

	public static IpaInstaller getInstance() {
		return instance;
	}

	// Null when the file is not a readable .ipa.
	public Properties install(File ipa, Object listener) {
		String plist = null;
		try (ZipFile zip = new ZipFile(ipa)) {
			for (ZipEntry e : java.util.Collections.list(zip.entries())) {
				if (e.getName().matches("Payload/[^/]+\\.app/Info\\.plist")) {
					plist = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
				}
			}
		} catch (IOException e) {
			return null;
		}
		if (plist == null) {
			return null;
		}
		String base = ipa.getName().replaceAll("\\.ipa$", "");
		String id = ProvisionProfile.value(plist, "CFBundleIdentifier", "string");
		String name = ProvisionProfile.value(plist, "CFBundleName", "string");
		Properties p = new Properties();
		p.setProperty("bundleIdentifier", id != null ? id : base);
		p.setProperty("file.name", p.getProperty("bundleIdentifier") + ".1.ipa");
		try {
			BaseApplication.writeProperties(new File(Device2.getApplicationsDir(), p.getProperty("bundleIdentifier") + ".1.properties"),
					DeviceType.IPHONE, name != null ? name : base, id, null, p.getProperty("bundleIdentifier"),
					ProvisionProfile.value(plist, "CFBundleShortVersionString", "string"), ipa.getName(), false);
		} catch (IOException e) {
			return null;
		}
		return p;
	}

	public void uninstall(BaseApplication app, boolean silent) {
		if (app.file != null) {
			app.file.delete();
		}
		if (app.propertiesFile != null) {
			app.propertiesFile.delete();
		}
		IosAppRegistry.getInstance().update(app, false);
	}
}
