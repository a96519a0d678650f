/*
 * Drives support-data collection inside a temporary home folder and checks the zip it writes, the
 * refusal of a destination in a folder that does not exist, and the dialog's rule for enabling
 * Save. Class setup points user.home at a fresh temp directory before the application starts,
 * stores one setting and writes a known studio.log into the install folder; the first test expects
 * to find both in the zip.
 */
package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;

import talberen.actions.CollectSupportDataAction;
import talberen.model.StudioModel;

public class SupportDataTest {
	/**
	 * Temporary directory used as user.home; the app file and the zip of the first test are
	 * created inside it.
	 */
	private static File home;

	@BeforeClass
	public static void home() throws Exception {
		home = Files.createTempDirectory("support").toFile();
		// Set before the application starts, so anything it derives from user.home points into the
		// temp folder.
		System.setProperty("user.home", home.getPath());
		TalbeRenApp.getApp();
		StudioModel.getInstance().putSetting("launch.report", "true");
		// Written before any test runs, so the zipped studio.log has known content.
		Files.write(new File(StudioModel.getInstallDir(), "studio.log").toPath(), "a log line".getBytes());
	}

	@Test
	public void theZipHoldsTheTextsLogsSettingsProjectAndApp() throws Exception {
		File app = new File(home, "demo.apk");
		Files.write(app.toPath(), new byte[] { 1 });
		File dest = new File(home, "support");
		// The destination is named support with no extension, yet the test opens support.zip, so
		// the saved file gets .zip added.
		CollectSupportDataAction.getInstance().saveSupportData(true, dest, app, null, "the scenario", "it works", "it fails", null);
		Map<String, String> zip = new TreeMap<String, String>();
		try (ZipFile file = new ZipFile(new File(home, "support.zip"))) {
			// Every entry, the one-byte app file included, is read as UTF-8 text into a map sorted
			// by entry name.
			for (ZipEntry e : java.util.Collections.list(file.entries())) {
				zip.put(e.getName(), IOUtils.toString(file.getInputStream(e), StandardCharsets.UTF_8));
			}
		}
		String info = zip.get("information.txt");
		// The text must end with the actual-results line and its newline, so that field is written
		// last.
		assertTrue(info.contains("Scenario: the scenario") && info.contains("Expected Results: it works") && info.endsWith("Actual Results: it fails\n"));
		assertEquals("a log line", zip.get("studio.log"));
		assertTrue(zip.get("app.properties").contains("launch.report=true"));
		// The chosen app file is stored under its own name with an app_ prefix.
		assertTrue(zip.containsKey("app_demo.apk"));
		String project = StudioModel.getInstance().getOrCreateProject().directory.getName();
		// The project folder's files are stored under proj_dir_ followed by the project
		// directory's name.
		assertTrue(zip.keySet().stream().anyMatch(n -> n.startsWith("proj_dir_" + project + "/")));
	}

	@Test
	public void aDestinationInAMissingFolderIsRefusedWithItsMessage() {
		// Recording starts before the call, so the logged failure is the first line captured.
		List<String> logged = ShownWindows.record(Logger.getLogger(CollectSupportDataAction.class));
		File dest = new File(home, "no/such/folder/support.zip");
		CollectSupportDataAction.getInstance().saveSupportData(false, dest, null, null, "s", "e", "a", null);
		assertFalse(dest.exists());
		// The failure is logged rather than thrown, and its message begins with the
		// FileNotFoundException raised for the destination.
		assertTrue(logged.get(0).startsWith("Can't zip or delete files java.io.FileNotFoundException"));
	}

	@Test
	public void saveNeedsAllThreeTextsAndTheChosenAppFile() throws Exception {
		// The dialog is built, filled and clicked on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> {
			SupportDataDialog dialog = new SupportDataDialog(null);
			dialog.scenarioArea.setText("s");
			dialog.expectedArea.setText("e");
			// With two of the three texts filled, Save stays off.
			assertFalse(dialog.saveButton.isEnabled());
			dialog.actualArea.setText("a");
			assertTrue(dialog.saveButton.isEnabled());
			// Ticking the app-file option with no file chosen turns Save off again, and the dialog
			// is not confirmed.
			dialog.appFileCheckBox.doClick();
			assertFalse(dialog.saveButton.isEnabled() || dialog.confirmed);
			dialog.dispose();
		});
	}
}
