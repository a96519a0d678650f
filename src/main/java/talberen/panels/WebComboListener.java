/*
 * Applies the web property picked in the combo to the edited element. It loads that property's
 * stored value, sets it on the element again and shows it in the value field.
 */
package talberen.panels;

import com.experitest.image.ImageElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WebComboListener implements ActionListener {

   private ElementDialog editor;

    WebComboListener(final ElementDialog ed) {
        this.editor = ed;
    }

    /**
     * Handles the event
     * 
     * @param e The action event
     */
    @Override
	public final void actionPerformed(final ActionEvent e) {
    	final ImageElement p = editor.getElement();
    	p.setWebProperty(String.valueOf(editor.webCombo.getSelectedItem()));
        // The value is read after the property is set, so it belongs to the newly chosen property.
        String value = p.getWebPropertyValue(p.getWebProperty());
       	p.setWebPropertyValue(value);
    	editor.webValueField.setText(value);
    }
}
