/*
 * Runs a TestScript command by command, either through an in-process Controller in manual or load
 * mode or through a Client connected to a local agent, and reports to registered
 * ScriptResultListeners. run picks a device, resets every listener, and configures the executor's
 * project directory, text substitutions and reporter. It then starts one ScriptStepRunner thread
 * per executed command and waits on it in one-second slices while watching the shared stop flag.
 * After the loop it fetches monitor data, ends open video recording and generates the report; its
 * finally block clears currentIndex and sends onFinish to each listener.
 */
package talberen.scriptbuilder;

import com.experitest.License.ErrorReporter;
import com.experitest.client.Client;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.report.ReportSettings;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Class that runs test scripts
 */
public final class ScriptRunner {
    private static ScriptRunner instance = new ScriptRunner();

    /**
     * Registered listeners; addListener keeps each one at most once, and every notify method walks
     * them in list order.
     */
    ArrayList<ScriptResultListener> listeners = new ArrayList<ScriptResultListener>();

    /**
     * Index of the command being processed, or -1 when no run is in progress; notifyStopped and
     * the finally block of run both reset it.
     */
    public int currentIndex = -1;
    /**
     * Read before each command, after the lock wait and while waiting on a step thread. run clears
     * it at the start and sets it itself when device selection is declined or setDevice fails.
     */
    boolean stop = false;
    boolean running = false;
    public boolean verbose = false;

    public static ScriptRunner getInstance() {
        return instance;
    }

    private ScriptRunner() {
    }

    /**
     * Sets listener for test script run and error output.
     *
     * @param listener listener
     */
    public void addListener(ScriptResultListener listener) {
        // Removing first keeps the list free of duplicates; re-adding an existing listener moves
        // it to the end of the notification order.
        listeners.remove(listener);
        listeners.add(listener);
    }

    /**
     * Start running test script.
     *
     * @param script test script to run
     */
    public void run(TestScript script, Integer[] selectedIndices) {
        // Both this runner's flag and the Controller's static stop flag are cleared so that a stop
        // from an earlier run does not abort this one.
        stop = false;
        Controller.setStop(false);

        Device2 device = null;
        // In manual mode the user picks the device in a ManualInputDialog. Declining returns here,
        // before listeners are reset and outside the try, so no onFinish is sent.
        if (TalbeRenApp.manualMode) {
            ScenarioTableModel scenarioTableModel = ScenarioTableModel.getInstance();
            ManualInputDialog dialog = new ManualInputDialog(scenarioTableModel.scenarioModel);
            dialog.setTitle(UiUtils.getString("manualInput.Dialog.title"));
            dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            dialog.setVisible(true);
            if (dialog.isConfirmed()) {
                device = (Device2) dialog.deviceCombo.getSelectedItem();
            } else {
                return;
            }
        }

        // reset lets each listener prepare for the run; the command actions disable themselves
        // here until onFinish.
        for (ScriptResultListener listener : listeners) {
            listener.reset();
        }

        String autoDetectedDevice = null;
        int pauseCommandIndex = -1;

        if (device == null) {
            // Scans commands in order. setApplicationTitle, setDevice or waitForDevice leaves the
            // flag true; device-free commands and other set* methods are skipped; the first
            // remaining command sets it false. For example, [comment, click] ends false and a
            // device is chosen below, while [setDevice, click] ends true and none is chosen. A
            // non-empty script of only skipped commands keeps the initial false.
            boolean needAutoDetect = script == null || script.commands == null || script.commands.size() == 0;
            if (!needAutoDetect) {
                for (ScriptCommand sc : script.commands) {
                    if ("setApplicationTitle".equals(sc.method) || "setDevice".equals(sc.method) ||
                            "waitForDevice".equals(sc.method)) {
                        needAutoDetect = true;
                        break;
                    }
                    // with commands like getDevicesInformation etc. we don't need a
                    // device
                    if ("getDevicesInformation".equals(sc.method) || "addDevice".equals(sc.method) ||
                            "removeDevice".equals(sc.method) || "resetDeviceBridge".equals(sc.method) ||
                            "getConnectedDevices".equals(sc.method) || "release".equals(sc.method) ||
                            "comment".equals(sc.method)) {
                        continue;
                    }
                    if (sc != null && sc.method != null && sc.method.startsWith("set")) {
                        continue;
                    }
                    needAutoDetect = false;
                    break;
                }
            }
            if (!needAutoDetect) {
                List<Device2> devices = DeviceManager.getInstance().devices;
                ArrayList<Device2> deviceList = new ArrayList<Device2>();
                for (Device2 device2 : devices) {
                    if (device2.status == DeviceStatus.AVAILABLE || device2.status == DeviceStatus.CONNECTED) {
                        deviceList.add(device2);
                    }
                }
                boolean needAutoSetDevice = false;
                // Any enabled command whose method is neither addDevice nor setDevice, ignoring
                // case, makes the user choose. If there is none, the first AVAILABLE or CONNECTED
                // device is taken silently; for example, a script of only enabled addDevice
                // commands gets deviceList.get(0).
                for (ScriptCommand command : script.commands) {
                    if (command.method != null && command.enabled) {
                        if (!command.method.equalsIgnoreCase("addDevice")) {
                            if (!command.method.equalsIgnoreCase("setDevice")) {
                                needAutoSetDevice = true;
                                break;
                            }
                        }
                    }
                }
                // With no AVAILABLE or CONNECTED device, autoDetectedDevice stays null and the run
                // continues without a device being set.
                if (deviceList.size() > 0) {
                    Object answer;
                    if (!needAutoSetDevice) {
                        // auto-select first device
                        answer = deviceList.get(0);
                    } else {
                        // ask device
                        answer = MessageDialogs.askChoice("Device is not set. Please select a device.",
                                "Select Device", deviceList.toArray(), deviceList.get(0));
                    }
                    // Dismissing the choice sets stop, which the try block below turns into
                    // notifyStopped and an early return.
                    if (answer == null) {
                        stop = true;
                    } else {
                        autoDetectedDevice = answer.toString();
                    }
                }
            }
        }
        boolean getMonitorData = false;
        boolean stopRecording = false;
        // A device picked in the manual dialog skips the auto-detection above; its toString is the
        // value later passed to setDevice.
        if (device != null) {
            autoDetectedDevice = device.toString();
        }
        try {
            // Returning inside the try still runs the finally block, so listeners receive stop and
            // then onFinish.
            if (stop) {
                notifyStopped();
                return;
            }
            Controller agent = null;
            Client client = null;

            String reportersType = (String) ErrorReporter.valueOrDefault(StudioModel.getInstance()
                    .getSetting("default.reporter.type"), "html");

            // Manual and load modes run commands in-process through a Controller; otherwise
            // commands go to a Client connected to an agent on 127.0.0.1.
            if (TalbeRenApp.manualMode || TalbeRenApp.loadMode) {
                agent = new Controller(null, -1);

                client = null;

                Project project = StudioModel.getInstance().getOrCreateProject();
                agent.setProjectBaseDirectory(project.directory.getAbsolutePath());
                String textSubstitutionsPropertiesFileName;
                // When the text_substitutions project property is non-empty, it names the language
                // properties file; a failure to load that file is shown in a dialog and the run
                // continues.
                if ((textSubstitutionsPropertiesFileName = StudioModel.getInstance().getOrCreateProject()
                        .getProperty("text_substitutions")) != null && !textSubstitutionsPropertiesFileName.isEmpty()) {
                    try {
                        agent.setLanguagePropertiesFile(textSubstitutionsPropertiesFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageDialogs.showError(String.valueOf(e.getMessage()),
                                UiUtils.getString("manualInput.ErrorDialog.title2"));
                    }
                }
                agent.setReporter(reportersType,
                        ReportSettings.getReportDirectory().getAbsolutePath(), script.getName())
                        .get("text");
                // In manual input mode pass images are left out of the report.
                if (TalbeRenApp.manualMode) {
                    agent.setShowPassImageInReport(false);
                }
                if (autoDetectedDevice != null) {
                    agent.setDevice(autoDetectedDevice);
                }
            } else {
                agent = null;
                try {
                    // If the first connection fails and agent.exe exists in the working directory,
                    // it is launched there and the connection is tried once more. A second failure
                    // propagates out of run, though the finally block still runs.
                    client = new Client("127.0.0.1", StudioModel.getInstance().getAgentPort(), true);
                } catch (Exception e) {
                    // Attempt to start agent
                    File agentFile = new File(System.getProperty("user.dir"), "agent.exe");
                    if (agentFile.exists()) {
                        try {
                            Runtime.getRuntime().exec("agent.exe", null, agentFile.getParentFile());
                        } catch (IOException e2) {
                            ErrorLogger.getInstance().logException(e2);
                        }
                    }

                    // Try again
                    client = new Client("127.0.0.1", StudioModel.getInstance().getAgentPort(), true);
                }

                // Set the throwException flag value to false so the execution will not be interrupted
                client.setThrowExceptionOnFail(false);
                Project project = StudioModel.getInstance().getOrCreateProject();
                client.setProjectBaseDirectory(project.directory.getAbsolutePath());
                String textSubstitutionsPropertiesFileName;
                if ((textSubstitutionsPropertiesFileName = StudioModel.getInstance().getOrCreateProject()
                        .getProperty("text_substitutions")) != null && !textSubstitutionsPropertiesFileName.isEmpty()) {
                    try {
                        client.setLanguagePropertiesFile(textSubstitutionsPropertiesFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageDialogs.showError(String.valueOf(e.getMessage()),
                                UiUtils.getString("manualInput.ErrorDialog.title2"));
                    }
                }
                client.setReporter(reportersType, ReportSettings.getReportDirectory()
                        .getAbsolutePath(), script.getName());

                Map<String, Object> commandResponse = client.getLastCommandResultMap();
                // A false status in the last command result, read right after setReporter, shows
                // an error and returns, which still passes through finally.
                if (Boolean.FALSE.equals(commandResponse.get("status"))) {
                    String msg = UiUtils.getString("manualInput.ErrorDialog.message1");
                    String title = UiUtils.getString("manualInput.ErrorDialog.title1");
                    MessageDialogs.showError(msg, title);
                    return;
                }
                if (autoDetectedDevice != null) {
                    // select automatically the device
                    try {
                        // A setDevice failure is shown to the user and sets stop, so the command
                        // loop exits at its first check; the report is still generated afterwards.
                        client.setDevice(autoDetectedDevice);
                    } catch (Throwable t) {
                        String msg = String.valueOf(t.getMessage());
                        String title = UiUtils.getString("manualInput.ErrorDialog.title2");
                        MessageDialogs.showError(msg, title);
                        stop = true;
                    }
                }
            }
            int limit = script.commands.size();
            // Without a selection, every index from the start is executed; with a selection,
            // findPauseIndex decides which earlier setup commands run too.
            boolean fromBeginning = selectedIndices == null;
            if (selectedIndices == null) {
                selectedIndices = new Integer[script.commands.size()];
                for (int i = 0; i < selectedIndices.length; i++) {
                    selectedIndices[i] = i;
                }
            } else {
                pauseCommandIndex = findPauseIndex(script.commands, selectedIndices);
            }
            if (TalbeRenApp.manualMode || TalbeRenApp.loadMode) {
                // In manual or load mode, a script with more than 20 commands needs confirmation:
                // OK runs only the first 20, and any other answer returns before the loop.
                if (script.commands.size() > 20) {
                    String message = UiUtils.getString("manualInput.ConfirmDialog.message");
                    String title = UiUtils.getString("manualInput.ConfirmDialog.title");
                    int answer = MessageDialogs.askConfirmWithOptions(message, title,
                            JOptionPane.OK_CANCEL_OPTION);
                    // Handle the response
                    switch (answer) {
                        case JOptionPane.OK_OPTION:
                            limit = 20;
                            break;
                        case JOptionPane.CANCEL_OPTION:
                        default:
                            return;
                    }
                }
            }
            for (currentIndex = 0; currentIndex < limit; currentIndex++) {
                if (stop) {
                    notifyStopped();

                    break;
                }
                // waits while another thread holds this runner's lock
                synchronized (this) {

                }
                // Checked again because stop may have been set while this thread waited for the
                // lock.
                if (stop) {
                    notifyStopped();

                    break;
                }
                // The command runs when the whole script runs, when its index was selected, or
                // when it is a setup command at or after pauseCommandIndex. For example, with
                // setup commands at 0 and 2 and selection [3], pauseCommandIndex is 2, so indices
                // 2 and 3 run and 0 is skipped.
                ScriptCommand command = (ScriptCommand) script.commands.get(currentIndex);

                // auto-detect monitor related command usage
                if ((fromBeginning || containsIndex(selectedIndices, currentIndex)
                        || (command.isSetupCommand() && pauseCommandIndex <= currentIndex))) {
                    // The flags change only for executed commands and record whether monitoring or
                    // recording was started without a later matching end command, so the code
                    // after the loop can close it.
                    if ("startMonitor".equalsIgnoreCase(command.method) && command.enabled) {
                        getMonitorData = true;
                    }

                    if ("GetMonitorsData".equalsIgnoreCase(command.method) && command.enabled) {
                        getMonitorData = false;
                    }

                    // auto-detect video recording command usage
                    if ("StartVideoRecord".equalsIgnoreCase(command.method) && command.enabled) {
                        stopRecording = true;
                    }

                    if ("StopVideoRecord".equalsIgnoreCase(command.method) && command.enabled) {
                        stopRecording = false;
                    }

                    // Each command runs on its own ScriptStepRunner thread, so this thread can
                    // keep polling stop while the step executes.
                    Thread t = new ScriptStepRunner(this, "Command executing: " + command.method, command,
                            fromBeginning, agent, client);
                    t.start();
                    // Joins in one-second slices. Once stop is seen, the step thread is
                    // interrupted and the wait ends without waiting for that thread to finish.
                    while (!stop) {
                        try {
                            t.join(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!t.isAlive()) {
                            break;
                        }
                        if (stop) {
                            t.interrupt();
                        }
                    }
                }
            }

            // Also reached after a stop breaks the loop, so a stopped run still fetches monitor
            // data, ends recording and generates a report.
            ErrorReporter.sleep(1000);
            if (getMonitorData) {
                if (agent != null)
                    agent.getMonitorsData("");
                else
                    client.getMonitorsData("");
            }

            if (stopRecording) {
                if (agent != null)
                    agent.stopVideoRecord();
                else
                    client.stopVideoRecord();
            }

            if (agent != null)
                agent.generateReport();
            else
                client.generateReport();
        } finally {
            // Runs on every exit from the try, including the early returns and any exception
            // above.
            currentIndex = -1;
            if (StudioModel.getInstance().isLaunchReportEnabled() && !TalbeRenApp.manualMode) {
                ViewResultAction.getInstance().actionPerformed(null);
            }

            new FrontWindowRaiser(this).start();
            // onFinish comes last, after the front-window raiser thread has started; the command
            // actions re-enable themselves in it.
            notifyRunFinished();
        }
    }

    /**
     * Walks backward from the first selected index to 0 and returns the nearest setup command's
     * index, or -1 if there is none. It also returns -1 for an empty selection or one with more
     * entries than the script has commands. For example, setup commands at 0 and 2 with selection
     * [3] give 2.
     */
    private static int findPauseIndex(ArrayList<ScriptCommand> commands, Integer[] selectedIndices) {
        if (selectedIndices.length <= 0 || commands.size() < selectedIndices.length) {
            return -1;
        }
        int traverseStartIndex = selectedIndices[0];
        for (int i = traverseStartIndex; i >= 0; i--) {
            ScriptCommand command = commands.get(i);
            if (command.isSetupCommand()) {
                return i;
            }
        }
        return -1;
    }

    private static boolean containsIndex(Integer[] indices, int i) {
        for (int j = 0; j < indices.length; j++) {
            if (indices[j].intValue() == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index argument is not passed on; each listener receives only the result map.
     */
    protected void notifyOutput(int index, Map<String, Object> result) {
        for (ScriptResultListener listener : listeners) {
            listener.onResult(result);
        }
    }

    private void notifyRunFinished() {
        for (ScriptResultListener listener : listeners) {
            listener.onFinish();
        }
    }

    /**
     * Resets currentIndex before notifying so that listeners see no command in progress; these
     * stop callbacks come before the onFinish sent from run's finally block.
     */
    private void notifyStopped() {
        currentIndex = -1;

        for (ScriptResultListener listener : listeners) {
            listener.stop();
        }
    }

}
