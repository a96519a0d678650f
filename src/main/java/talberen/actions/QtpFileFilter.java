/*
 * File-chooser filter that accepts directories, so the user can browse, and any file whose name
 * ends in .xml, ignoring case.
 */
package talberen.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class QtpFileFilter extends FileFilter
{
	QtpFileFilter(QtpExportAction qtpExportAction)
	{
	}

	@Override
	public final boolean accept(File f)
	{
		if (!f.getName().toLowerCase().endsWith(".xml") && !f.isDirectory())
		{
			return false;
		}

		return true;
	}

	@Override
	public final String getDescription()
	{
		return "xml";
	}
}
