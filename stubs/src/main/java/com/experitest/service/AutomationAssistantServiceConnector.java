// Stand-in for the library's link to the Windows automation-assistant service: the service is not
// there, so nothing is prepared.
package com.experitest.service;

import org.apache.log4j.Logger;

public class AutomationAssistantServiceConnector {
	private static final AutomationAssistantServiceConnector instance = new AutomationAssistantServiceConnector();

	public static AutomationAssistantServiceConnector getInstance() {
		return instance;
	}

	public void initialPreparation() {
		Logger.getLogger(AutomationAssistantServiceConnector.class).info("Automation assistant service not available");
	}
}
