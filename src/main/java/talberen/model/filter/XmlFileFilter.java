package talberen.model.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * A file filter which accepts XML files
 */
public final class XmlFileFilter implements FileFilter {

    private static final String XML_EXTENSION = ".xml";

    /**
     * Test whether the specified abstract pathname should be included in a
     * pathname list.
     *
     * @param  file  The abstract pathname to be tested
     *
     * @return  <code>true</code> if and only if the pathname should be included
     */
    @Override
    public final boolean accept(File file) {
        // Lower-casing first makes the match case-insensitive, so "A.XML" passes like "a.xml"; a
        // directory with such a name passes too.
        String filename = file.getName().toLowerCase();
        return filename.endsWith(XML_EXTENSION);
    }
}
