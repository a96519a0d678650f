/*
 * Declares no members; it is an empty interface with no methods.
 */
package talberen.app.sidepanels;

public interface PanelHook {

}
