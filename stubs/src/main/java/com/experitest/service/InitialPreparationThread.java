// Stand-in for the library's thread that prepares the automation-assistant service.
package com.experitest.service;

public class InitialPreparationThread extends Thread {
	private final AutomationAssistantServiceConnector connector;

	public InitialPreparationThread(AutomationAssistantServiceConnector connector, String name) {
		super(name);
		this.connector = connector;
	}

	@Override
	public void run() {
		connector.initialPreparation();
	}
}
