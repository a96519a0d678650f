package talberen.app;

import talberen.actions.ActionBase;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

/**
 * The copy action to copy the name of a selected application
 */
final class CopyNameAction extends ActionBase {
    private ApplicationTable table;

    /**
     * Construct the instance of this action
     * @param text The name of the action
     * @param iconName the icon of the action
     */
    CopyNameAction(ApplicationTable table, String text, String iconName) {
        super(text, iconName);
        this.table = table;
    }

    /**
     * Copy the name of the selected application
     * @param e the event that caused the action to be called
     */
    @Override
    public final void performAction(ActionEvent e) {
        // Assumes a row is selected. Nothing here checks for -1.
        int row = table.getSelectedRow();
        // Column 0 holds the DeviceApplication, so the copied text is its toString() form, not
        // necessarily its label.
        String info = table.getValueAt(row, 0).toString();
        String text = info;

        StringSelection stringSelection = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
    }
}
