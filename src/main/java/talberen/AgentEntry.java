/*
 * Holds one agent's index, port and floating defaults; starts at -1, -1, null.
 */
package talberen;

public final class AgentEntry
{
	public int index = -1;
	public int port = -1;
	public String floatingDefaults = null;
}
