/*
 * Shows the status panel's panels whenever any tab other than the first is selected in the
 * test/debug tabs, and hides them when tab 0 is selected.
 */
package talberen.app.frame;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
    private MainFrame2 owner;

    TabChangeListener(MainFrame2 owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent changeEvent) {
        if (owner.testDebugTabs.getSelectedIndex() == 0) {
            owner.statusPanel.setPanelsVisible(false);
        } else {
            owner.statusPanel.setPanelsVisible(true);
        }
    }
}
