/*
 * Sets the main frame's title when run, checking in order: manual mode gives the program name plus
 * suffix, then a fixed title from ApplicationController if one is set, then name plus suffix with
 * "- " and the project directory's name appended when a project with a directory is given.
 */
package talberen.app.frame;

import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;

final class TitleUpdater implements Runnable {
    private Project entry;
    private MainFrame2 frame;

    TitleUpdater(MainFrame2 mainFrame, Project entry) {
        frame = mainFrame;
        this.entry = entry;
    }

    @Override
    public final void run() {
        if (TalbeRenApp.manualMode) {
            frame.setTitle(TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix());
            return;
        }
        if (ApplicationController.getInstance().getFixTitle() != null) {
            frame.setTitle(ApplicationController.getInstance().getFixTitle());
        } else if (entry == null || entry.directory == null) {
            frame.setTitle(TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix());
        } else {
            frame.setTitle(TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix() + "- " + entry.directory.getName());
        }
    }
}
