/*
 * Lists the activities reported by an Android device's activity manager and lets the user pick one
 * to add to the scenario as a launch command. The handler runs a shell dumpsys on the device
 * selected in the dialog's combo. It parses each realActivity line into a package and an activity
 * name, and shows the sorted, unique results in a selection dialog.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device2;

import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.ScenarioTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ActivityPickListener implements ActionListener 
{
    private EventRecorderDialog dialog;

    ActivityPickListener(EventRecorderDialog dlg) {
        this.dialog = dlg;
    }

    public final void actionPerformed(ActionEvent ev)
    {
        Device2 d = (Device2)dialog.deviceCombo.getSelectedItem();
        // Non-Android selections, including null, end the handler without any feedback to the
        // user.
        if (!(d instanceof AndroidDevice))
            return;
        
        // initialize android device
        AndroidDevice phone = (AndroidDevice)dialog.deviceCombo.getSelectedItem();
        
        phone.ensureConnected();
        
        // The TreeSet drops duplicate activities and sorts the rest, relying on ComponentKey's
        // ordering.
        Set<ComponentKey> storage = new TreeSet<ComponentKey>();
        
        long time = System.currentTimeMillis();
        
        String resp = phone.executeShell("dumpsys activity activities", 20000);
        
        // Multiline mode lets $ match at each line end. The greedy first group splits at the last
        // slash, so "realActivity=com.example.app/.Main" gives package com.example.app and
        // activity .Main.
        Pattern activityPattern = Pattern.compile("(?m)realActivity=(.*)\\/(.*)$");
        
        Matcher m = activityPattern.matcher(resp);
        
        int lastIndex = 0;
        while (m.find(lastIndex)) {
            
            ComponentKey key = new ComponentKey();
            key.packageName = m.group(1);
            key.activityName = m.group(2);
            
            // Activities whose package begins with "com.sec." are left out of the list.
            if (!key.packageName.startsWith("com.sec.")) {
                storage.add(key);
            }
            lastIndex = m.end();
        }

        System.out.println("Get Activity Time: " + (System.currentTimeMillis() - time));
        
        ActivitySelectionDialog dlg = new ActivitySelectionDialog(ApplicationController.getInstance().getFrame(), new ArrayList<ComponentKey>(storage));
        dlg.setTitle(UiUtils.getString("eventRecording.ActivitySelectDialog.title"));
        dlg.setVisible(true);
        if (!dlg.isCancelled()) {
            ComponentKey key = (ComponentKey)dlg.activityList.getSelectedValue();
            if (key != null) {
                ScenarioTableModel.getInstance().addCommand(ScenarioTableModel.createLaunchCommand(key.toString(), true));
            }
        }
    }
}
