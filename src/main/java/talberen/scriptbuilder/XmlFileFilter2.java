/*
 * Accepts any file name ending in .xml in any letter case, such as SCRIPT.XML; the directory is
 * ignored.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FilenameFilter;

public final class XmlFileFilter2 implements FilenameFilter {

	public XmlFileFilter2(ScenarioTableModel model) {
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".xml");
	}
}
