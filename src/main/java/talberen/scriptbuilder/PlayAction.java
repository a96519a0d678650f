/*
 * Singleton action that starts playback of the scenarios. Outside manual mode it switches to the
 * test tab first. It asks for confirmation when the agent is not running, unless load mode is on.
 * It refreshes the client of each active device, then runs all scenarios on a new thread named
 * "execute". As a runner listener it is disabled on reset and re-enabled on finish.
 */
package talberen.scriptbuilder;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentManager;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.KeyStroke;

public final class PlayAction extends ActionBase implements ScriptResultListener {
   private static PlayAction instance = new PlayAction();

   public static PlayAction getInstance() {
      return instance;
   }

   private PlayAction() {
      super(UiUtils.getString("play.Action.text"), "PlayAction");
      ScriptRunner.getInstance().addListener(this);
      this.putValue("ShortDescription", this.text);
      // 80 is the key code for P, used as both the mnemonic and, with modifier 2 (the Ctrl mask),
      // the accelerator.
      this.putValue("MnemonicKey", new Integer(80));
      this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(80, 2));
      this.setEnabled(true);
   }

   @Override
   public final void performAction(ActionEvent event) {
      if (!TalbeRenApp.manualMode) {
         MainFrame2 frame = ApplicationController.getInstance().getFrame();
         frame.selectTab(MainFrame2.testTabTitle);
      }

      // The dialog appears only when manual mode and load mode are both off and agent 0 is not
      // running. An answer equal to 1 abandons playback; any other answer continues.
      if (!TalbeRenApp.manualMode
         && !TalbeRenApp.loadMode
         && !AgentManager.getInstance().isRunning(0)
         && 1
            == MessageDialogs.askConfirm(
               UiUtils.getString("agent.Not.Running.Dialog.message"), UiUtils.getString("agent.Not.Running.Dialog.title"), 0
            )) {
         return;
      }

      Iterator iterator = DeviceManager.getInstance().devices.iterator();

      while (iterator.hasNext()) {
         Device2 device;
         // Inactive devices and devices without a client are skipped.
         if ((device = (Device2)iterator.next()).isActive() && device.getClient() != null) {
            device.getClient().refresh();
         }
      }

      ScriptRunner.getInstance();
      // Running scenarios on a separate thread keeps this action from blocking the event dispatch
      // thread for the whole run.
      Thread playThread = new PlayThread(this, "execute");
      playThread.start();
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
   public final void onResult(Map<String, Object> result) {
   }

   @Override
   public final void stop() {
   }
}
