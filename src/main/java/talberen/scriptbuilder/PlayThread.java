/*
 * Background thread that switches the script panel to its log tab and then runs the scenarios,
 * passing null as the scenario index array.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;

final class PlayThread extends Thread {
   PlayThread(PlayAction action, String name) {
      super(name);
   }

   @Override
   public final void run() {
      ApplicationController.getInstance().getFrame().selectScriptTab(ScriptBuilderPanel.LOG_TAB_TITLE);
      ScenarioTableModel.getInstance().runScenarios((Integer[])null);
   }
}
