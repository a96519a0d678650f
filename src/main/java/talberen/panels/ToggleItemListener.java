package talberen.panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for the different toggling buttons
 * its main task is to toggle a feature on or off with the checkBoxes
 */
final class ToggleItemListener implements ItemListener {

    private ElementDialog editor;

    ToggleItemListener(final ElementDialog editor) {
        this.editor = editor;
    }

    /**
     * Handles item state changed events
     * 
     * @param toggleEvent An ItemEvent
     */
    @Override
    public final void itemStateChanged(final ItemEvent toggleEvent) {

        editor.getElement().setColorFilter(editor.colorFilterCheckBox.isSelected());
        // Selecting the current item again fires the combo's action event without changing the
        // choice.
        editor.colorChoiceCombo.setSelectedItem(editor.colorChoiceCombo.getSelectedItem());
        editor.refreshLater();
    }
}
