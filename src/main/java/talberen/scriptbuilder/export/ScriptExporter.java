package talberen.scriptbuilder.export;

import talberen.scriptbuilder.TestScript;

/**
 * Defines interfaces for plugins of script exporters (Java, C#, etc).
 */
public interface ScriptExporter
{
    /**
     * Generate the exported script in appropriate language for this exporter.
     * @param script the data model of all commands, parameters etc. to be exported.
     * @return string representation of a code file that may be imported into an IDE
     */
    String generate(TestScript script);

    /**
     * The string to appear in the Export Code menu for this exporter.
     * @return the string
     */
    String name();

    /**
     * The article in help to provide custom info for this exporter.
     * @return the help file name
     */
    String getHelpFile();

    /**
     * The MIME type of the exporter.
     * @return the string
     */
    String getMimeType();

}
