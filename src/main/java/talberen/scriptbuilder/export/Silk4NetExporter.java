/*
 * Inherits all generation from CSharpMSTestExporter and overrides only name(), labelling it
 * Silk4Net.
 */
package talberen.scriptbuilder.export;

public final class Silk4NetExporter extends CSharpMSTestExporter
{
    @Override
    public final String name()
    {
        return "Silk4Net";
    }
}
