/*
 * Puts the listed frames back to normal window state when the chooser reports a property change,
 * then removes itself so the restore runs at most once for this registration.
 */
package talberen;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JFileChooser;

final class ChooserCloseListener implements PropertyChangeListener {
    private ArrayList minimizedWindows;
    private JFileChooser chooser;

    ChooserCloseListener(ArrayList minimizedWindows, JFileChooser chooser) {
        this.minimizedWindows = minimizedWindows;
        this.chooser = chooser;
    }

    @Override
    public final void propertyChange(final PropertyChangeEvent ignored) {
        // Each element is cast to Frame, so any other kind of entry in the list would throw
        // ClassCastException here.
        for (Object object : minimizedWindows) {
            Frame frame = (Frame) object;
            frame.setExtendedState(Frame.NORMAL);
        }
        chooser.removePropertyChangeListener(this);
    }
}
