/*
 * Singleton action that toggles recording. While not recording, a call lets the user pick an
 * online device or the desktop. It then starts the recorder through a worker and waits for the
 * chosen platform. On success it switches to stop mode: stop icon, Play disabled, tray icon
 * blinking. While recording, a call runs stopRecording. That method may dump the raw steps for
 * debugging and analyzes them under a progress dialog. It then restores the record icon,
 * re-enables Play and shows the code tab. The static recordingState carries the platform from
 * start to stop.
 */
package talberen.scriptbuilder;

import com.experitest.License.LicenseManager3;
import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.image.ImageUtils;
import com.experitest.recorder.PrepareDialogTask;
import com.experitest.recorder.RecordedStep;
import com.experitest.recorder.Recorder;
import com.experitest.recorder.RecorderStartWorker;
import com.experitest.recorder.RecordingAnalyzer;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.RecordingDialog;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.actions.ExchangeAction;
import talberen.app.ApplicationManager;
import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;
import talberen.app.tray.TrayIconBlinker;
import talberen.app.tray.TrayManager;
import talberen.app.widget.infra.IconButton;
import talberen.model.Platform;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

public final class RecordAction extends ActionBase implements ScriptResultListener {
   private static RecordAction instance = new RecordAction();
   /**
    * Platform returned when recording started. Null means the start was cancelled or failed.
    * stopRecording hands it to the analyzer.
    */
   private static Platform recordingState = Platform.UNKNOWN;
   /**
    * Chooses the branch of performAction: false starts a recording, true stops it.
    */
   public boolean recording = false;
   /**
    * Assigned on every performAction; stopRecording also uses it, so performAction must have run
    * first.
    */
   private IconButton button = null;

   private RecordAction() {
      super(UiUtils.getString("start.Record.Action.text"), "RecordAction");
      this.putValue("ShortDescription", this.text);
      // 82 is the key code for R, with modifier 2, the Ctrl mask.
      this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(82, 2));
      ScriptRunner.getInstance().addListener(this);
      this.setEnabled(true);
   }

   public static RecordAction getInstance() {
      return instance;
   }

   @Override
   public final void performAction(ActionEvent event) {
      // The record button stays disabled for the whole call. The finally block re-enables it
      // even on early return or exception.
      this.button = ScriptBuilder2.getInstance().recordButton;

      try {
         this.button.setEnabled(false);
         if (!this.recording) {
            // Applications are reloaded so the count below reflects the current installs.
            ApplicationManager.getInstance().loadApplications();
            // With no applications loaded and option 0 chosen, the exchange action runs modally
            // before recording setup continues.
            if (ApplicationManager.getInstance().size() == 0
               && MessageDialogs.askConfirmWithOptions(
                  UiUtils.getString("start.Record.Dialog.message"), UiUtils.getString("start.Record.Dialog.title"), 0
               ) == 0) {
               ExchangeAction.getInstance().modal = true;
               ExchangeAction.getInstance().performAction((ActionEvent)null);
            }

            // Cleared first, so a cancelled dialog or any exception below leaves it null and
            // triggers the early return.
            recordingState = null;

            try {
               Recorder recorder = Recorder.getInstance();
               // Any process still held by the recorder is killed before a new session starts.
               if (recorder.process != null) {
                  recorder.process.kill();
               }

               Collection devices = DeviceManager.getInstance().devices;
               ArrayList targets = new ArrayList();

               for (Device2 device : (Collection<Device2>)devices) {
                  // emulators of this device type are not offered for recording
                  if (device.isOnline() && (!device.isEmulator() || device.getDeviceType() != DeviceType.IPHONE)) {
                     targets.add(device);
                  }
               }

               // The plain string "desktop" is offered as a target only outside manual mode.
               if (!TalbeRenApp.manualMode) {
                  targets.add("desktop");
               }

               RecordingDialog dialog = new RecordingDialog(targets.toArray());
               dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
               dialog.setVisible(true);
               Platform platform;
               if (dialog.isCancelled()) {
                  platform = null;
               } else {
                  ProgressDialog progress = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
                  progress.setTitle("Preparing For Recording...");
                  progress.setIndeterminate(true);
                  progress.hideCancelButton();
                  // Preparing the progress dialog is queued on the event dispatch thread rather
                  // than done inline.
                  SwingUtilities.invokeLater(new PrepareDialogTask(recorder, progress));
                  RecorderStartWorker worker = new RecorderStartWorker(recorder, progress, dialog);
                  worker.execute();
                  // get() blocks until the start worker finishes. Its result becomes the platform.
                  // An exception from the worker is caught below and logged, and recordingState
                  // stays null.
                  platform = (Platform)worker.get();
               }

               recordingState = platform;
            } catch (Exception e) {
               ErrorLogger.getInstance().logException(e);
            }

            // Cancelled or failed starts return here. The finally block still re-enables the
            // button, and recording stays false.
            if (recordingState == null) {
               return;
            }

            this.recording = true;
            instance.putValue("ShortDescription", UiUtils.getString("stop.Record.Action.text"));
            this.button.setIcon(new ImageIcon(this.getClass().getResource("/talberen/resources/StopAction.png")));
            PlayAction.getInstance().setEnabled(false);
            TrayManager tray;
            // Any running blinker is told to stop before a new one replaces it, so at most one is
            // left running from here.
            if ((tray = TrayManager.getInstance()).blinker != null) {
               tray.blinker.stop = true;
            }

            tray.blinker = new TrayIconBlinker(tray.trayIcon, tray.image, tray.defaultImage);
            tray.blinker.start();
         } else {
            this.stopRecording();
         }

         // Focus goes back to the scenario table on both the start and stop paths.
         ScenarioTableModel.getInstance().table.requestFocusInWindow();
      } finally {
         this.button.setEnabled(true);
      }
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final boolean reset() {
      this.setEnabled(false);
      return true;
   }

   @Override
   public final void onFinish() {
      this.setEnabled(true);
   }

   @Override
   public final void setEnabled(boolean enabled) {
      // The license check runs on every call, so no caller can enable the action while recording
      // is disabled.
      if (LicenseManager3.getInstance().isRecordingDisabled()) {
         super.setEnabled(false);
      } else {
         super.setEnabled(enabled);
      }
   }

   @Override
   public final void onResult(Map<String, Object> result) {
   }

   @Override
   public final void stop() {
   }

   public final void stopRecording() {
      RecordedStep[] steps = Recorder.getInstance().getRecords();
      // Steps are dumped only when the "record.debug" setting is exactly "true". Each dump goes to
      // a new directory named after the current millisecond time.
      if ("true".equals(StudioModel.getInstance().getSetting("record.debug"))) {
         File debugDirectory = new File(StudioModel.getDataDirectory(), Long.toString(System.currentTimeMillis()));
         debugDirectory.mkdirs();

         try {
            writeRecordingData(steps, debugDirectory);
         } catch (Exception e) {
            // A failed dump is only printed; analysis still proceeds.
            e.printStackTrace();
         }
      }

      RecordingAnalyzer analyzer = new RecordingAnalyzer(steps, recordingState);
      ProgressDialog progress = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
      progress.setTitle(UiUtils.getString("analyze.Record.Dialog.title"));
      // The dialog is shown from its own thread so that analyze can run on this one while the
      // dialog is up.
      new ProgressThread(this, "record progress", progress).start();

      try {
         TrayManager tray;
         if ((tray = TrayManager.getInstance()).blinker != null) {
            tray.blinker.stop = true;
            tray.blinker = null;
         }

         this.button.setIcon(new ImageIcon(this.getClass().getResource("/talberen/resources/RecordAction.png")));
         PlayAction.getInstance().setEnabled(true);
         analyzer.analyze(progress);
      } finally {
         // Runs even if analysis throws, so the dialog is always disposed, recording resets to
         // false, and the code tab is selected.
         progress.dispose();
         this.recording = false;
         ApplicationController.getInstance().getFrame().selectScriptTab(ScriptBuilderPanel.CODE_TAB_TITLE);
      }
   }

   @SneakyThrows
   private static void writeRecordingData(RecordedStep[] steps, File directory) {
      FileWriter writer = new FileWriter(new File(directory, "data.txt"));
      HashMap imageFiles = new HashMap();

      for (int index = 0; index < steps.length; index++) {
         RecordedStep step = steps[index];
         File imageFile = null;
         // The map is keyed by screenshot object. Steps sharing one screenshot reuse its file: if
         // steps 0 and 2 share it, both refer to img.0.png.
         if (step.screenshot != null && imageFiles.containsKey(step.screenshot)) {
            imageFile = (File)imageFiles.get(step.screenshot);
         }

         // each distinct screenshot is written to disk only once
         if (imageFile == null && step.screenshot != null) {
            imageFile = new File(directory, "img." + index + ".png");
            ImageUtils.writeImage(step.screenshot.getImage(), imageFile);
            imageFiles.put(step.screenshot, imageFile);
         }

         // Steps without a screenshot are written with the name "null".
         writer.write(step.toString(imageFile == null ? "null" : imageFile.getName()));
         writer.write("\n");
      }

      writer.close();
   }
}
