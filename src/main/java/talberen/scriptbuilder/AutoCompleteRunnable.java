/*
 * Installs Glazed Lists autocompletion on a combo box, using the zone names for the owner's
 * current action, and marks the box so that later runs do nothing.
 */
package talberen.scriptbuilder;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.model.ZoneComboBoxModel;

import java.util.List;

import javax.swing.JComboBox;

final class AutoCompleteRunnable implements Runnable {
   private JComboBox comboBox;
   private ParameterTableModel owner;

   AutoCompleteRunnable(ParameterTableModel owner, JComboBox comboBox) {
      this.owner = owner;
      this.comboBox = comboBox;
   }

   @Override
   public final void run() {
      // The "autocomplete" client property is the guard: once it holds "true", running this again
      // does not install support a second time.
      if (!"true".equals(this.comboBox.getClientProperty("autocomplete"))) {
         List zoneNames = ZoneComboBoxModel.getInstance().getZoneNames(this.owner.currentAction);
         // The zone names are copied into an event list once, so the list does not change when
         // zones change later.
         AutoCompleteSupport support = AutoCompleteSupport.install(this.comboBox, GlazedLists.eventListOf(zoneNames.toArray()));
         this.comboBox.putClientProperty("autocomplete", "true");
         support.setFilterMode(0);
         support.setSelectsTextOnFocusGain(false);
      }
   }
}
