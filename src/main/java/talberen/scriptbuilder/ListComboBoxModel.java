/*
 * Presents an ArrayList as a combo box model, taking size and elements straight from that list
 * rather than from the superclass's own storage.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

final class ListComboBoxModel extends DefaultComboBoxModel<Object> {
   private ArrayList items;

   ListComboBoxModel(ParameterTableModel owner, ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getSize() {
      return this.items.size();
   }

   @Override
   public final Object getElementAt(int index) {
      // An index at or past the list's end returns an empty string instead of throwing.
      return index >= this.items.size() ? "" : this.items.get(index);
   }
}
