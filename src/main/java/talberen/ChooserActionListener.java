/*
 * Puts every frame in the shared list back to normal window state when the file chooser fires an
 * action, then unregisters itself from that chooser so the restore runs once per registration.
 */
package talberen;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFileChooser;

final class ChooserActionListener implements ActionListener {
    /**
     * Each entry is cast to Frame on every action, so the list must hold only Frame instances.
     */
    private ArrayList minimizedWindows;
    private JFileChooser chooser;

    ChooserActionListener(ArrayList minimizedWindows, JFileChooser chooser) {
        this.minimizedWindows = minimizedWindows;
        this.chooser = chooser;
    }

    @Override
    public final void actionPerformed(final ActionEvent ignored) {
        for (Object object : minimizedWindows) {
            Frame frame = (Frame) object;
            frame.setExtendedState(Frame.NORMAL);
        }
        chooser.removeActionListener(this);
    }

}
