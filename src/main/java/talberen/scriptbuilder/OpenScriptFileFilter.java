/*
 * Lets the open dialog list only files ending in .xml, in any case, plus directories for browsing;
 * the constructor argument is unused.
 */
package talberen.scriptbuilder;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class OpenScriptFileFilter extends FileFilter {
	OpenScriptFileFilter(OpenScriptAction openScriptAction) {
	}

	@Override
	public final boolean accept(File f) {
		return f.getName().toLowerCase().endsWith(".xml") || f.isDirectory(); //$NON-NLS-1$
	}

	@Override
	public final String getDescription() {
		return "xml"; //$NON-NLS-1$
	}
}
