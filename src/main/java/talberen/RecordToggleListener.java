/*
 * Starts and stops event recording from one button, switching on the dialog's running flag.
 * Starting locks the device combo, play and save, stores the selected device and begins capture.
 * Android capture runs on a background thread that feeds a new recorder; other devices are put in
 * recording mode after the agent's event list is reset. Stopping unlocks the controls and, for
 * Android, turns the recorder's events into the dialog's script.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;
import com.experitest.device.EventRecorder;
import com.experitest.image.agent.appiphone.IPhoneAgent;

import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class RecordToggleListener implements ActionListener {

    /**
     * Package-private so the recording thread can reach the dialog's recorder.
     */
    final EventRecorderDialog dialog;

    RecordToggleListener(EventRecorderDialog dlg) {
        this.dialog = dlg;
    }

    /**
     * synchronized keeps two clicks on the same listener from interleaving a start with a stop.
     */
    public final synchronized void actionPerformed(ActionEvent ev) {
        
        if (!dialog.running) {
            dialog.playButton.setEnabled(false);
            dialog.saveButton.setEnabled(false);
            dialog.deviceCombo.setEnabled(false);

            // A null or unsupported selection reaches the exception below after the controls have
            // already been disabled.
            dialog.selectedDevice = (Device2)dialog.deviceCombo.getSelectedItem();
            
            if (dialog.selectedDevice instanceof AndroidDevice) {
                dialog.androidSelected = true;
                showRecordingWarning(dialog.androidSelected);
                
                AndroidDevice phone = (AndroidDevice)dialog.selectedDevice;
                
                // Init device
                phone.ensureConnected();
                
                // The recorder must exist before the thread starts, because the thread reads it
                // from the dialog.
                dialog.recorder = new EventRecorder(true);
                
                new RecordingThread(this, "start collecting events", phone).start();
            }
            else if (dialog.selectedDevice instanceof com.experitest.device.Device){
                dialog.androidSelected = false;
                showRecordingWarning(dialog.androidSelected);
                
                // Start iphone event recording
                IPhoneAgent agent = IPhoneAgent.getInstance();
                
                // A fresh list replaces any events left from an earlier session before capture
                // begins.
                agent.recordedEvents = new ArrayList<>();
                
                com.experitest.device.Device phone = (com.experitest.device.Device)dialog.selectedDevice;
                phone.setRecording(true);
                phone.setReadOnly(false);
                phone.openDevice();
            }
            else {
                throw new RuntimeException("Unsupported device");
            }
            
            dialog.recordButton.setIcon(ActionBase.loadIcon("/talberen/resources/StopAction"));
            dialog.running = true;
        }
        else {
            dialog.running = false;
            
            // The combo was disabled during recording, so its selection still matches the device
            // that started it.
            Device2 device = (Device2)dialog.deviceCombo.getSelectedItem();
            if (device instanceof AndroidDevice) {
                // The stopped flag is set on the recorder, and the script is taken from the events
                // it has gathered so far.
                dialog.recorder.stopped = true;
                dialog.eventScript = dialog.recorder.events.toString();
                

            }
            // non android so we have to get event from iphone agent
            else if (device instanceof com.experitest.device.Device){
                com.experitest.device.Device phone = (com.experitest.device.Device)device;
                phone.setRecording(false);
            }
            
            dialog.deviceCombo.setEnabled(true);
            dialog.playButton.setEnabled(true);
            dialog.saveButton.setEnabled(true);
            
            dialog.recordButton.setIcon(ActionBase.loadIcon("/talberen/resources/RecordAction"));
        }

    }

    private static void showRecordingWarning(boolean isAndroid)
    {
        // The warning appears only while the preference key is enabled, and the same key is passed
        // to the dialog.
        if (MessageDialog.isPreferenceEnabled("show.non.eventRecording.warning")) {
            
        	String warningMsg = "";
            if (isAndroid)
                warningMsg = UiUtils.getString("eventRecording.MessageArea.text1");
            else
                warningMsg = UiUtils.getString("eventRecording.MessageArea.text2");
                    
            MessageDialog dlg = new MessageDialog(ApplicationController.getInstance().getFrame(), true, UiUtils.getString("eventRecording.Dialog.title"), warningMsg, "show.non.eventRecording.warning");
            dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            dlg.setVisible(true);
        }
    }
}
