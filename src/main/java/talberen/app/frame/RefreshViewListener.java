package talberen.app.frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshViewListener implements ActionListener {

    private MainFrame2 frame;

    RefreshViewListener(final MainFrame2 frame) {
        this.frame = frame;
    }

    /**
     * Only calls showSettings on the frame; no other view state changes.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.frame.showSettings();
    }
}
