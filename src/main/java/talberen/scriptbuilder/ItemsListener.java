/*
 * Callback that receives the command list each time ScriptBuilderState replaces or clears it; the
 * argument is null after a clear.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;

public interface ItemsListener
{
	public void onItemsChanged(ArrayList<ScriptCommand> items);
}
