/*
 * Shows the About dialog lazily. The first click builds it for the application controller's main
 * frame, centers it there and caches it in the HelpMenu's aboutDialog field. Later clicks make the
 * same dialog visible again.
 */
package talberen.app.main.widgets;

import talberen.AboutDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutDialogListener implements ActionListener {
    private HelpMenu menu;

    AboutDialogListener(final HelpMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (menu.aboutDialog == null) {
            final MainFrame2 mainFrame = ApplicationController.getInstance().getFrame();
            menu.aboutDialog = new AboutDialog(mainFrame);
            menu.aboutDialog.setLocationRelativeTo(mainFrame);
        }
        menu.aboutDialog.setVisible(true);
    }
}
