/*
 * Exercises the File menu jobs against one running frame and model, started once by StudioFixture.
 * Each job blocks on modal dialogs, so it runs on a daemon thread: either directly, or inside
 * invokeAndWait when the job must own the event thread. The test thread finds the dialog, fills it
 * on the event thread, clicks, then joins the job with a time limit before checking files and
 * model. Every test shares the one model and builds its folders under StudioFixture.home with
 * project(), so each test makes its own project current before relying on it.
 */
package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.agent.AgentManager;

import talberen.actions.ImportProjectAction;
import talberen.actions.NewProjectAction;
import talberen.actions.OpenProjectFolderAction;
import talberen.actions.ProjectPropertiesAction;
import talberen.actions.ProjectSwitchAction;
import talberen.actions.RefreshProjectAction;
import talberen.agent.AgentPropertiesAction;
import talberen.model.Project;
import talberen.model.SceneManager;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

// The File menu's project and agent jobs on the running frame and model, settings in a throwaway home.
public class FileMenuJobsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		StudioFixture.start();
	}

	static StudioModel model()
	{
		return StudioModel.getInstance();
	}

	/**
	 * Returns the current project folder as an absolute path, the form the tests compare against
	 * with getAbsolutePath().
	 */
	static String current()
	{
		return model().getOrCreateProject().directory.getAbsolutePath();
	}

	/**
	 * Daemon threads let the JVM end even if a job is left blocked on a dialog after a failed
	 * check. Callers join with a limit rather than waiting forever.
	 */
	static Thread job(Runnable r)
	{
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Runs a job on the event thread, as the chooser inside must run (it loads folders there). */
	static Thread edtJob(Runnable r)
	{
		// The job blocks inside invokeAndWait on its own thread, so the test thread stays free to
		// drive the chooser while the job's modal dialog runs the event loop.
		return job(() -> {
			try
			{
				SwingUtilities.invokeAndWait(r);
			}
			catch (Exception e)
			{
				// Checked failures from invokeAndWait end only the job thread. The test learns of
				// them through its own later checks.
				throw new IllegalStateException(e);
			}
		});
	}

	/** A project folder with a zone named zone (if not null) and one scene, made current and loaded when open. */
	static File project(String name, String zone, boolean open) throws Exception
	{
		File dir = new File(StudioFixture.home, name);
		// Settings are written first, with version 2, so the folder counts as a project before any
		// zone or scene is added.
		new Project(null, dir, 2).saveSettings();
		if (zone != null)
			new ImageDocument(new File(dir, zone + ".xml"), zone, new ArrayList<ImageElement>(), null).save();
		new File(dir, "scenes").mkdirs();
		// Writes exactly one 4x4 scene image, which is why the switch test expects a scene count
		// of 1.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "scenes/scene.1.png"));
		if (open)
		{
			// The refresh loads the new folder's zones and scenes into the model. Without it, the
			// combo box would still hold the previous project's zones.
			model().setProject(Project.load(dir));
			model().refresh(null);
		}
		return dir;
	}

	/** Picks the folder in the file chooser the job shows. */
	static void choose(File dir) throws Exception
	{
		final JFileChooser[] c = new JFileChooser[1];
		// Scans every showing window, because the chooser sits in whatever dialog the job opened.
		// c[0] carries the found chooser into the event-thread step below.
		PopupAnswerer.await(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (c[0] = PopupAnswerer.find(w, JFileChooser.class, null)) != null)
					return true;
			return false;
		});
		StudioFixture.edt(() -> {
			// Selecting then approving closes the chooser as OK would, and returns the folder to
			// the waiting job.
			c[0].setSelectedFile(dir);
			c[0].approveSelection();
		});
	}

	@Test
	public void newProjectCreatesFolderAndDefaultZoneAndMakesItCurrentAndFirstRecent() throws Exception
	{
		File dir = new File(StudioFixture.home, "made");
		Thread t = job(() -> NewProjectAction.getInstance().performAction(null));
		// open waits for the dialog while the job thread stays blocked in performAction until OK
		// is clicked.
		ProjectPropertiesDialog d = StudioFixture.open(null, ProjectPropertiesDialog.class);
		StudioFixture.edt(() -> {
			d.projectPathField.setText(dir.getPath());
			d.descriptionArea.setText("made here");
			// The language key is set directly, bypassing the language chooser, which a later test
			// drives on its own.
			d.languageKey = "FRENCH";
			d.okButton.doClick();
		});
		// The checks come after the join, because the job thread writes the project settings and
		// the recent list.
		t.join(20000);
		assertEquals(dir.getAbsolutePath(), current());
		assertEquals(dir.getAbsolutePath(), model().getRecentProjects().get(0));
		assertEquals("made here", Project.load(dir).description);
		assertEquals("FRENCH", Project.load(dir).getProperty("language"));
		// A new project also gets a zone saved as default.xml, which must load back.
		assertNotNull(ImageDocument.load(new File(dir, "default.xml"), null, null));
	}

	@Test
	public void newProjectCancelledAfterPickingALanguageLeavesTheOpenProjectsLanguage() throws Exception
	{
		// The open project has no language property; it must still be null after the cancel. That
		// shows a language picked inside the new-project dialog is not applied to the project
		// already open.
		File open = project("left", null, true);
		Thread t = job(() -> NewProjectAction.getInstance().performAction(null));
		ProjectPropertiesDialog d = StudioFixture.open(null, ProjectPropertiesDialog.class);
		StudioFixture.popups.answer = JOptionPane.YES_OPTION; // takes the unlicensed language
		// chooseLanguage opens a modal dialog, so it runs through edtJob, leaving the test thread
		// free to pick in the list.
		edtJob(() -> ProjectPropertiesDialog.chooseLanguage(d));
		LanguageSelectionDialog l = StudioFixture.open(null, LanguageSelectionDialog.class);
		StudioFixture.edt(() -> l.list.setSelectedIndex(1));
		StudioFixture.click(l, UiUtils.getString("ok.Action.text"));
		// Waits until the dialog's selected language matches its key, so the cancel below happens
		// after the pick took effect.
		PopupAnswerer.await(() -> d.selectedLanguage != null && d.selectedLanguage.name().equals(d.languageKey));
		StudioFixture.click(d, UiUtils.getString("cancel.Action.text"));
		t.join(20000);
		assertEquals(open.getAbsolutePath(), current());
		assertEquals(null, Project.load(open).getProperty("language"));
	}

	@Test
	public void newProjectOkIsDisabledForAnEmptyPathOrAFolderThatIsAlreadyAProject() throws Exception
	{
		File existing = project("existing", null, false);
		File plain = new File(StudioFixture.home, "plain");
		StudioFixture.edt(() -> {
			// Built directly on the event thread. OK follows the path text on every change: an
			// existing project disables it, a folder not yet a project enables it, and empty
			// disables it.
			ProjectPropertiesDialog d = new ProjectPropertiesDialog(null, null, true, true);
			d.projectPathField.setText(existing.getPath());
			assertFalse(d.okButton.isEnabled());
			d.projectPathField.setText(plain.getPath());
			assertTrue(d.okButton.isEnabled());
			d.projectPathField.setText("");
			assertFalse(d.okButton.isEnabled());
			d.dispose();
		});
	}

	@Test
	public void switchProjectLoadsARecentProjectWithItsZonesAndScenes() throws Exception
	{
		File alpha = project("alpha", "login", true);
		// gamma is opened last, so it heads the recent list, which the switch dialog offers first.
		project("gamma", null, true);
		Thread t = job(() -> ProjectSwitchAction.getInstance().performAction(null));
		ProjectSwitchDialog d = StudioFixture.open(null, ProjectSwitchDialog.class);
		StudioFixture.edt(() -> {
			// the last project is offered first and can be taken at once
			assertTrue(d.pathField.getText().endsWith("gamma") && d.okButton.isEnabled());
			d.projectComboBox.setSelectedItem(alpha.getAbsolutePath());
			d.okButton.doClick();
		});
		t.join(20000);
		assertEquals(alpha.getAbsolutePath(), current());
		// the reload goes on behind the progress dialog
		PopupAnswerer.await(() -> ZoneComboBoxModel.getInstance().getElement("login") != null && SceneManager.getInstance().size() == 1);
	}

	@Test
	public void switchProjectToAPlainFolderAsksItsPropertiesAndMakesItAProject() throws Exception
	{
		// The folder exists but has no project settings, so switching to it makes the job ask for
		// the project's properties.
		File plain = new File(StudioFixture.home, "folder");
		plain.mkdirs();
		Thread t = job(() -> ProjectSwitchAction.getInstance().performAction(null));
		ProjectSwitchDialog s = StudioFixture.open(null, ProjectSwitchDialog.class);
		StudioFixture.edt(() -> {
			s.pathField.setText(plain.getPath());
			s.okButton.doClick();
		});
		ProjectPropertiesDialog d = StudioFixture.open(null, ProjectPropertiesDialog.class);
		StudioFixture.edt(() -> {
			d.descriptionArea.setText("was plain");
			d.languageKey = "FRENCH";
			d.okButton.doClick();
		});
		t.join(20000);
		assertEquals(plain.getAbsolutePath(), current());
		assertTrue(StudioModel.isProjectDirectory(plain));
		assertEquals("was plain", Project.load(plain).description);
		assertEquals("FRENCH", Project.load(plain).getProperty("language"));
	}

	@Test
	public void projectPropertiesWritesDescriptionLanguageAndSubstitutions() throws Exception
	{
		File dir = project("props", null, true);
		// The property keeps the path as typed (getPath), which is what the final check compares.
		File subst = new File(StudioFixture.home, "subst.properties");
		FileUtils.writeStringToFile(subst, "hello=bonjour\n", "UTF-8");
		Thread t = job(() -> ProjectPropertiesAction.getInstance().performAction(null));
		ProjectPropertiesDialog d = StudioFixture.open(null, ProjectPropertiesDialog.class);
		StudioFixture.edt(() -> {
			d.descriptionArea.setText("described");
			d.languageKey = "FRENCH";
			d.textSubstitutionsField.setText(subst.getPath());
			d.okButton.doClick();
		});
		t.join(20000);
		Project p = Project.load(dir);
		assertEquals("described", p.description);
		assertEquals("FRENCH", p.getProperty("language"));
		assertEquals(subst.getPath(), p.getProperty("text_substitutions"));
	}

	@Test
	public void textSubstitutionsChooserCancelledLeavesTheField() throws Exception
	{
		project("unsubst", null, true);
		Thread t = job(() -> ProjectPropertiesAction.getInstance().performAction(null));
		ProjectPropertiesDialog d = StudioFixture.open(null, ProjectPropertiesDialog.class);
		// The field's text is read before the chooser opens, so the check compares against
		// whatever the dialog loaded.
		String before = d.textSubstitutionsField.getText();
		Thread pick = edtJob(() -> ProjectPropertiesDialog.chooseTextSubstitutions(d));
		final JFileChooser[] c = new JFileChooser[1];
		PopupAnswerer.await(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (c[0] = PopupAnswerer.find(w, JFileChooser.class, null)) != null)
					return true;
			return false;
		});
		StudioFixture.edt(() -> {
			// A file is selected before cancelling, to show that a selection made in a cancelled
			// chooser is not taken.
			c[0].setSelectedFile(new File(StudioFixture.home, "other.properties"));
			c[0].cancelSelection();
		});
		pick.join(20000);
		assertEquals(before, d.textSubstitutionsField.getText());
		// The properties dialog is still open after the chooser. Cancelling it lets the job thread
		// end before the join.
		StudioFixture.click(d, UiUtils.getString("cancel.Action.text"));
		t.join(20000);
	}

	@Test
	public void refreshProjectAsksToSaveAChangedZoneAndCancelKeepsTheProjectOpen() throws Exception
	{
		project("refreshed", "login", true);
		ImageDocument zone = ZoneComboBoxModel.getInstance().getElement("login");
		// A changed zone makes the refresh ask to save it first.
		zone.setChanged(true);
		StudioFixture.popups.answer = JOptionPane.CANCEL_OPTION;
		RefreshProjectAction.getInstance().performAction(null);
		assertTrue(StudioFixture.popups.last().startsWith(UiUtils.getString("zoneManager.Dialog.title")));
		// With Cancel, no reload happens, so the very same ImageDocument object is still in the
		// model.
		assertSame(zone, ZoneComboBoxModel.getInstance().getElement("login"));

		StudioFixture.popups.answer = JOptionPane.YES_OPTION;
		RefreshProjectAction.getInstance().performAction(null);
		// YES saves the zone at once, clearing its changed flag. The reload finishes later, so the
		// test waits for a new document object under the same name.
		assertFalse(zone.isChanged());
		PopupAnswerer.await(() -> ZoneComboBoxModel.getInstance().getElement("login") != null
				&& ZoneComboBoxModel.getInstance().getElement("login") != zone);
	}

	@Test
	public void importProjectMergesZonesElementsImagesAndScenesAndShowsSummary() throws Exception
	{
		File src = project("source", null, false);
		// The zone points to images/ok.png, and that image's properties tie it to scene.7.png. An
		// import must therefore bring over the image, its properties and the scene it names.
		FileUtils.writeStringToFile(new File(src, "login.xml"),
				"<zone name=\"login\"><element name=\"ok\"><image file=\"images/ok.png\"/></element></zone>", "UTF-8");
		new File(src, "images").mkdirs();
		ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", new File(src, "images/ok.png"));
		FileUtils.writeStringToFile(new File(src, "images/ok.properties"), "scene=scene.7.png\n", "UTF-8");
		FileUtils.copyFile(new File(src, "scenes/scene.1.png"), new File(src, "scenes/scene.7.png"));
		File dst = project("target", null, true);
		// OK answers the summary popup the import shows at its end.
		StudioFixture.popups.answer = JOptionPane.OK_OPTION;
		Thread t = edtJob(() -> ImportProjectAction.getInstance().performAction(null));
		choose(src);
		t.join(20000);
		// The summary lists the imported zone "login" with its element "ok", after the title and
		// message texts.
		assertEquals(UiUtils.getString("projectMerge.Dialog.title2") + ": " + UiUtils.getString("projectMerge.Dialog.message5")
				+ "login (1): ok\n", StudioFixture.popups.last());
		assertTrue(new File(dst, "images/ok.png").isFile() && new File(dst, "images/ok.properties").isFile());
		assertTrue(new File(dst, "scenes/scene.7.png").isFile());
		// The zone is read only after the reload's progress dialog is gone, so its elements come
		// from the merged file.
		PopupAnswerer.await(() -> ZoneComboBoxModel.getInstance().getElement("login") != null && PopupAnswerer.showing(ProgressDialog.class) == null);
		assertEquals("ok", ZoneComboBoxModel.getInstance().getElement("login").getElements().get(0).getName());
	}

	@Test
	public void importProjectRefusesANonProjectFolderOneWithoutZonesAndTheCurrentProject() throws Exception
	{
		File dst = project("current", null, true);
		File noZones = new File(StudioFixture.home, "nozones");
		// The folder has a project file but no zone files, which leads to a refusal of its own.
		FileUtils.writeStringToFile(new File(noZones, ".project"), "version=2\n", "UTF-8");
		// (a missing folder can't be approved in the chooser)
		File[] folders = { StudioFixture.home, dst, noZones };
		String[] keys = { "projectMerge.Dialog.message2", "projectMerge.Dialog.message3", "projectMerge.Dialog.message4" };
		StudioFixture.popups.answer = JOptionPane.OK_OPTION;
		for (int i = 0; i < folders.length; i++)
		{
			Thread t = edtJob(() -> ImportProjectAction.getInstance().performAction(null));
			choose(folders[i]);
			t.join(20000);
			assertEquals(UiUtils.getString("projectMerge.Dialog.title1") + ": " + UiUtils.getString(keys[i], folders[i].getAbsolutePath()),
					StudioFixture.popups.last().replace("\n", ""));
		}
		// None of the refused imports may change the current project.
		assertEquals(dst.getAbsolutePath(), current());
	}

	@Test
	public void openProjectFolderHandsItToTheDesktopAndReportsWhatFails() throws Exception
	{
		File dir = project("opened", null, true);
		// Collects what this logger writes from now on, so the failure below can be checked
		// without it being thrown.
		List<String> lines = ShownWindows.record(Logger.getLogger(OpenProjectFolderAction.class));
		OpenProjectFolderAction.getInstance().performAction(null);
		// this machine has no program to show a folder: the failure is logged, not thrown
		assertTrue(lines.toString(), lines.size() == 1 && lines.get(0).contains(dir.getAbsolutePath()));
	}

	@Test
	public void agentPropertiesSavesThePortAndStartAndStopChangeTheAgentRow() throws Exception
	{
		Thread t = job(() -> AgentPropertiesAction.getInstance().performAction(null));
		AgentsConfigDialog d = StudioFixture.open(null, AgentsConfigDialog.class);
		SpinnerRowWidgets[] rows = StudioFixture.field(d, "agentRows");
		// Changing the spinner writes the port at once as agent.1.port: row 0 is agent #1.
		StudioFixture.edt(() -> rows[0].spinner.setValue(9101));
		assertEquals("9101", model().getSetting("agent.1.port"));
		assertEquals(9101, StudioModel.getAgentPort());
		// Apply starts agent 0 and swaps which of the row's two buttons is enabled; Close reverses
		// both.
		StudioFixture.edt(() -> rows[0].applyButton.doClick());
		assertTrue(AgentManager.getInstance().isRunning(0));
		assertTrue(rows[0].closeButton.isEnabled() && !rows[0].applyButton.isEnabled());
		assertEquals("Agent #1 (port 9101)", rows[0].titleLabel.getText());
		StudioFixture.edt(() -> rows[0].closeButton.doClick());
		assertFalse(AgentManager.getInstance().isRunning(0));
		assertTrue(!rows[0].closeButton.isEnabled() && rows[0].applyButton.isEnabled());
		assertFalse(rows[1].spinner.isEnabled());
		StudioFixture.edt(() -> d.okButton.doClick());
		// OK ends the dialog, so the job thread finishes within the join.
		t.join(5000);
		assertFalse(d.isShowing());
	}
}
