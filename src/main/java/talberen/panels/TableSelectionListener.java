/*
 * Recomputes the panel's button states on every selection event. This includes the events Swing
 * sends while a selection is still adjusting, because getValueIsAdjusting is never checked.
 */
package talberen.panels;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The toolbar buttons follow the selected row.
 */
final class TableSelectionListener implements ListSelectionListener {
   private RemoteDevicePanel panel;

   TableSelectionListener(RemoteDevicePanel panel) {
      super();
      this.panel = panel;
   }

   public final void valueChanged(ListSelectionEvent e) {
      this.panel.updateButtonStates();
   }
}
