package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ZipFileFilter extends FileFilter {
	ZipFileFilter(CollectSupportDataListener listener) {}
	
	public final String getDescription() {
        return UiUtils.getString("collectSupportData.FileDialog.description2");
    }
    
    public final boolean accept(File arg0) {
        // Case-sensitive; directories are hidden too, since their names lack .zip.
        return arg0.getName().endsWith(".zip");
    }
}
