/*
 * Limits a file chooser to directories and license files.
 */
package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class LicenseFileFilter extends FileFilter
{

	LicenseFileFilter(LicenseInfoDialog dialog) {
	}

	@Override
	public boolean accept(File pathname) {
		// Directories always pass, so the user can browse into them.
		if (pathname.isDirectory()){
			return true;
		}
		// The name is lower-cased first, so "KEY.LIC" matches. Only the ".lic" and ".v2c" endings
		// are accepted.
		String path = pathname.getName().toLowerCase();
		if (path.endsWith(".lic")) {
			return true;
		} else if(path.endsWith(".v2c")) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return UiUtils.getString("languageSelection.FileDialog.description");
	}

}
