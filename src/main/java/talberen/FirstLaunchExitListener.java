/*
 * Records "true" under the first.launch setting and then ends the whole JVM with status 0; the
 * setting call has to come first, since nothing after System.exit runs.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.model.StudioModel;

final class FirstLaunchExitListener implements ActionListener {
    FirstLaunchExitListener(UserInformationDialog dialog) {

    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        StudioModel.getInstance().putSetting("first.launch", "true");
        System.exit(0);
    }
}
