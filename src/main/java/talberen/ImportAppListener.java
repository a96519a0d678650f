/*
 * Handles an action on the AppManagerDialog by queuing an ImportAppRunnable, built around this
 * listener, on the Swing event queue.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ImportAppListener
        implements ActionListener {

    final AppManagerDialog owner;

    ImportAppListener(AppManagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new ImportAppRunnable(this));
    }
}
