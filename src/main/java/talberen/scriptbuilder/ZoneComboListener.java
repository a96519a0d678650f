/*
 * Reacts to selections in a zone combo box. For an ordinary entry it stores the choice as the
 * owner's current value and enables the zone box. If that name has an ImageDocument, it also
 * reinstalls autocompletion over the document's element names. Choosing the dynamic entry or "--
 * Repository --" reverts the selection to the parameter's stored value, or to the default zone
 * name. The owner's pendingRefresh flag is shared with this listener to suppress re-entry.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageDocument;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.UiUtils;
import talberen.model.ZoneComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ZoneComboListener implements ActionListener {
   private ScriptParameter valueSource;
   private JComboBox comboBox;
   private JComboBox zoneComboBox;
   private ParameterTableModel owner;

   ZoneComboListener(ParameterTableModel owner, ScriptParameter valueSource, JComboBox comboBox, JComboBox zoneComboBox) {
      this.owner = owner;
      this.valueSource = valueSource;
      this.comboBox = comboBox;
      this.zoneComboBox = zoneComboBox;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // While pendingRefresh is set every event is ignored, including those fired by this method's
      // own setSelectedItem calls.
      if (!this.owner.pendingRefresh) {
         JComboBox source = (JComboBox)event.getSource();
         String selected = (String)source.getSelectedItem();
         // Both placeholder entries are matched ignoring case.
         if (!UiUtils.getString("zoneName.Dynamic").equalsIgnoreCase(selected) && !"-- Repository --".equalsIgnoreCase(selected)) {
            this.owner.currentValue = selected;
            this.zoneComboBox.setEnabled(true);
            ImageDocument document = ZoneComboBoxModel.getInstance().getElement(this.owner.currentValue);
            // When no document matches, the zone box is still enabled but keeps whatever
            // autocompletion it already had.
            if (document != null) {
               // The previous support, stored under the "support" client property, is uninstalled
               // first so that supports do not stack on the same box.
               Object property = this.zoneComboBox.getClientProperty("support");
               if (property != null) {
                  AutoCompleteSupport oldSupport;
                  if ((oldSupport = (AutoCompleteSupport)property) != null) {
                     oldSupport.uninstall();
                  }
               }

               AutoCompleteSupport support = AutoCompleteSupport.install(this.zoneComboBox, GlazedLists.eventListOf(document.getElementNames()));
               support.setFilterMode(0);
               support.setSelectsTextOnFocusGain(false);
               this.zoneComboBox.putClientProperty("support", support);
            }
         } else {
            // Set before changing the selection, so the action event this produces is ignored,
            // then cleared afterwards.
            this.owner.pendingRefresh = true;
            // A null or empty stored value falls back to the default zone name.
            if (this.valueSource.getValue() != null && !this.valueSource.getValue().isEmpty()) {
               this.comboBox.setSelectedItem(this.valueSource.getValue());
            } else {
               this.comboBox.setSelectedItem(UiUtils.getString("zoneName.Default"));
            }

            this.owner.pendingRefresh = false;
         }
      }
   }
}
