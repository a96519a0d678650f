// Stand-in for the licence library's licence manager: there is no licence and no key, so validate
// never answers VALID, nothing is licensed and every licensed limit stays on.
package com.experitest.License;

import java.util.Properties;

public class LicenseManager3 {
	public static final String LINE_SEPARATOR = System.lineSeparator();
	public static final String NEW_LINE = "\n";
	private static final LicenseManager3 instance = new LicenseManager3();
	public final LicenseFeatures featureChecker = LicenseFeatures.getInstance();
	public final Thread shutdownHook = new Thread(this::close);

	public static LicenseManager3 getInstance() {
		return instance;
	}

	// No node data here; the caller falls back to its own collection.
	public static String getNodeData() {
		return null;
	}

	public int validate(boolean showDialog) {
		return LicenseStatus.NO_LICENSE;
	}

	public void refresh(boolean a, boolean b) {
	}

	public void reloadLicense() {
	}

	// Opens the program's licence information dialog, which shows this refusing licence.
	public void show(boolean a, boolean exitOnClose) {
		new talberen.LicenseInfoDialog(talberen.app.controller.ApplicationController.getInstance().getFrame(), exitOnClose).setVisible(true);
	}

	public void close() {
	}

	// The version the program's resources name (Application.version).
	public String getVersion() {
		return "1.0";
	}

	public String getEdition() {
		return "";
	}

	public int getLicenseKind() {
		return 0;
	}

	public Properties getLicenseProperties() {
		return new Properties();
	}

	public long getRemainingMillis() {
		return -1L;
	}

	public boolean isLicensed() {
		return false;
	}

	public boolean isLicenseValid() {
		return false;
	}

	public boolean isTemporary() {
		return false;
	}

	public boolean isTotalLicensee() {
		return false;
	}

	public boolean isUnlimited() {
		return false;
	}

	public boolean isLimited() {
		return true;
	}

	public boolean isRestricted() {
		return true;
	}

	public boolean isReadOnly() {
		return true;
	}

	public boolean isRecordingDisabled() {
		return true;
	}
}
