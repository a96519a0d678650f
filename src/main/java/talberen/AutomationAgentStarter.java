/*
 * Starts the automation agent on its own thread and holds the logger shared by the agent classes.
 */
package talberen;

import org.apache.log4j.Logger;

public class AutomationAgentStarter {
	static Logger _log = Logger.getLogger(AutomationAgentStarter.class);

	public static void startAgent() {
		new AutomationAgentThread("Launch Automation Agent").start();
	}
}
