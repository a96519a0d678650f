/*
 * Contract for objects that supply a label string.
 */
package talberen;

public abstract interface LabelProvider
{
	public abstract String getLabel();
}
