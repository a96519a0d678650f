/*
 * Limits the export chooser's list to directories, so only folders appear for browsing, and
 * reports the panel's suffix (csv by default) as the filter description.
 */
package talberen.panels;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class DirectoryFileFilter extends FileFilter {

    private ReservationsPanel panel;

    DirectoryFileFilter(ReservationsPanel reservationsPanel) {
        super();
        panel = reservationsPanel;
    }

    public final boolean accept(File file) {
        return file.isDirectory();
    }

    public final String getDescription() {
        return this.panel.suffix;
    }


}
