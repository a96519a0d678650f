/*
 * Thread that waits two seconds and then sets every application frame back to the normal state
 * before repainting the main frame. An interrupt only cuts the wait short.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;

import java.awt.Frame;

final class RestoreWindowsThread extends Thread
{
	RestoreWindowsThread(ScenarioTableModel model, String name)
	{
		super(name);
	}

	@Override
	final public void run()
	{
		try {
			  // sleep for 2 seconds
			  Thread.sleep(2000);
			} catch (InterruptedException e) {}
		// restore all the windows
		Frame [] frames = Frame.getFrames();
		for (Frame frame : frames) {
			frame.setState(Frame.NORMAL);
		}
	    ApplicationController.getInstance().getFrame().repaint();
	}
}
