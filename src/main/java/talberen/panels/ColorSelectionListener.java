/*
 * Copies the colour picked in the combo into the hex field and into the element's image item, then
 * enables the dialog's OK button.
 */
package talberen.panels;

import com.experitest.image.ImageItem;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorSelectionListener
implements ActionListener {

	private ElementDialog panel;


	ColorSelectionListener(ElementDialog pnl) {
		super();
		
		panel = pnl;
	}


	public final void actionPerformed(ActionEvent e) {
		final int rgb;
		final ImageItem elem;
		
		rgb = ((Color)panel.colorCombo.getSelectedItem()).getRGB();
		
		// The alpha byte is masked off, and the hex digits are not zero-padded: opaque red
		// 0xFFFF0000 shows as "0xFF0000", but pure blue shows as "0xFF".
		panel.colorHexField.setText(new StringBuilder("0x").append(Integer.toString(rgb & 0xffffff, 16).toUpperCase()).toString());
		
		elem = panel.element.getImageItem();
		elem.color = ((Color)panel.colorCombo.getSelectedItem()).getRGB() & 0xffffff;
			
		panel.updateOkButton(true);
	}

}
