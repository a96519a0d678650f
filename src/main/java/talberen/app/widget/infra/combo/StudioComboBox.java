package talberen.app.widget.infra.combo;

import javax.swing.JComboBox;
import javax.swing.ToolTipManager;

/**
 * Combo box whose tooltip repeats the selected item, for items wider than the combo shows.
 */
public class StudioComboBox<E> extends JComboBox<E> {

    public StudioComboBox() {
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    @Override
    public String getToolTipText() {
        Object item = getSelectedItem();
        return item == null ? super.getToolTipText() : item.toString();
    }
}
