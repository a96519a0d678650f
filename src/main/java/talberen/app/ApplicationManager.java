/*
 * A single shared catalogue of device applications, backed by one list that holds both local and
 * cloud entries; the cloudApp flag tells them apart. loadApplications rebuilds the local part from
 * the applications directory and keeps the cloud entries. refreshCloudApps replaces the cloud part
 * with what the cloud agent currently reports. install dispatches on the file extension and
 * records, per thread, the file name it produced, so the next loadApplications can return that
 * application. The language-import methods extract language files from a stored binary into a
 * temporary directory, copy them to a target directory and delete the temporaries.
 */
package talberen.app;

import com.experitest.cloudserver.api.CloudServerApplicationInfo;
import com.experitest.logging.LogFactory;
import com.experitest.device.DeviceType;
import com.experitest.device.instrumentation.android.AndroidInstrumentation;
import com.experitest.device.instrumentation.ios.IosInstrumentation;
import com.experitest.device.ios.install.IpaInstaller;
import com.experitest.device.Device2;
import com.experitest.image.agent.bb.BlackBerryDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.cloud.DeviceConnection;
import com.experitest.image.agent.iphone.IosDevice;
import com.experitest.image.agent.wp.WpDevice;
import com.experitest.utils.ChangeEvent2;
import com.google.common.io.Files;

import talberen.AppManagerDialog;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.model.FileUtils;
import talberen.model.StudioModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import lombok.SneakyThrows;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class ApplicationManager {

    private static Logger log = LogFactory.getLogger(ApplicationManager.class);

    /**
     * Created eagerly, and the constructor is private, so every caller of getInstance shares this
     * one catalogue and its list.
     */
    private static ApplicationManager instance = new ApplicationManager();
    /**
     * Guarded by its own monitor for every read and write in this class. getApplications returns
     * this same list rather than a copy.
     */
    private ArrayList<DeviceApplication> applications = new ArrayList<>();
    // file name of the application last installed by each thread
    private Map<Thread, String> threadFileNames = new HashMap<>();

    private ApplicationManager() {
    }

    public static ApplicationManager getInstance() {
        return instance;
    }

    private synchronized String getThreadFileName() {
        return threadFileNames.get(Thread.currentThread());
    }

    private synchronized void setThreadFileName(String file_name) {
        threadFileNames.put(Thread.currentThread(), file_name);
    }

    /**
     * Rebuilds the local entries from the applications directory and returns the entry whose file
     * name matches the name this thread last installed, or null if nothing matches or this thread
     * never installed anything. Files whose loading throws IOException are skipped without notice.
     * The table model is notified directly on the calling thread, while refreshCloudApps posts its
     * refresh with invokeLater.
     */
    public DeviceApplication loadApplications() {
        File dir = Device2.getApplicationsDir();
        DeviceApplication special_app = null;

        ArrayList<DeviceApplication> tempApplications = new ArrayList<>();
        // The directory is created first, so listFiles is given an existing directory to list.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (File file : dir.listFiles(new ApplicationFileFilter(this))) {
            try {
                // Skips names that both start with "a." and end with ".apk". For example,
                // "a.demo.apk" is skipped, while "demo.apk" and "a.demo.cod" are loaded.
                if (!file.getName().endsWith(".apk") || !file.getName().startsWith("a.")) {
                    DeviceApplication app = DeviceApplication.fromPropertiesFile(file);
                    // In loadMode only Android entries from this pass are kept; otherwise every
                    // entry is kept.
                    if (TalbeRenApp.loadMode) {
                        if (app.getDeviceType() == DeviceType.ANDROID) {
                            tempApplications.add(app);
                        }
                    } else {
                        tempApplications.add(app);
                    }
                }
            } catch (IOException ioe) {

            }
        }
        // The second pass adds only iPhone and iPad entries, none in loadMode, and only when the
        // file name starts with the entry's package name.
        for (File file : dir.listFiles(new PropertiesFileFilter(this))) {
            try {
                DeviceApplication app = DeviceApplication.fromAppFile(file);
                if (app.getDeviceType() == DeviceType.IPHONE || app.getDeviceType() == DeviceType.IPAD) {
                    if (!TalbeRenApp.loadMode) {
                        if (file.getName().startsWith(app.getPackageName())) {
                            tempApplications.add(app);
                        }
                    }
                }
            } catch (IOException ioe) {

            }
        }
        // Matches on the exact file name that install stored for this thread, for example
        // "com.x.y.1.ipa" after an ipa install.
        String currentThreadFileName = getThreadFileName();
        for (DeviceApplication app : tempApplications) {
            if (app.getFile().getName().equals(currentThreadFileName)) {
                special_app = app;
                break;
            }
        }
        // Old local entries are dropped and new ones added under one lock, so no reader sees a
        // list with both sets or with neither.
        synchronized (applications) {
            this.removeNonCloudApps();
            applications.addAll(tempApplications);
        }
        ((AbstractTableModel) ApplicationTable.getInstance().getModel()).fireTableDataChanged();

        return special_app;
    }

    /**
     * The caller must already hold the applications lock. loadApplications calls this only inside
     * its synchronized block.
     */
    private void removeNonCloudApps() {
        ArrayList<DeviceApplication> applicationsToRemove = new ArrayList<>();
        for (DeviceApplication application : applications) {
            if (!application.cloudApp) {
                applicationsToRemove.add(application);
            }
        }

        applications.removeAll(applicationsToRemove);
    }

    /**
     * Returns true when the sizes differ, or when some description in b is missing from a. For
     * example, a = {X, Y} and b = {X, Z} have equal sizes, but Z is not in a's set, so the result
     * is true.
     */
    private static boolean differs(List<DeviceApplication> a, List<DeviceApplication> b) {
        if (a.size() != b.size()) {
            return true;
        }

        Set<String> aStrings = new HashSet<>();
        for (DeviceApplication app : a) {
            aStrings.add(app.getDescription());
        }

        for (DeviceApplication app : b) {
            if (!aStrings.contains(app.getDescription())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the current cloud list from the agent's connection and snapshots the registered cloud
     * entries under the lock. Only when the two differ does it swap them, so an unchanged cloud
     * causes no table refresh.
     */
    public final void refreshCloudApps() {
        List<DeviceApplication> cloudAppsFound = new ArrayList<>();

        List<DeviceApplication> cloudAppsRegistered = new ArrayList<>();

        AgentEventRegistry registry = AgentEventRegistry.getInstance();
        String cloudAgentSN = registry.getCloudAgentName();
        // Any exception leaves cloudAppsFound empty. If cloud entries are registered, the sizes
        // then differ, so all of them are removed.
        try {
            DeviceConnection conn = registry.getConnection(cloudAgentSN);
            if (conn.connected) {
                for (final CloudServerApplicationInfo cloudServerAppInfo : conn.getApplications()) {
                    cloudAppsFound.add(DeviceApplication.fromCloudInfo(cloudServerAppInfo));
                }
            }
        } catch (Exception e) {
        }

        synchronized (applications) {
            for (DeviceApplication app : applications) {
                if (app.cloudApp) {
                    cloudAppsRegistered.add(app);
                }
            }
        }

        if (differs(cloudAppsFound, cloudAppsRegistered)) {
            log.info("Number of cloud applications found: " + cloudAppsFound.size());

            synchronized (applications) {
                applications.removeAll(cloudAppsRegistered);
                applications.addAll(cloudAppsFound);
            }
            // The repaint is posted to the Swing event thread, because this method may run on any
            // thread.
            SwingUtilities.invokeLater(new TableRefreshTask(this));
        }
    }

    public final int size() {
        int l;
        synchronized (applications) {
            l = applications.size();
        }
        return l;
    }

    public final DeviceApplication getApplication(int idx) {
        DeviceApplication app;
        synchronized (applications) {
            app = applications.get(idx);
        }
        return app;
    }

    public final int indexOf(DeviceApplication app) {
        synchronized (applications) {
            for (int i = 0; i < applications.size(); i++) {
                if (app.equals(applications.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Where both locks are held in this class, the monitor of this is taken before the
     * applications monitor. Keeping that order avoids lock-order deadlock.
     */
    public final synchronized boolean isCloudApp(int idx) {
        synchronized (applications) {
            DeviceApplication app = applications.get(idx);
            return app.cloudApp;
        }
    }

    /**
     * The entry is removed under the list lock, and its delete runs after the lock is released. An
     * index outside the list makes ArrayList.remove throw.
     */
    public final synchronized void removeApplication(int idx) {
        DeviceApplication rapp = null;
        synchronized (applications) {
            rapp = applications.remove(idx);
        }
        if (rapp != null) {
            rapp.delete();
        }
    }

    /**
     * Chooses the install route by lower-cased extension: apk, ipa, bundle.zip, cod, then a
     * Windows Phone check. Any other file throws. The apk, ipa and Windows Phone routes record a
     * per-thread file name for loadApplications to match.
     */
    public final boolean install(File binaryFile, ChangeEvent2 listener) {
        if (binaryFile.getName().toLowerCase().endsWith(".apk")) {
            AndroidInstrumentation instrument = new AndroidInstrumentation(binaryFile.getAbsolutePath());
            boolean result = instrument.instrument(listener, true, null);
            // When instrumentation yields no file, the name from this thread's previous install,
            // possibly null, is reused. placeFile does nothing for a null name.
            if (instrument.instrumentedFile != null) {
                setThreadFileName(instrument.instrumentedFile.getName());
            }
            placeFile(binaryFile, getThreadFileName());
            return result;
        }
        // The result is false exactly when IpaInstaller returns no properties.
        if (binaryFile.getName().toLowerCase().endsWith(".ipa")) {
            boolean result = true;

            Properties newProps = null;
            if ((newProps = IpaInstaller.getInstance().install(binaryFile, listener)) != null) {
                DeviceApplication existingApp;
                // An application already listed under the same bundle identifier is uninstalled
                // before the new one is placed.
                if ((existingApp = findByName(newProps.getProperty("bundleIdentifier"))) != null) {
                    IpaInstaller.getInstance().uninstall(existingApp, true);
                }
                // For bundleIdentifier "com.x.y" the recorded name is "com.x.y.1.ipa".
                // ApplicationSelectionListener looks for that same name in the app files
                // directory.
                setThreadFileName(newProps.getProperty("bundleIdentifier") + ".1" + (".ipa"));
                placeFile(binaryFile, newProps.getProperty("file.name"));
            }

            if (newProps == null) {
                result = false;
            }

            return result;
        }
        // A bundle zip is only unpacked into the "apk" folder of the data directory. No thread
        // file name is recorded, and the result is always true.
        if (binaryFile.getName().toLowerCase().endsWith(".bundle.zip")) {
            FileUtils.unzip(binaryFile, new File(StudioModel.getDataDirectory(), "apk"), true);
            return true;
        }
        if (binaryFile.getName().toLowerCase().endsWith(".cod")) {
            return BlackBerryDevice.installCod(binaryFile);
        }
        if (WpDevice.isApplicationFile(binaryFile.getName())) {
            setThreadFileName(WpDevice.prepareApplication(binaryFile).getName());
            placeFile(binaryFile, getThreadFileName());
            return !getThreadFileName().equals(null);
        }
        throw new RuntimeException("Unknown application: " + binaryFile.getAbsolutePath());
    }

    /**
     * Does nothing unless the file, its name and fileName are all non-null. A file already under
     * the app files directory is renamed in place, unless the names differ only in case; any other
     * file is copied there. SneakyThrows lets the checked exceptions of move and copy escape
     * undeclared. The return value is always true.
     */
    @SneakyThrows
    public static boolean placeFile(File targetFile, String fileName) {
        if (targetFile != null && targetFile.getName() != null && fileName != null) {
            // For example, "<appfiles>/foo.apk" placed as "bar.apk" is moved to
            // "<appfiles>/bar.apk", and the source no longer exists.
            if (targetFile.getAbsolutePath().startsWith(Device2.getAppFilesDir().getAbsolutePath())) {
                String targetFileName = targetFile.getName();
                if (!targetFileName.equalsIgnoreCase(fileName)) {
                    Files.move(targetFile, new File(Device2.getAppFilesDir(), fileName));
                }
            } else {
                File imagesPath = Device2.getAppFilesDir();
                FileUtils.copyFile(targetFile, new File(imagesPath, fileName));
            }
        }
        return true;
    }

    /**
     * Reloads local entries on every call. A null type returns all names. iPhone and iPad apps are
     * interchangeable, so asking for IPAD also lists IPHONE apps, and the reverse.
     */
    public final ArrayList<String> getApplicationNames(DeviceType deviceType) {
        this.loadApplications();
        ArrayList<String> result = new ArrayList<>();
        synchronized (applications) {
            for (DeviceApplication app : applications) {
                if (deviceType == null) {
                    result.add(app.toString());
                } else if (app.getDeviceType() == deviceType) {
                    result.add(app.toString());
                } else if (app.getDeviceType() == DeviceType.IPHONE) {
                    if (deviceType == DeviceType.IPAD) {
                        result.add(app.toString());
                    }
                } else if (app.getDeviceType() == DeviceType.IPAD) {
                    if (deviceType == DeviceType.IPHONE) {
                        result.add(app.toString());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Android entries contribute their package name; every other type contributes getName.
     */
    public final ArrayList<String> getPackageNames() {
        this.loadApplications();
        ArrayList<String> result = new ArrayList<>();
        synchronized (applications) {
            for (DeviceApplication app : applications) {
                if (app.getDeviceType() == DeviceType.ANDROID) {
                    result.add(app.getPackageName());
                } else {
                    result.add(app.getName());
                }
            }
        }
        return result;
    }

    /**
     * Loads from disk only while the list is empty. It matches on toString, the same form that
     * getApplicationNames returns.
     */
    public final DeviceApplication findByName(String name) {
        if (this.size() == 0) {
            this.loadApplications();
        }
        synchronized (applications) {
            for (DeviceApplication app : applications) {
                if (app.toString().equals(name)) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Callers get the live list, so iterating it safely means synchronising on it, as
     * getApplicationsByType does.
     */
    public final synchronized List<DeviceApplication> getApplications() {
        if (applications.isEmpty()) {
            this.loadApplications();
        }
        return applications;
    }

    /**
     * Unlike getApplicationNames, this matches the type exactly, so IPAD does not return IPHONE
     * entries.
     */
    public final synchronized List<DeviceApplication> getApplicationsByType(DeviceType deviceType) {

        List<DeviceApplication> allApps = this.getApplications();
        List<DeviceApplication> typedApps = new ArrayList<>();
        synchronized (applications) {
            for (DeviceApplication app : allApps) {
                if (app.getDeviceType() == deviceType) {
                    typedApps.add(app);
                }

            }
        }
        return typedApps;
    }


    /**
     * Checks the application and the directory first, and throws at most one exception describing
     * both problems. With neither found, the message reads "Cannot find the application and the
     * directory path is invalid".
     */
    public final synchronized Map<String, String> importLanguageFiles(String path, String appName, boolean overwrite) {
        RuntimeException hasException = null;

        DeviceApplication app = this.findByName(appName);
        if (app == null) {
            hasException = new RuntimeException("Cannot find the application");
        }

        File importDir = new File(path);
        if (!importDir.isDirectory() || !importDir.exists()) {
            String msg = hasException == null ? "Invalid directory path" : hasException.getMessage()
                    + " and the directory path is invalid";
            hasException = new RuntimeException(msg);
        }

        if (hasException != null) {
            throw hasException;
        }

        return this
                .importFiles(importDir, app.toString(), app.getDeviceType(), overwrite);
    }


    /**
     * Shows the progress dialog through the event queue and starts a SwingWorker that runs
     * importWithPrompt. The worker's done reports the outcome and disposes the dialog.
     */
    public final synchronized void startImport(File importDir, String appName, DeviceType deviceType) {

        ProgressDialog progressDialog = new ProgressDialog(AppManagerDialog.getInstance(), true);
        progressDialog.setTitle(UiUtils.getString("importLanguageFiles.Dialog.title"));
        progressDialog.setIndeterminate(true);
        SwingUtilities.invokeLater(new ShowDialogTask(this, progressDialog));

        LanguageImportWorker asyncImportWorker = new LanguageImportWorker(this, importDir, appName, deviceType,
                progressDialog);
        asyncImportWorker.execute();
    }


    /**
     * Returns a new temporary directory holding the extracted language files, and the caller must
     * delete it. Intermediate unzip directories and the prepared binary are always removed in
     * finally. For a type with no branch below, the directory comes back empty.
     */
    private synchronized File extractLanguageFiles(String appName, DeviceType deviceType) {

        DeviceApplication app = null;
        for (DeviceApplication application : this.getApplicationsByType(deviceType)) {
            if (application.toString().equals(appName)) {
                app = application;
                break;
            }
        }

        File langTmpDir = null;
        File iosBinaryTmpDir = null;
        File wpBundleTmpDir = null;
        File appSignedFile = null;
        try {
            if (app == null) {
                throw new Exception("Cannot find the application");
            }

            langTmpDir = com.experitest.device.instrumentation.android.InstrumentationUtils.createTempDir();
            // iOS extraction reads the stored binary named by getOriginalName in the applications
            // directory, not getFile. It is unpacked to a temporary directory, and the app bundle
            // is located inside it.
            if (deviceType == DeviceType.IPHONE || deviceType == DeviceType.IPAD) {
                iosBinaryTmpDir = com.experitest.device.instrumentation.android.InstrumentationUtils.createTempDir();
                FileUtils.unzip(new File(Device2.getApplicationsDir(), app.getOriginalName()),
                        iosBinaryTmpDir, true);
                appSignedFile = IosDevice.findAppBundle(iosBinaryTmpDir);
                IosInstrumentation.extractLanguageFiles(appSignedFile, langTmpDir);
            } else if (deviceType == DeviceType.ANDROID) {
                appSignedFile = com.experitest.device.instrumentation.android.InstrumentationUtils
                        .prepareApk(app.getFile(), true, false);
                AndroidInstrumentation.extractLanguageFiles(appSignedFile, langTmpDir);
            } else if (deviceType == DeviceType.WINDOWS_PHONE) {
                wpBundleTmpDir = com.experitest.device.instrumentation.android.InstrumentationUtils.createTempDir();
                FileUtils.unzip(app.getFile(), wpBundleTmpDir, true);
                com.experitest.device.instrumentation.wp.WpInstrumentation.extractLanguageFiles(wpBundleTmpDir,
                        langTmpDir);
            }

        } catch (Exception e) {
            // On failure the half-filled language directory is removed here, because the caller
            // never receives it. Only the message of the original exception is kept.
            if (langTmpDir != null) {
                org.apache.commons.io.FileUtils.deleteQuietly(langTmpDir);
            }
            throw new RuntimeException(e.getMessage());
        } finally {
            if (iosBinaryTmpDir != null) {
                org.apache.commons.io.FileUtils.deleteQuietly(iosBinaryTmpDir);
            }

            if (appSignedFile != null) {
                org.apache.commons.io.FileUtils.deleteQuietly(appSignedFile);
            }
            if (wpBundleTmpDir != null) {
                org.apache.commons.io.FileUtils.deleteQuietly(wpBundleTmpDir);
            }
        }

        return langTmpDir;
    }


    /**
     * Without overwrite, any name clash between the extracted files and the target aborts the
     * whole import before anything is copied. The returned map goes from base name to target path;
     * for example, "fr.strings" maps "fr" to "<target>/fr.strings".
     */
    private synchronized Map<String, String> importFiles(File targetDir, String appName, DeviceType deviceType,
                                                         boolean overwrite) {

        Map<String, String> result = new HashMap<>();
        File langTmpDir = null;
        try {
            langTmpDir = this.extractLanguageFiles(appName, deviceType);

            boolean hasFilesWithSameName = false;
            if (!overwrite) {
                hasFilesWithSameName = FileUtils.hasFileWithSameName(langTmpDir, targetDir);
                if (hasFilesWithSameName) {
                    throw new RuntimeException("Cannot overwrite an existing language files");
                }
            }

            if (!hasFilesWithSameName || overwrite) {
                org.apache.commons.io.FileUtils.copyDirectory(langTmpDir, targetDir);
                File[] langFiles = langTmpDir.listFiles();
                if (langFiles != null)
                    for (File file : langFiles) {
                        result.put(FilenameUtils.removeExtension(file.getName()),
                                targetDir.getAbsolutePath() + File.separatorChar + file.getName());
                    }
            }
        } catch (Exception e) {
            log.error("Failed to import language files, " + e.getMessage());
            throw new RuntimeException(e.getMessage());
        } finally {
            // The extracted directory is deleted whether the copy succeeded or not, because its
            // files have already been copied to the target.
            if (langTmpDir != null) {
                org.apache.commons.io.FileUtils.deleteQuietly(langTmpDir);
            }
        }

        return result;
    }


    /**
     * Returns 1 when clashing files were overwritten after a Yes answer, -1 on any exception, and
     * 0 otherwise. The 0 case covers both a copy with no clashes and a declined prompt.
     */
    final synchronized int importWithPrompt(File targetDir, String appName, DeviceType deviceType) {

        File langTmpDir = null;
        try {
            langTmpDir = this.extractLanguageFiles(appName, deviceType);

            boolean hasFilesWithSameName = false;

            // The starting value 1 equals JOptionPane.NO_OPTION, while YES_OPTION is 0. So with no
            // clash the files are copied, and the method still returns 0.
            int promptResult = 1;
            hasFilesWithSameName = FileUtils.hasFileWithSameName(langTmpDir, targetDir);
            if (hasFilesWithSameName) {
                promptResult = MessageDialogs.askConfirmWithOptions(
                        UiUtils.getString("import.Zone.Dialog.message3"),
                        UiUtils.getString("import.Zone.Dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION);
            }

            if (!hasFilesWithSameName || promptResult == JOptionPane.YES_OPTION) {
                org.apache.commons.io.FileUtils.copyDirectory(langTmpDir, targetDir);
            }

            return promptResult == JOptionPane.YES_OPTION ? 1 : 0;

        } catch (Exception e) {
            log.error("Failed to import language files, " + e.getMessage());
            return -1;
        } finally {
            if (langTmpDir != null) {
                org.apache.commons.io.FileUtils.deleteQuietly(langTmpDir);
            }
        }

    }
}
