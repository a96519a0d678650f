/*
 * Builds the old-UI frame in manual mode and checks that its event thread goes idle within five
 * seconds of being built.
 */
package talberen.app.frame;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;

// -manual -oldui: the old window, as the program builds it.
public class OldUiFrameTest {
	@Test
	public void theOldWindowAnswersAsSoonAsItIsBuilt() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("oldui").toString());
		TalbeRenApp.manualMode = true;
		TalbeRenApp.oldUiMode = true;
		TalbeRenApp.getApp();
		SwingUtilities.invokeAndWait(() -> ApplicationController.getInstance().loadApplicationFrame());
		assertTrue(ApplicationController.getInstance().getFrame() instanceof MainFrame);
		// An empty invokeAndWait returns only when the event thread has run everything queued
		// before it, so the elapsed time shows how long the frame keeps that thread busy.
		long start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(System.currentTimeMillis() - start < 5000);
	}
}
