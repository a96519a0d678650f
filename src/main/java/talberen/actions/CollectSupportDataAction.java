/*
 * Gathers diagnostics into a zip for support. performAction, which is synchronized and disables
 * the action while it runs, shows a SupportDataDialog. If the user confirms, it shows a progress
 * dialog, passes the dialog's choices to saveSupportData and then reveals the zip in the system
 * file browser. saveSupportData fills a new temp directory with optional cloud data, a device
 * screenshot and log, an information text, install-directory logs and properties, an optional app
 * file and a project copy, then zips it to the destination. Most step failures are appended to a
 * .log file in the temp directory instead of stopping the run.
 */
package talberen.actions;

import com.experitest.image.agent.InternalException;
import com.experitest.device.Device2;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceRegistry;
import com.experitest.License.ErrorReporter;
import com.experitest.License.LicenseFeatures;
import com.experitest.License.LicenseManager2;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.CloudBuildInfo;
import com.experitest.image.agent.cloud.DeviceConnection;
import com.experitest.image.report.archive.ReportArchiver;
import com.experitest.utils.StringCipherUtils;
import talberen.CloudServerInfo;
import talberen.FeatureFlag;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.SupportDataDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.FileUtils;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import jsystem.utils.TimeUtils;

import org.apache.commons.io.filefilter.FileFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.Logger;

public final class  CollectSupportDataAction extends ActionBase {

	/**
	 * Kept across runs, so a cancelled dialog keeps its entries; it is replaced with a new dialog
	 * only after a successful save.
	 */
	private SupportDataDialog supportDialog = null;
	/**
	 * Shared instance created when the class loads; the public constructor still allows other
	 * instances.
	 */
	private static CollectSupportDataAction instance = new CollectSupportDataAction();

	public CollectSupportDataAction() {
		super(UiUtils.getString("collect.Support.Data.Action.text"), "CollectSupportDataAction");
		putValue(SHORT_DESCRIPTION, text);
		setEnabled(true);
	}

	public static CollectSupportDataAction getInstance() {
		return instance;
	}

	@Override
	public final synchronized void performAction(ActionEvent evt) {

		try {
			// Disabled for the whole run and re-enabled in the outer finally, so a second click
			// cannot start a parallel collection.
			setEnabled(false);

			if (supportDialog == null) {
				supportDialog = new SupportDataDialog(ApplicationController.getInstance().getFrame());
			}

			MainFrame2 parentFrame = ApplicationController.getInstance().getFrame();
			supportDialog.refreshDevices();
			supportDialog.setLocationRelativeTo(parentFrame);
			supportDialog.setVisible(true);

			// The range 0 to 9 matches the step numbers that saveSupportData passes to
			// updateProgress, ending at 9 for the zip step.
			final ProgressDialog progress = new ProgressDialog(parentFrame, true, false);
			progress.setTitle(UiUtils.getString("collecting.Data.Dialog.title"));
			progress.setLocationRelativeTo(parentFrame);
			progress.setProgressRange(0, 9);
			progress.setProgress(0);

			if (supportDialog.isConfirmed()) {
				// Queued on the Swing event thread, so this thread goes straight on to the save
				// while the dialog appears.
				SwingUtilities.invokeLater(new ShowDialogRunnable(this, progress));

				try {
					// The app file and the device are passed only when their check boxes are set;
					// null skips those steps.
					saveSupportData(
							supportDialog.projectChecked,
							supportDialog.outputFile,
							supportDialog.attachAppFile ? supportDialog.appFile : null,
							supportDialog.deviceChecked ? supportDialog.selectedDevice : null,
							supportDialog.scenarioArea.getText(),
							supportDialog.expectedArea.getText(),
							supportDialog.actualArea.getText(),
							progress);

					UiUtils.minimizeAlwaysOnTopWindows();

					// On Windows, Explorer opens with the zip selected; elsewhere the zip is
					// opened through Desktop browse when that is supported, and otherwise nothing
					// happens.
					if (SystemUtils.IS_OS_WINDOWS) {
						Runtime.getRuntime().exec("explorer.exe /select," + supportDialog.outputFile);
					} else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
						Desktop.getDesktop().browse(supportDialog.outputFile.toURI());
					}

					supportDialog = new SupportDataDialog(ApplicationController.getInstance().getFrame());
				} catch (Exception e) {
					progress.setVisible(false);
					_log.error("Error saving data to zip", e);
					MessageDialogs.showError(UiUtils.getString("zip.Save.Failed.Dialog.message",
							e.getMessage()), UiUtils.getString("zip.Save.Failed.Dialog.title"));
				} finally {
					progress.setVisible(false);
				}
			}
		} catch (Exception e) {
			_log.error("Failed on CollectSupportDataAction",e);
		} finally {
			setEnabled(true);
		}
	}

	public final void saveSupportData(boolean withProj, File dest, File apk, Device2 device,
			String testName, String expected, String actual, ProgressDialog progress) {
		try {
			// progress may be null, in which case every progress update is skipped.
			boolean hasProgress = progress != null;
			File tmp = FileUtils.createTempDirectory();

			String version = TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix() + " " + "v"
					+ LicenseManager2.getInstance().getVersion();
			String os = System.getProperty("os.name");
			File _appFile = new File(StudioModel.getInstallDir(), "app.properties");
			Project project = StudioModel.getInstance().getOrCreateProject();
			File projDir = project.directory;
			File installDir = StudioModel.getInstallDir();

			// Selects plain files, not directories, whose names end in .log or begin with the
			// product name.
			IOFileFilter suff = FileFilterUtils.suffixFileFilter(".log");
			IOFileFilter prefix = FileFilterUtils.prefixFileFilter(TalbeRenApp.pname);
			IOFileFilter or = FileFilterUtils.or(prefix, suff);
			IOFileFilter and = FileFilterUtils.and(FileFileFilter.FILE, or);

			// Timestamped zip path in the project's support folder, with colons replaced by
			// underscores so the name is a valid file name. In manual mode it becomes the report
			// archive target, and cap is moved to a PNG path.
			File cap = new File(new File(projDir, "support"), TimeUtils.convertLongToDateString(
					System.currentTimeMillis()).replaceAll(":", "_")
					+ ".zip");
			File supportStamp=cap;
			// Collects error messages from the steps below; it goes into the zip along with the
			// rest of the temp directory.
			File logFile = new File(tmp, ".log");
			logFile.createNewFile();
			File tmpDir = tmp;
			boolean hasProgress2 = hasProgress;
			ProgressDialog progress2 = progress;
			final CollectSupportDataAction h_action=this;
			String cloudServer = AgentEventRegistry.getInstance().getCloudServerAddress();
			CloudServerInfo info = new CloudServerInfo(cloudServer);
			// Cloud data is fetched only when a cloud server address is registered.
			if( cloudServer!=null ) {
				new DeviceConnection(info.host, String.valueOf(info.port), info.userName, info.password, info.enabled );
				final String dest_str = new File(tmpDir, "cloudSupportData.zip").getAbsolutePath();
				File file = new File(dest_str);
				try {
					if( file.exists() ) {
						file.delete();
					}
					final URL url = new URL("http://"+info.host+":"+info.port+"/collectSupportData");
					String path = file.getAbsolutePath();
					AgentEventRegistry.getInstance();
					CloudBuildInfo buildInfo = AgentEventRegistry.getBuildInfo(info);
					String cloud_build = buildInfo.buildVersion;
					// The build version is split on underscores and its first part is compared as
					// a string, not numerically, with a minimum version from the resources. For
					// example, a build of 10.2_345 gives 10.2. An older server raises
					// InternalException, which is shown as a toast and skips the fetch.
					String[] item = cloud_build.split("_");
					String version2 = item[0];
					if (version2 != null)
					{
						if ( version2.compareTo(UiUtils.getString("collect.Support.Data.MinCloudVersion"))<0) {
							throw new InternalException(null, UiUtils.getString("collect.Support.Data.CloudIsOld"), InternalException.OPERATION_FAILURE);
						}
					}
					// The stored password is decrypted before the fetch; the returned bytes are
					// written to cloudSupportData.zip in the temp directory.
					byte[] data = ErrorReporter.fetch(url, info.port, info.userName, StringCipherUtils.decrypt(info.password, "texprhyxy"), info.enabled );
					if(!new File(path).exists()){
						new File(path).createNewFile();
					}
					FileOutputStream outputStream = new FileOutputStream(path);
					try {
						outputStream.write(data);
					} finally {
						outputStream.close();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (InternalException e) {
					MessageDialogs.showToast(e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					Logger.getLogger(h_action.getClass()).error(e);
				}

				// Progress step 2 is reported after the cloud attempt, whether or not it
				// succeeded.
				if ( hasProgress2 ) {
					progress2.updateProgress(2, "Collect support data from cloud");
				}
			}

			String log = null;
			// Screen capture and the device log need a connected device; each has its own catch,
			// so a failed capture still lets the log be read.
			if (device != null && device.isConnected()) {
				try {
					if (hasProgress) {
						progress.updateProgress(1, UiUtils.getString("collect.Support.Progress.message1"));
					}
					// In manual mode, the capture goes to a device-named PNG in the support folder
					// and an empty report archive is written to the timestamp path; both are
					// deleted after zipping.
					if( TalbeRenApp.manualMode ){
						cap = new File(new File(projDir, "support"), "capture_"+device.getDescriptor().getName() + "_" + TimeUtils.convertLongToDateString(System.currentTimeMillis()).replaceAll(":", "_")
								+ ".png");
						ReportArchiver.getInstance().write(supportStamp, "", "", false);
					}
					CaptureAction.captureScreen(device.getFullName(), cap, hasProgress);
				} catch (Exception e) {
					if (logFile.canWrite()) {
						jsystem.utils.FileUtils.append(logFile.getAbsolutePath(),
								"Error capturing screen: " + e.getMessage() + "\n");
					}
				}

				try {
					if (hasProgress) {
						progress.updateProgress(2, UiUtils.getString("collect.Support.Progress.message2"));
					}
					log = device.getLog();
				} catch (Exception e) {
					if (logFile.canWrite()) {
						jsystem.utils.FileUtils.append(logFile.getAbsolutePath(),
								"Error getting device log: " + e.getMessage() + "\n");
					}
				}
			}
			if (hasProgress) {
				progress.updateProgress(3, UiUtils.getString("collect.Support.Progress.message3"));
			}

			DeviceGenericInfo deviceInfo = DeviceRegistry.getInstance().getGenericInfo(device);
			String info_col = "";
			info_col += "SeeTest Version: " + version + "\n\n";
			info_col += "Operating System: " + os + "\n\n";
			// Device details are added to the text only when a device was given.
			if( device!=null ) {
				info_col += deviceInfo.toString() + "\n";
			}
			info_col += "Supported Features:\n";
			// Each licensed feature flag is followed by a comma and a space, so the line ends with
			// a trailing separator.
			for (FeatureFlag flag : FeatureFlag.values()) {
				if (LicenseFeatures.getInstance().getFeatures().contains(flag)) {
					info_col += flag.name() + ", ";
				}
			}
			info_col += "\n\n";
			info_col += "Scenario: " + testName + "\n\n";
			info_col += "Expected Results: " + expected + "\n\n";
			info_col += "Actual Results: " + actual;
			File infoFile = new File(tmp, "information.txt");
			try {
				infoFile.createNewFile();
				// The text is split on newlines and written as lines, which keeps the blank
				// separator lines between sections.
				org.apache.commons.io.FileUtils.writeLines(infoFile, Arrays.asList(info_col.split("\n")));
			} catch (Exception e) {
				_log.error("Can't write info file", e);
				jsystem.utils.FileUtils.append(logFile.getAbsolutePath(),
						"Error writing info file: " + e.getMessage() + "\n");
			}

			// device.log is written only when the device returned a non-empty log.
			if (log != null && !log.isEmpty()) {
				File logInfoFile = new File(tmp, "device.log");
				try {
					logInfoFile.createNewFile();
					org.apache.commons.io.FileUtils.writeStringToFile(logInfoFile, log);
				} catch (Exception e) {
					_log.error("Can't write log file", e);
					jsystem.utils.FileUtils.append(logFile.getAbsolutePath(),
							"Error writing device log file: " + e.getMessage() + "\n");
				}
			}

			try {

				if (hasProgress) {
					progress.updateProgress(4, UiUtils.getString("collect.Support.Progress.message4", "Log files"));
				}
				// The filter rejects directories, so only top-level matching files are copied; the
				// final true preserves their dates.
				org.apache.commons.io.FileUtils.copyDirectory(installDir, tmp, and, true);

				if (hasProgress) {
					progress.updateProgress(5, UiUtils.getString("collect.Support.Progress.message4",
							_appFile.getName()));
				}
				// A failure here or in any later copy skips the remaining copy steps of this block
				// and is recorded in the .log file.
				FileUtils.copyFile(_appFile, new File(tmp, _appFile.getName()));

				if (apk != null) {
					if (hasProgress) {
						progress.updateProgress(6, UiUtils.getString("collect.Support.Progress.message4",
								apk.getName()));
					}
					// The app file gets an app_ prefix so it cannot clash with a file of the same
					// name copied from the install directory.
					FileUtils.copyFile(apk, new File(tmp, "app_" + apk.getName()));
				}

				if (withProj) {
					if (hasProgress) {
						progress.updateProgress(7, UiUtils.getString("collect.Support.Progress.message4",
								projDir.getName()));
					}
					// The project is copied under proj_dir_ plus its name, and the scenes folder
					// is then deleted from the copy only.
					org.apache.commons.io.FileUtils.copyDirectory(projDir, new File(tmp, "proj_dir_" + projDir.getName()));
					// Remove the scenes data
					org.apache.commons.io.FileUtils.deleteDirectory(new File(new File(tmp, "proj_dir_" + projDir.getName()), "scenes"));
				}

				if (hasProgress) {
					progress.updateProgress(8, UiUtils.getString("collect.Support.Progress.message5"));
				}

			} catch (Exception e) {
				_log.error("Can't copy files", e);
				jsystem.utils.FileUtils.append(logFile.getAbsolutePath(), "Error copying files: " + e.getMessage()
						+ "\n");
			}

			try {

				if (hasProgress) {
					progress.updateProgress(9, UiUtils.getString("collect.Support.Progress.message6"));
				}

				// A destination without .zip has it appended, e.g. report becomes report.zip in
				// the same folder; this local reassignment does not change the caller's File.
				if (!dest.getName().endsWith(".zip")) {
					dest = new File(dest.getParentFile(), dest.getName() + ".zip");
				}
				FileUtils.zip(tmp, dest);

				// The temp directory, including the .log file, is deleted quietly once the zip has
				// been written.
				org.apache.commons.io.FileUtils.deleteQuietly(tmp);
				if( TalbeRenApp.manualMode){
					cap.delete();
					new File( cap.getAbsolutePath()+".properties" ).delete();
					new File( cap.getAbsolutePath()+".dump.xml" ).delete();
					supportStamp.delete();
				}

			} catch (Exception e) {
				_log.error("Can't zip or delete files", e);
				jsystem.utils.FileUtils.append(logFile.getAbsolutePath(), "Error zipping and cleanning up: "
						+ e.getMessage() + "\n");
			}
		} catch (Throwable t) {
			// Any throwable, checked ones included, is rethrown unchanged to performAction, whose
			// catch shows the save-failed message.
			throw sneakyThrow(t);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable propagates unwrapped; the
		// return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

}
