/*
 * A single-method contract for switching an object between active and inactive.
 */
package talberen.scriptbuilder;

public interface Toggleable
{
    public void setActive(boolean active);
}
