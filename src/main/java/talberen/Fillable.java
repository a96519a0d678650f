/*
 * Declares a single no-argument, no-result fill method that implementing types provide.
 */
package talberen;

public interface Fillable {
	public void fill();
}
