/*
 * Restricts a Swing file chooser to application packages. Directories always pass so the user can
 * keep browsing. A file passes when its lower-cased name matches one of the package suffixes or
 * the WpDevice check. The filter's description text comes from the UI string resources.
 */
package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class AppFileFilter extends FileFilter {

	AppFileFilter(AppManagerDialog owner) {

	}

	AppFileFilter(BrowseAppFileListener listener) {

	}

	@Override
	public final boolean accept(File f) {
		// Without this, folders would be hidden and the chooser could not navigate into them.
		if (f.isDirectory()) {
			return true;
		}
		// Checks are case-insensitive: .apk, .ipa, .cod, .bundle.zip, and whatever
		// WpDevice.isApplicationFile accepts.
		if (f.getName().toLowerCase().endsWith(".apk") || f.getName().toLowerCase().endsWith(".ipa")
				|| f.getName().toLowerCase().endsWith(".cod")
				|| com.experitest.image.agent.wp.WpDevice.isApplicationFile(f.getName().toLowerCase())
				|| (f.getName().toLowerCase().endsWith(".bundle.zip"))) {
			return true;
		}

		return false;
	}

	@Override
	public final String getDescription() {
		return UiUtils.getString("appManager.FileDialog.description");
	}
}
