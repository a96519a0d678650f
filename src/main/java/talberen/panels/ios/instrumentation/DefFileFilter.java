/*
 * File chooser filter that shows directories for navigation, plus files whose lowercased name ends
 * with the stored extension; the extension must be lowercase to match anything.
 */
package talberen.panels.ios.instrumentation;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class DefFileFilter extends FileFilter {
    private String extension;

    DefFileFilter(ProfileFilePanel panel, String extension) {
        this.extension = extension;
    }

    @Override
    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        String filename = f.getName().toLowerCase();

        return filename.endsWith(extension);
    }

    @Override
    public final String getDescription() {
        // For the extension .def, this gives ".def file".
        return extension + " file";
    }

}
