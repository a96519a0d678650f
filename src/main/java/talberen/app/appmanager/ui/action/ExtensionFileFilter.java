package talberen.app.appmanager.ui.action;

import talberen.UiUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files with the device type's application extension ("*.*" shows every
 * file); the check ignores case.
 */
final class ExtensionFileFilter extends FileFilter {
	private final String extension;

	/**
	 * The owner argument is not kept.
	 */
	ExtensionFileFilter(ImportAppDialog owner, String extension) {
		this.extension = extension.toLowerCase();
	}

	@Override
	public final boolean accept(File f) {
		return f.isDirectory() || "*.*".equals(this.extension) || f.getName().toLowerCase().endsWith(this.extension);
	}

	@Override
	public final String getDescription() {
		return UiUtils.getString("appManager.FileDialog.description") + " (*" + ("*.*".equals(this.extension) ? ".*" : this.extension) + ")";
	}
}
