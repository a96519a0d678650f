/*
 * Handles the full-window checkbox. When it is checked, the offset, size and sync controls are
 * disabled; when it is cleared they are enabled again, and the script builder is marked active.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleEnabledListener
implements ActionListener {

   ToggleEnabledListener(final ZoneElementPanel thePanel)
   {
      panel = thePanel;
   }

   public final void actionPerformed(final ActionEvent actionevent)
   {
      boolean flag = false;

      if (panel.fullWindowCheckBox.isSelected())
      {
         flag = true;
      }
      else
      {
         flag = false;
      }

      panel.offsetXSpinner.setEnabled(!flag);
      panel.offsetYSpinner.setEnabled(!flag);
      panel.widthSpinner.setEnabled(!flag);
      panel.heightSpinner.setEnabled(!flag);
      panel.syncCheckBox.setEnabled(!flag);
      boolean browseEnabled;

      // Browse is enabled only when full window is off and sync is checked, the same rule
      // SyncToggleListener keeps, so the two handlers agree whichever fires last.
      if (!flag && panel.syncCheckBox.isSelected())
      {
         browseEnabled = true;
      }
      else
      {
         browseEnabled = false;
      }

      panel.browseButton.setEnabled(browseEnabled);
      panel.scriptBuilder.setActive(true);
   }

   private ZoneElementPanel panel;
}
