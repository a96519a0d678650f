/*
 * A combo box with zero preferred height and normal width, so only its popup list is visible when
 * it sits below another component.
 */
package talberen;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

final class HiddenComboBox extends JComboBox<Object> {

    HiddenComboBox(RecordingDialog dialog, ComboBoxModel aModel) {
        super(aModel);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, 0);
    }

}
