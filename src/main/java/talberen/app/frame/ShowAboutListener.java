package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowAboutListener implements ActionListener {

    private MainFrame2 frame;

    ShowAboutListener(final MainFrame2 frame) {
        this.frame = frame;
    }

    /**
     * Only calls showAboutDialog on the frame; no other view state changes.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.frame.showAboutDialog();
    }
}
