/*
 * Process-wide model behind the studio UI: it keeps the open project, current scene and current
 * image, and broadcasts every change to an ordered list of ModelListener objects. setupActions
 * registers the actions, views and services at startup, waits for the main frame, and then
 * announces the project chosen by getOrCreateProject, which reopens the most recent project or
 * creates a default one. Settings come from the SettingsStore base, layered with in-memory
 * overrides and removals; the recent-projects list and the agent port are kept as settings.
 * closeProject lets each listener veto before the state is cleared.
 */
package talberen.model;

import com.experitest.License.LicenseManager3;
import com.experitest.device.DeviceManager;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageModelObserver;
import com.experitest.image.ScanningType;
import com.experitest.image.compare.AdvanceSimilarityComparator;
import com.experitest.image.compare.ColorGridComparator;
import com.experitest.image.compare.ContrastComparator;
import com.experitest.image.compare.SimilarityComparator;
import com.experitest.image.compare.SizeToleranceComparator;
import com.experitest.image.compare.StrictComparator;
import com.experitest.image.view.ImageViewObserver;
import com.experitest.settings.SettingsStore;
import com.experitest.utils.ChangeEvent2;
import com.experitest.utils.SystemUtils2;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.SceneCanvas;
import talberen.UiUtils;
import talberen.actions.AddDeviceAction;
import talberen.actions.CaptureAction;
import talberen.actions.DeactivateAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExtractElementAction;
import talberen.actions.ExtractOcrTextAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.LastSceneAction;
import talberen.actions.ExtractColorAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveZoneAction;
import talberen.actions.NewProjectAction;
import talberen.actions.NewZoneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.ObjEditAction;
import talberen.actions.PreviousSceneAction;
import talberen.actions.QtpExportAction;
import talberen.actions.ResetDeviceBridgeAction;
import talberen.actions.SaveZoneAction;
import talberen.actions.SwitchWindowAction;
import talberen.actions.ToTextAction;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame;
import talberen.app.status.StatusBar;
import talberen.log.LogConfig;
import talberen.log.LogManager;
import talberen.log.LogPane;
import talberen.log.LogPanel;
import talberen.scriptbuilder.ScenarioTableModel;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.ScriptBuilderState;
import talberen.scriptbuilder.ScriptRunner;
import talberen.scriptbuilder.ShowCodeAction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.python.google.common.io.Files;

public class StudioModel extends SettingsStore {

	/**
	 * Created eagerly when the class loads, so the constructor has run before any caller reaches
	 * getInstance().
	 */
	private static StudioModel instance = new StudioModel();

	/**
	 * Upper bound on the recent-projects list; setProject cuts the list to this many entries.
	 */
	private int maxRecentProjects = 6;

	/**
	 * Session-only layer over the stored settings, created on the first setOverride call; nothing
	 * in this class writes it or removedKeys to disk.
	 */
	private Properties overrideProperties = null;
	private ArrayList<String> removedKeys = null;
	/**
	 * Notification order is registration order; addListener keeps each listener at most once.
	 */
	private ArrayList<ModelListener> listeners = new ArrayList<ModelListener>();
	/**
	 * Null until getOrCreateProject or setProject fills it, and again after closeProject.
	 */
	private Project project = null;
	/**
	 * Public fields; assigning scene or currentImage directly skips the listener notification that
	 * setScene and setCurrentImage perform.
	 */
	public Scene scene;
	public ImageDocument currentImage;

	/**
	 * Makes this instance SettingsStore.activeStore and loads the default settings before any
	 * getter is used.
	 */
	private StudioModel() {
		appId = TalbeRenApp.productId;
		defaults = loadDefaults();
		SettingsStore.activeStore = this;
	}

	public static StudioModel getInstance() {
		return instance;
	}

	public static ScanningType getComparatorByName(String name) {
		// each comparator is set up before its name is compared
		StrictComparator.getInstance();
		if (name.equals("Strict")) {
			return StrictComparator.getInstance();
		}
		ContrastComparator.getInstance();
		if (name.equals("Contrast")) {
			return ContrastComparator.getInstance();
		}
		SimilarityComparator.getInstance();
		if (name.equals("Similarity")) {
			return SimilarityComparator.getInstance();
		}
		AdvanceSimilarityComparator.getInstance();
		if (name.equals("Advance Similarity")) {
			return AdvanceSimilarityComparator.getInstance();
		}
		ColorGridComparator.getInstance();
		if (name.equals("ColorGrid")) {
			return ColorGridComparator.getInstance();
		}
		SizeToleranceComparator.getInstance();
		if (name.equals("Size Tolerance")) {
			return SizeToleranceComparator.getInstance();
		}
		return null;
	}

	public static String getSalesEmail() {
		return "sales@vendor.example";
	}

	public static String getSupportEmail() {
		return "support@vendor.example";
	}

	/**
	 * Blocks the calling thread until the frame exists, so it must not run on the thread that
	 * builds the frame.
	 */
	public final void setupActions(ChangeEvent2 changeEvent) {
		// ZoneComboBoxModel also listens to the script runner, besides this model.
		ScriptRunner.getInstance().addListener(
				ZoneComboBoxModel.getInstance());
		addListener(ScenarioTableModel.getInstance());
		addListener(ZoneComboBoxModel.getInstance());
		addListener(CaptureAction.getInstance());
		addListener(AddDeviceAction.getInstance());
		addListener(SwitchWindowAction.getInstance());
		addListener(DeleteElementAction.getInstance());
		addListener(DeleteSceneAction.getInstance());
		addListener(EditZoneAction.getInstance());
		addListener(ExtractElementAction.getInstance());
		// The stay-awake service is registered everywhere except macOS.
		if (!SystemUtils2.isMac()) {
			addListener(StayAwakeService.getInstance());
		}
		addListener(ExtractOcrTextAction.getInstance());
		addListener(ExtractColorAction.getInstance());
		addListener(MoveZoneAction.getInstance());
		addListener(FirstSceneAction.getInstance());
		addListener(NextSceneAction.getInstance());
		addListener(PreviousSceneAction.getInstance());
		addListener(LastSceneAction.getInstance());
		addListener(ObjEditAction.getInstance());
		addListener(MoveObjectUpAction.getInstance());
		addListener(MoveObjectDownAction.getInstance());
		addListener(SaveZoneAction.getInstance());
		addListener(NewZoneAction.getInstance());
		addListener(QtpExportAction.getInstance());
		addListener(DeleteZoneAction.getInstance());
		addListener(ToTextAction.getInstance());
		// Re-adding an action already registered above only moves it to the end of the
		// notification order, since addListener removes it first.
		addListener(MoveObjectUpAction.getInstance());
		addListener(MoveObjectDownAction.getInstance());
		addListener(SceneManager.getInstance());
		addListener(ObjectTableModel.getInstance());
		addListener(ImageModelObserver.getInstance());
		addListener(ScriptBuilder2.getInstance());
		addListener(DeviceManager.getInstance());
		addListener(ScriptBuilderState.getInstance());
		addListener(ShowCodeAction.getInstance());
		addListener(ImageViewObserver.getInstance());
		addListener(ResetDeviceBridgeAction.getInstance());
		addListener(DeactivateAction.getInstance());
		// Waits in 2-second steps until the frame exists, before its canvas is registered.
		while (ApplicationController.getInstance().getFrame() == null) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
		// The canvas is registered after every listener above, so it hears each event after them.
		addListener(ApplicationController.getInstance().getFrame().canvasPanel);
		// For a frame other than MainFrame, the status bar also listens to the canvas directly.
		if (!(ApplicationController.getInstance().getFrame() instanceof MainFrame)) {
			SceneCanvas canvas = ApplicationController.getInstance().getFrame().canvasPanel;
			StatusBar statusBar = ApplicationController.getInstance().getFrame().statusPanel;
			canvas.listeners.add(statusBar);
		}
		// In manual mode no project is announced here; otherwise the chosen project goes to each
		// listener, and one listener's exception is logged without stopping the others.
		if (!TalbeRenApp.manualMode) {
			Project currentProject = getOrCreateProject();
			for (ModelListener listener : listeners) {
				if (listener != null) {
					try {
						listener.onProjectChanged(currentProject, changeEvent);
					} catch (Exception e) {
						Logger.getLogger(StudioModel.class).error("Project change error", e);
					}
				}
			}
			System.gc();
		}
	}

	/**
	 * Loads the project again (from disk when it was closed) and hands it to every listener with
	 * the given progress, so that scenes, zones and the last script load. One listener's failure is
	 * logged and does not stop the rest.
	 */
	public final void refresh(ChangeEvent2 progress) {
		Project currentProject = getOrCreateProject();
		// Iterates a copy, so a listener may add or remove listeners during onProjectChanged
		// without breaking the loop.
		for (ModelListener listener : new ArrayList<ModelListener>(listeners)) {
			if (listener != null) {
				try {
					listener.onProjectChanged(currentProject, progress);
				} catch (Exception e) {
					Logger.getLogger(StudioModel.class).error("Project change error", e);
				}
			}
		}
		System.gc();
	}

	/**
	 * Enabled unless the setting is exactly "false", so a missing key counts as enabled.
	 */
	public final boolean isLaunchReportEnabled() {
		return !"false".equals(getSetting("launch.report"));
	}

	/**
	 * Same rule as isLaunchReportEnabled, applied to the session-ID setting.
	 */
	public final boolean isSessionIdEnabled() {
		return !"false".equals(getSetting("useSessionID"));
	}

	public static boolean isFeatureDisabled() {
		return false;
	}

	/**
	 * Asks each listener in order; the first that answers false cancels the close and later
	 * listeners are not asked. A listener that throws is logged and counts as agreeing.
	 */
	public final boolean closeProject(boolean showQuestion) {
		for (ModelListener listener : listeners) {
			try {
				if (listener != null && !listener.onClosing(showQuestion)) {
					return false;
				}
			} catch (Exception e) {
				ErrorLogger.getInstance().logException(e);
			}
		}
		// Listeners are told that no scene and no image are shown before the project reference is
		// dropped.
		setScene(null);
		setCurrentImage(null);
		project = null;
		scene = null;
		currentImage = null;
		System.gc();
		return true;
	}

	public final void setScene(Scene scene) {
		this.scene = scene;
		fireSceneChanged(scene);
	}

	/**
	 * Unlike the project broadcast, an exception from any listener aborts the loop and is rethrown
	 * wrapped in a RuntimeException; the scene, image and selection broadcasts below do the same.
	 */
	public final void notifyStatus(String str) {
		try {
			for (ModelListener listener : listeners) {
				if (listener != null) {
					listener.onStatus(str);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Synchronized on the model, so it shares a lock with getOrCreateProject and setProject.
	 */
	private synchronized void fireSceneChanged(Scene scene) {
		try {
			for (ModelListener listener : listeners) {
				if (listener != null) {
					listener.onSceneChanged(scene);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the stored settings on every call, then lays the overrides on top and deletes removed
	 * keys. A key passed to setOverride with null stays hidden even if a value is later set for
	 * it, because removals are applied after overrides and are never undone.
	 */
	public final String getSetting(String name) {
		Properties properties = loadSettings();
		if (overrideProperties != null) {
			properties.putAll(overrideProperties);
		}
		if (removedKeys != null) {
			for (String key : removedKeys) {
				properties.remove(key);
			}
		}
		return properties.getProperty(name);
	}

	/**
	 * Rewrites app.properties without agent port lines and floating.defaults lines, via a
	 * temporary file that is then moved over the original. For example agent.port=8889,
	 * agent.2.port=9000 and floating.defaults.1=x are dropped, while other lines are copied with
	 * the license manager's line separator. Any error stops the rewrite and is ignored.
	 */
	public static void removeStalePortSettings() {
		// Each file is looked up in the user directory first and falls back to the install
		// directory.
		File propsFile = new File(getUserDir(), "app.properties");
		File tmpPropsFile = new File(getUserDir(), "app.properties.tmp");
		if (!propsFile.exists()) {
			propsFile = new File(getInstallDir(), "app.properties");
		}
		if (!tmpPropsFile.exists()) {
			tmpPropsFile = new File(getInstallDir(), "app.properties.tmp");
		}
		if (propsFile.exists()) {
			BufferedWriter writer = null;
			BufferedReader reader = null;
			String line;
			try {
				reader = new BufferedReader(new FileReader(propsFile));
				writer = new BufferedWriter(new FileWriter(tmpPropsFile));
				String regex = "(agent\\.(\\d)*(\\.)*port=(.)*)|(floating\\.defaults\\.(\\d)*=(.)*)";
				while ((line = reader.readLine()) != null) {
					if (!line.matches(regex)) {
						writer.write(line + LicenseManager3.LINE_SEPARATOR);
					}
				}
				// Both streams are closed before the move so the temporary file is complete;
				// closing them again in the finally block has no effect.
				writer.close();
				reader.close();
				Files.move(tmpPropsFile, propsFile);
			} catch (Exception e) {
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
				}
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Reads app.properties from the user directory, or from the install directory when the user
	 * file is absent; with neither file the result is empty. A read failure becomes a
	 * RuntimeException. With override true the session overrides and removals are applied exactly
	 * as in getSetting.
	 */
	public final Properties loadProperties(boolean override) {
		File file = new File(getUserDir(), "app.properties");
		if (!file.exists()) {
			file = new File(getInstallDir(), "app.properties");
		}
		if (file.exists()) {
			Properties properties = new Properties();
			try {
				FileReader fr = new FileReader(file);
				try {
					properties.load(fr);
				} finally {
					fr.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (override) {
				if (overrideProperties != null) {
					properties.putAll(overrideProperties);
				}
				if (removedKeys != null) {
					for (String key : removedKeys) {
						properties.remove(key);
					}
				}
			}
			return properties;
		} else {
			return new Properties();
		}
	}

	/**
	 * Synchronized so two callers cannot both create the project. In manual mode the project
	 * always lives in a fixed folder under the user's home workspace.
	 */
	public final synchronized Project getOrCreateProject() {
		if (TalbeRenApp.manualMode) {
			if (project == null) {
				File file = new File(System.getProperty("user.home") + File.separator + "workspace" + File.separator
						+ "m_project");
				file.mkdirs();
				project = new Project(null, file, -1);
			}
			return project;
		}
		// Otherwise the first entry of the recent list is reopened if its directory still exists,
		// reading name, description and platform from the project's properties.
		if (project == null) {
			Vector<String> lastProjects = getRecentProjects();
			String lastProject = null;
			if (lastProjects.size() > 0) {
				lastProject = (String) lastProjects.elementAt(0);
			}
			if (lastProject != null && new File(lastProject).exists()) {
				project = new Project(null, new File(lastProject), -1);
				project.applicationName = project.getProperty("app.name");
				project.description = project.getProperty("description");
				project.getVersion();
				String platformName = project.getProperty("platform");
				if (platformName != null) {
					// The stored platform name must match a constant exactly; valueOf throws
					// IllegalArgumentException for any other value.
					if (Platform.valueOf(platformName) != null) {
						project.platform = Platform.valueOf(platformName);
					}
				}
			} else {
				// With no usable recent project, a default folder project1 is created, put first
				// in the recent list and saved, and the new-project action is run.
				File newWorkspace = new File(System.getProperty("user.home") + File.separator + "workspace"
						+ File.separator + "project1");
				newWorkspace.mkdirs();
				lastProjects.add(0, newWorkspace.getAbsolutePath());
				saveRecentProjects(lastProjects);
				project = new Project(null, newWorkspace, 2);
				NewProjectAction.getInstance().newProject(false);
			}
		}
		return project;
	}

	/**
	 * Moves the project's folder to the front of the recent list, dropping any older copy of it;
	 * with six entries already stored, a new folder makes seven and setSize drops the oldest. A
	 * project with no directory leaves the list as it was, but it is still saved.
	 */
	public final synchronized void setProject(Project project) {
		this.project = project;
		Vector<String> lastProjects = getRecentProjects();
		if (project.directory != null) {
			lastProjects.remove(project.directory.getAbsolutePath());
			lastProjects.add(0, project.directory.getAbsolutePath());
			if (lastProjects.size() > maxRecentProjects) {
				lastProjects.setSize(maxRecentProjects);
			}
		}
		saveRecentProjects(lastProjects);
		if (project.applicationName != null) {
			project.setProperty("app.name", project.applicationName);
		}
		// Reloads the log settings, falling back to defaults if loading fails, and clears the
		// visible log text; failures while clearing the pane are ignored.
		LogManager lm = LogManager.getInstance();
		lm.settings = new LogConfig();
		try {
			lm.settings.load();
		} catch (Exception e) {
			lm.resetDefaults();
		}
		try {
			LogPanel logPanel = LogManager.getInstance().logPane;
			LogPane logPane = logPanel.logPane;
			logPane.setVisible(false);
			logPane.textPane.setText("");
			logPane.repaint();
			logPane.setVisible(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes every alias.* key from app.properties. It reads without overrides so the session
	 * layer is not written out, and it writes to the user-directory file even when the values were
	 * read from the install directory.
	 */
	public final void removeAliases() {
		File file = new File(getUserDir(), "app.properties");
		Properties properties = loadProperties(false);
		ArrayList<String> removed = new ArrayList<String>();
		// Keys are collected first and removed afterwards, because removing from the Properties
		// while iterating its key set would throw ConcurrentModificationException.
		for (Object key : properties.keySet()) {
			if (key.toString().startsWith("alias.")) {
				removed.add(key.toString());
			}
		}
		for (String key : removed) {
			properties.remove(key);
		}
		FileWriter fw = null;
		try {
			fw = new FileWriter(file);
			properties.store(fw, null);
		} catch (IOException e) {
			ErrorLogger.getInstance().logException(e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Falls back to 8889 when the setting is missing or not a whole number; "abc", for example,
	 * yields 8889.
	 */
	public static int getAgentPort() {
		String portStr = instance.getSetting("agent.port");
		int port = 8889;
		if (portStr != null) {
			try {
				port = Integer.parseInt(portStr);
			} catch (Exception ex) {
			}
		}
		return port;
	}

	public static void setAgentPort(int port) {
		instance.putSetting("agent.port", Integer.toString(port));
	}

	/**
	 * Removing before adding keeps one entry per listener and moves a re-added listener to the end
	 * of the order.
	 */
	public final void addListener(ModelListener listener) {
		listeners.remove(listener);
		listeners.add(listener);
	}

	public final void removeListener(ModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Builds the path from the install directory whether or not the file exists; only the file
	 * name depends on Windows.
	 */
	public static String getAdbPath() {
		File binDir = new File(getInstallDir(), "bin");
		File adbDir = new File(binDir, "adb");
		String path = null;
		if (SystemUtils2.isWindows()) {
			path = new File(adbDir, "adb.exe").getAbsolutePath();
		} else {
			path = new File(adbDir, "adb").getAbsolutePath();
		}
		return path;
	}

	/**
	 * Counts up from project1 and returns the first folder that does not exist yet, without
	 * creating it; if project1 and project2 exist, the result is project3.
	 */
	public static File findFreeProjectDir() {
		File newProject;
		int i = 1;
		do {
			newProject = new File(System.getProperty("user.home") + File.separator + "workspace" + File.separator
					+ "project" + i);
			i++;
		} while (newProject.exists());
		return newProject;
	}

	/**
	 * Replaces the current document and sends it through onImageChanged; fireImageChanged below
	 * instead reports edits through onImageUpdated without changing currentImage.
	 */
	public final void setCurrentImage(ImageDocument currentImage) {
		this.currentImage = currentImage;
		ImageDocument image = currentImage;
		try {
			for (ModelListener listener : listeners) {
				if (listener != null) {
					listener.onImageChanged(image);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A null or empty selection is printed as null and still broadcast unchanged to listeners.
	 */
	public final void fireSelectedObjects(ImageElement... elements) {
		try {
			System.out.println("Fire current selected object: "
					+ (elements == null || elements.length <= 0 ? "null" : elements[0].getName()));
			for (ModelListener listener : listeners) {
				if (listener != null) {
					listener.onSelectionChanged(elements);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public final void fireImageChanged(ImageDocument image) {
		try {
			for (ModelListener listener : listeners) {
				if (listener != null) {
					listener.onImageUpdated(image);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses the semicolon-separated setting into a new Vector on each call; changes to it persist
	 * only through saveRecentProjects, as setProject and getOrCreateProject do.
	 */
	public final Vector<String> getRecentProjects() {
		String recentProjects = getSetting("last.projects.location");
		Vector<String> projects = new Vector<String>();
		if (recentProjects != null) {
			projects.addAll(Arrays.asList(recentProjects.split(";")));
		}
		return projects;
	}

	/**
	 * Joins the entries with semicolons in list order, so [a, b] becomes a;b, and stores the
	 * result under the key getRecentProjects reads.
	 */
	private void saveRecentProjects(Vector<String> lastProjects) {
		final String str = ";";
		String[] array = lastProjects.toArray(new String[0]);
		final String value;
		if (array == null) {
			value = null;
		} else {
			StringBuffer buff = new StringBuffer();
			if (array.length > 0) {
				buff.append(array[0]);
				for (int i = 1; i < array.length; i++) {
					buff.append(str);
					buff.append(array[i]);
				}
			}
			value = buff.toString();
		}
		putSetting("last.projects.location", value);
	}

	/**
	 * A folder counts as a project when it holds a .project file.
	 */
	public static boolean isProjectDirectory(File directory) {
		return new File(directory, ".project").exists();
	}

	/**
	 * Product flags are checked in order: silk first, then manual mode, then the UFT add-on, else
	 * the general help page. For silk the dots are removed from the license version to form part
	 * of the path.
	 */
	public static String getHelpUrl() {
		if (TalbeRenApp.silk) {
			String ver = LicenseManager3.getInstance().getVersion().replaceAll("\\.", "");
			return "http://supportline.partner.example/Documentation/books/ASQ/SilkMobile/" + ver + "/help/help.htm";
		} else if (TalbeRenApp.manualMode) {
			return "http://vendor.example/studio/manualhelp/WebHelp/help.htm";
		}
		if (TalbeRenApp.uftAddon) {
			return "http://vendor.example/studio/mobileaddonforuft/Mobile_Add-On_for_UFT.htm";
		} else {
			return "http://vendor.example/studio/help2/WebHelp/help.htm";
		}
	}

	/**
	 * Silk always gets the same help page whatever url is; otherwise url is appended to the vendor
	 * site.
	 */
	public static String getSupportUrl(String url) {
		if (TalbeRenApp.silk) {
			String ver = LicenseManager3.getInstance().getVersion().replaceAll("\\.", "");
			return "http://supportline.partner.example/Documentation/books/ASQ/SilkMobile/" + ver + "/help/help.htm";
		} else {
			return "http://vendor.example/" + url;
		}
	}

	public static String getContactEmail(String name) {
		if (TalbeRenApp.silk) {
			return "supportline@partner.example";
		} else {
			return name + "@vendor.example";
		}
	}

	/**
	 * Affects only this session's getSetting and loadProperties(true) results; a null value
	 * records the key as removed instead of storing it.
	 */
	public final void setOverride(String key, String value) {
		if (overrideProperties == null) {
			overrideProperties = new Properties();
		}
		if (value != null) {
			overrideProperties.setProperty(key, value);
		} else {
			if (removedKeys == null) {
				removedKeys = new ArrayList<String>();
			}
			removedKeys.add(key);
		}
	}

	public static String getOfflineActivationInstructions() {
		if (TalbeRenApp.silk) {
			return UiUtils.getString("offlineActivationInstructions.Silk");
		} else {
			return UiUtils.getString("offlineActivationInstructions.Experitest");
		}
	}

	/**
	 * Silk takes precedence over manual mode, and manual mode over load mode.
	 */
	public static String getProductName() {
		if (TalbeRenApp.silk) {
			return "Silk Mobile";
		} else if (TalbeRenApp.manualMode) {
			return "SeeTest Manual";
		} else if (TalbeRenApp.loadMode) {
			return "SeeTest Load";
		} else {
			return "SeeTest Automation";
		}
	}
}
