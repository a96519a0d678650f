/*
 * Tests the log panel's toolbar: clear, configure and pause. The toolbar and text pane are taken
 * once from LogManager's log pane after the app starts. Lines are written through LogManager.log
 * with source "Test Executor" at Info severity. The tests share LogManager's settings and text, so
 * each one that checks text clicks clear first.
 */
package talberen.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import talberen.ShownWindows;
import talberen.TalbeRenApp;
import talberen.model.Project;
import talberen.model.StudioModel;

public class LogPanelTest {
	private static LogToolBar bar;
	private static JTextPane text;

	@BeforeClass
	public static void home() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("log").toString());
		TalbeRenApp.getApp();
		// Toolbar component 0 is the clear button and component 2 opens the configuration dialog.
		bar = (LogToolBar) LogManager.getInstance().logPane.getComponent(0);
		text = LogManager.getInstance().logPane.logPane.textPane;
	}

	private static void log(String line) {
		LogManager.getInstance().log("Test Executor", line, Severity.Info);
	}

	@Test
	public void clearEmptiesTheLog() {
		log("hello");
		((AbstractButton) bar.getComponent(0)).doClick();
		assertEquals("", text.getText());
	}

	@Test
	public void configureWritesTheLogSettingsToTheProjectAndTheColumnsFollow() throws Exception {
		// The configuration dialog is opened later on the event thread so that ShownWindows.await
		// can pick it up from this thread.
		SwingUtilities.invokeLater(() -> ((AbstractButton) bar.getComponent(2)).doClick());
		final LogConfigDialog dialog = ShownWindows.await(LogConfigDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.timeCheck.setSelected(false);
			dialog.sourceCheck.setSelected(true);
			dialog.severityCheck.setSelected(true);
			dialog.okButton.doClick();
		});
		// The empty task lets the work queued by OK finish before the project properties are read.
		SwingUtilities.invokeAndWait(() -> {
		});
		Project project = StudioModel.getInstance().getOrCreateProject();
		assertEquals("false", project.getProperty("Log.timeCB"));
		assertEquals("true", project.getProperty("Log.sourceCB"));
		assertEquals("Info", project.getProperty("Log.generalSeverity"));
		((AbstractButton) bar.getComponent(0)).doClick();
		log("hi");
		// With the time column off and the source and severity columns on, a line is laid out as
		// severity, source and message, separated by tabs. The space in "Test Executor" becomes an
		// underscore.
		assertEquals("Info\tTest_Executor\thi\n", text.getText());
	}

	@Test
	public void pauseKeepsTheViewAndResumingScrollsToTheEnd() {
		((AbstractButton) bar.getComponent(0)).doClick();
		bar.pauseCheckBox.doClick();
		// Pausing turns off the settings' defaultEnabled flag.
		assertFalse(LogManager.getInstance().settings.defaultEnabled);
		log("one");
		// While paused, new lines do not move the caret, so it stays at 0 after the clear.
		assertEquals(0, text.getCaretPosition());
		bar.pauseCheckBox.doClick();
		log("two");
		// Once resumed, the next line moves the caret to the end of the document.
		assertEquals(text.getDocument().getLength(), text.getCaretPosition());
	}
}
