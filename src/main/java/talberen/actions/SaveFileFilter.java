/*
 * Chooser filter that lists directories and files whose lowercased name ends with a dot and the
 * owning action's suffix, read on each call; the description shown is the bare suffix.
 */
package talberen.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class SaveFileFilter extends FileFilter
{
    private SaveAsAction<?> owner;

    /**
     * @param owner the action that owns this filter
     */
    SaveFileFilter(SaveAsAction<?> owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean accept(File f) {
        if (f.getName().toLowerCase().endsWith("." + this.owner.suffix) || f.isDirectory()) {
            return true;
        }
        return false;
    }

    @Override
    public final String getDescription() {
        return this.owner.suffix;
    }
}
