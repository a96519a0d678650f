// Stand-in for the library's automation agent server (-auto): no server here; it says so and returns.
package com.experitest.testing;

import org.apache.log4j.Logger;

public class AutomationAgent {
	private static final AutomationAgent instance = new AutomationAgent();

	public static AutomationAgent getInstance() {
		return instance;
	}

	public void runServer() {
		Logger.getLogger(AutomationAgent.class).warn("Automation agent server not available");
	}
}
