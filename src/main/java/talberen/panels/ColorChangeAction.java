package talberen.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Makes sure that the image is repainted with the new color when needed.
 * This is for selecting a color from the pull down menu.
 */
final class ColorChangeAction extends AbstractAction {

    private ElementDialog editor;

    ColorChangeAction(final ElementDialog editor) {
        super();
        this.editor = editor;
    }

    /**
     * Performs the action
     * @param e the triggering ActionEvent
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {

        // Masking with 0xFFFFFF drops alpha before the hex text is built: opaque green 0xFF00FF00
        // shows as "0xFF00", without zero padding.
        final int rgb = ((Color)editor.colorChoiceCombo.getSelectedItem()).getRGB();
        editor.colorValueField.setText("0x" + Integer.toString(rgb&0xFFFFFF, 16).toUpperCase());
        editor.getElement().setColor(((Color)editor.colorChoiceCombo.getSelectedItem()).getRGB() & 0xFFFFFF);
        editor.refreshLater();
    }

}
