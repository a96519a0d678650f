/*
 * Accepts a name whose lowercased form ends in .xml, such as a.Xml, regardless of directory.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FilenameFilter;

final class XmlFilenameFilter implements FilenameFilter {

	XmlFilenameFilter(ScenarioTableModel model) {
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".xml");
	}

}
