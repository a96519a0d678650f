package talberen.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Makes sure that the image is repainted with the new color when needed.
 * This is for selecting a color from the pull down menu.
 */
final class ColorSelectAction extends AbstractAction {

    private ElementDialog editor;

    ColorSelectAction(ElementDialog editor) {
        super();
        this.editor = editor;
    }

    /**
     * Performs the action
     * @param e the triggering ActionEvent
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        // Masking with 0xFFFFFF drops the alpha byte: opaque red 0xFFFF0000 shows as "0xFF0000".
        // Digits are not zero-padded, so pure blue shows as "0xFF".
        final int rgb = ((Color)editor.colorChoiceCombo.getSelectedItem()).getRGB();
        editor.colorValueField.setText("0x" + Integer.toString(rgb&0xFFFFFF, 16).toUpperCase());
        editor.getElement().setColor(((Color)editor.colorChoiceCombo.getSelectedItem()).getRGB() & 0xFFFFFF);
        editor.refreshLater();
    }
}
