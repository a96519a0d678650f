/*
 * Turns the community feature on each time the action fires by storing the string "true" under the
 * community.enable setting of the shared StudioModel.
 */
package talberen.app.frame;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommunityEnableListener implements ActionListener {
    CommunityEnableListener(final MainFrame2 frame) {
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final StudioModel model = StudioModel.getInstance();
        StudioModel.getInstance();
        StudioModel.isFeatureDisabled();
        model.putSetting("community.enable", Boolean.toString(true));
    }
}
