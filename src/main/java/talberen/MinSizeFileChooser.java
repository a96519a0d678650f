/*
 * Builds the standard chooser dialog and sets UiUtils.defaultSize, 400 by 300, as its minimum, so
 * the dialog cannot be resized smaller.
 */
package talberen;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

class MinSizeFileChooser extends JFileChooser {
    @Override
    protected JDialog createDialog(Component parent) {
        JDialog dialog = super.createDialog(parent);
        dialog.setMinimumSize(UiUtils.defaultSize);
        return dialog;
    }
}
