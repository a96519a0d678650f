/*
 * Gives one IconButton its mouse feedback: an enabled button shows its line border while hovered
 * and is filled with the pressed color while the left button is held.
 */
package talberen.app.widget.infra;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class IconButtonMouseListener implements MouseListener {
    private IconButton button;

    IconButtonMouseListener(IconButton button) {
        this.button = button;
    }
    
    @Override public final void mouseClicked(MouseEvent e) {
        if(button.isEnabled()) {
            if(e.getButton() == MouseEvent.BUTTON1) {
            }
        }
    }
    @Override public final void mouseEntered(MouseEvent e) {
        if(button.isEnabled()) {
            button.setBorderPainted(true);
            button.setBorder(IconButton.hoverBorder);
        }
    }
    /**
     * Runs whether or not the button is enabled, so a button that is disabled while hovered still
     * loses its border.
     */
    @Override public final void mouseExited(MouseEvent e) {
        button.setBorder(null);
        button.setBorderPainted(false);
    }
    @Override public final void mousePressed(MouseEvent e) {
        if(e.getButton() == MouseEvent.BUTTON1) {
            if(button.isEnabled()) {
                button.setBackground(IconButton.pressedColor);
                button.setContentAreaFilled(true);
            }
        }        
    }
    @Override public final void mouseReleased(MouseEvent e) {
        if(e.getButton() == MouseEvent.BUTTON1) {
            if(button.isEnabled()) {
                // A null background makes the button fall back to its parent's background, and
                // turning the fill off hides the pressed color.
                button.setBackground(null);
                button.setContentAreaFilled(false);
            }
        }                
    }
    
}
