/*
 * Ends the whole Java process with status zero as soon as the window starts closing.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SwitchWindowExitOnCloseAdapter extends WindowAdapter {

    SwitchWindowExitOnCloseAdapter(final SwitchWindowRunner switchWindowRunner) {

    }

    @Override
    public final void windowClosing(final WindowEvent e) {

        System.exit(0);
    }
}
