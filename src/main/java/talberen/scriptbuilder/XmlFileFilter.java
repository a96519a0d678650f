/*
 * Chooser filter for the save-as dialog that shows folders and files ending in .xml in any letter
 * case, e.g. Test.XML, under the description xml.
 */
package talberen.scriptbuilder;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class XmlFileFilter extends FileFilter
{
	XmlFileFilter(final SaveAsScriptAction saveAsScriptAction) {
        super();
    }
    
    @Override
    public final boolean accept(final File file) {
        return file.getName().toLowerCase().endsWith(".xml") || file.isDirectory();
    }
    
    @Override
    public final String getDescription() {
        return "xml";
    }
}
