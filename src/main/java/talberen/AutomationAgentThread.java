/*
 * Runs the automation agent server, then registers screen-capture OCR support with the image agent
 * controller.
 */
package talberen;

import com.experitest.testing.AutomationAgent;
import com.experitest.image.agent.Controller;

final class AutomationAgentThread extends Thread {

	AutomationAgentThread(String name) {
		super(name);
	}

	@Override
	public final void run() {
		try {
			AutomationAgentStarter._log.info("Running automation agent");
			AutomationAgent.getInstance().runServer();
			// Reached only after runServer returns; if it throws, OCR support is never registered.
			Controller.setOcrSupport(new ScreenOcrSupport(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
