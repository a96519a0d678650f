/*
 * Inherits all generation from JUnit4Exporter and overrides only name(), giving the menu label
 * Silk4J.
 */
package talberen.scriptbuilder.export;

public final class Silk4JExporter extends JUnit4Exporter
{
    @Override
    public final String name()
    {
        return "Silk4J";
    }

}
