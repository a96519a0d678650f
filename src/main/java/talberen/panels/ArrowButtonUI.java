/*
 * Flat button UI that chooses the button's icon for its model state and paints it 3 pixels right
 * of the icon rectangle, shifted further while pressed.
 */
package talberen.panels;

import talberen.app.widget.infra.FlatButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;

class ArrowButtonUI extends FlatButtonUI {

 ArrowButtonUI(DeviceScreenFrame frame) {
 }

 /* (non-Javadoc)
	 * @see talberen.app.widget.infra.FlatButtonUI#paintIcon(java.awt.Graphics, javax.swing.JComponent, java.awt.Rectangle)
	 */
	@Override
	protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect)
     {
     AbstractButton b = (AbstractButton)c;
     ButtonModel model = b.getModel();
     Icon icon = b.getIcon();
     Icon tmpIcon = null;
     // With no default icon nothing is painted, even when state icons are set.
     if (icon == null) {return;}
     Icon selectedIcon = null;
     if(model.isSelected()) {
         selectedIcon = b.getSelectedIcon();
         if(selectedIcon != null) { icon = selectedIcon;}
     }
     // Disabled comes before pressed and rollover; a disabled selected button tries the disabled
     // selected icon, then the selected icon, then the disabled icon.
     if(!model.isEnabled()) {
         if(model.isSelected()) {
             tmpIcon = b.getDisabledSelectedIcon();
             if(tmpIcon == null) { tmpIcon = selectedIcon;}
         }
         if(tmpIcon == null) {
             tmpIcon = b.getDisabledIcon();
         }
     } else if(model.isPressed() && model.isArmed()) {
         tmpIcon = b.getPressedIcon();
         // Only when a pressed icon exists is the shift reset to zero, so that icon draws
         // unshifted.
         if(tmpIcon != null) {
             // revert back to 0 offset
             clearTextShiftOffset();
         }
     } else if(b.isRolloverEnabled() && model.isRollover()) {
         if(model.isSelected()) {
             tmpIcon = b.getRolloverSelectedIcon();
             if(tmpIcon == null) { tmpIcon = selectedIcon;}
         }
         if(tmpIcon == null) {
             tmpIcon = b.getRolloverIcon();
         }
     }
     if(tmpIcon != null) {icon = tmpIcon;}
     // Example: iconRect at (10,5) with shift offset 1 draws the icon at (14,6).
     if(model.isPressed() && model.isArmed()) {
         icon.paintIcon(c, g, iconRect.x + getTextShiftOffset() + 3,
                        iconRect.y + getTextShiftOffset());
     } else {
         icon.paintIcon(c, g, iconRect.x + 3, iconRect.y);
     }
 }}
