/*
 * Limits the support data chooser to zip files, with a localized description.
 */
package talberen;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

final class ZipFileFilter extends FileFilter {
	ZipFileFilter(CollectSupportDataListener listener) {}
	
	public final String getDescription() {
        return UiUtils.getString("collectSupportData.FileDialog.description2");
    }
    
    public final boolean accept(File arg0) {
        // Case-insensitive; directories are shown so that folders can be browsed.
        return arg0.isDirectory() || arg0.getName().toLowerCase(Locale.ROOT).endsWith(".zip");
    }
}
