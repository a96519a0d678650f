/*
 * Puts the text of the combo box's selected item, taken from toString, on the system clipboard
 * when its menu item fires.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ComboCopyListener implements ActionListener {
    private JComboBox comboBox;

    ComboCopyListener(final JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // A null selection would make toString throw, so an item must be selected.
        StringSelection ss = new StringSelection(comboBox.getSelectedItem().toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }


}
