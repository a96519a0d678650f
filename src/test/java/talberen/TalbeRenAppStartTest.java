/*
 * Starts the program through its main entry path with an agents file and an -app setting override,
 * then checks the main frame's visible menus, the settings taken from the arguments, and that the
 * background threads startup launches log no unexpected exception. A second test runs the dump
 * launcher with a URL lacking a scene path and checks that its failure is not reported as another
 * launcher holding the lock. In both tests the logger is recorded before the run, so every line it
 * writes is captured.
 */
package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.StudioModel;

public class TalbeRenAppStartTest
{
	/**
	 * A fresh folder for each test, used as user.home and to hold the agents file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainShowsMainFrameWithMenusAgentsFileAndAppOverride() throws Exception
	{
		System.setProperty("user.home", tmp.getRoot().getPath());
		File agents = tmp.newFile("agents.properties");
		// Two agents: the asserts below expect the first's port and licence in agent.port and
		// floating.defaults, and the second's in agent.2.port and floating.defaults.1.
		FileUtils.writeStringToFile(agents, "agents.count=2\nagent.1.port=8895\nagent.1.license=automation\n"
				+ "agent.2.port=8896\nagent.2.license=manual\n", "UTF-8");
		List<String> errors = ShownWindows.record(Logger.getLogger(TalbeRenApp.class));
		// main's own start, waiting until startup() has run to its end
		TalbeRenApp.runWithMonitor(new String[] { "-agents-properties-file=" + agents, "-app", "check.updates=a=b" });

		final MainFrame2 frame = ApplicationController.getInstance().getFrame();
		// The frame can exist before it is shown, so the test waits until it is showing.
		PopupAnswerer.await(() -> frame.isShowing());
		assertEquals(MainFrame2.class, frame.getClass());
		final List<String> menus = new ArrayList<String>();
		// The menu bar is read on the event thread; only visible JMenu entries are listed, by
		// their text.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < frame.menuBar.getMenuCount(); i++)
				if (frame.menuBar.getMenu(i) instanceof JMenu && frame.menuBar.getMenu(i).isVisible())
					menus.add(frame.menuBar.getMenu(i).getText());
		});
		assertEquals("File", menus.get(0));
		assertEquals("Help", menus.get(menus.size() - 1));
		// The list itself is the failure message, so a failure shows which menus were found.
		assertTrue(menus.toString(), menus.size() >= 6 && !menus.contains("") && !menus.contains(null));

		StudioModel model = StudioModel.getInstance();
		assertEquals("8895", model.getSetting("agent.port"));
		assertEquals("automation", model.getSetting("floating.defaults"));
		assertEquals("8896", model.getSetting("agent.2.port"));
		assertEquals("manual", model.getSetting("floating.defaults.1"));
		// The -app value check.updates=a=b is split at the first equals sign only, so the setting
		// keeps a=b.
		assertEquals("a=b", model.getSetting("check.updates"));
		assertTrue(TalbeRenApp.skipFeaturesChoose);

		// the threads startup() starts fail soft here (no tray, no browser): nothing uncaught
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().matches("Init tray|getting started|imp-smpl-apps|IOS bridge init|Check kies and htc sync"))
				t.join(10000);
		// Checked after each named thread has ended or its 10-second join has run out.
		assertTrue(errors.toString(), !errors.toString().contains("unexpected exception"));
	}

	@Test
	public void dumpLauncherFailingOnItsUrlDoesNotWaitForAnotherLauncher()
	{
		// Recorded before main runs, so a lock-conflict message would be captured.
		List<String> errors = ShownWindows.record(Logger.getLogger(TalbeRenApp.class));
		// no scene path in the URL: the display task fails under the lock it took
		EridumpLauncher.main(new String[] { "-display_dump", "http://localhost/dump?projectPath=demo" });
		assertTrue(errors.toString(), !errors.toString().contains("Another eridumpLauncher"));
	}
}
