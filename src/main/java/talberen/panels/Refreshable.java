/*
 * A single-method contract for objects that can be told to refresh.
 */
package talberen.panels;

public interface Refreshable {

    public void refresh();
}
