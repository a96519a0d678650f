/*
 * Keeps the sync image controls in step with the sync checkbox: the label and browse button are
 * enabled exactly when it is checked, and the script builder is marked active.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SyncToggleListener
implements ActionListener {
   SyncToggleListener(final ZoneElementPanel thePanel) {
      panel = thePanel;
   }

   public final void actionPerformed(final ActionEvent actionevent) {
      final boolean flag = panel.syncCheckBox.isSelected();

      panel.syncLabel.setEnabled(flag);
      panel.browseButton.setEnabled(flag);
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
