/*
 * Flat 32x32 icon button. Every constructor calls init, which fixes the size, removes the text,
 * focus, fill and border, and attaches an IconButtonMouseListener that draws the hover border and
 * the pressed fill.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import talberen.lookandfeel.LookAndFeelConfig;

public class IconButton extends JButton {
    
    /**
     * Shared by all buttons: the pressed background color, and a one-pixel line border in the same
     * color that is shown on hover.
     */
    public static final Color pressedColor = LookAndFeelConfig.getInstance().lineColor;
    public static final Border hoverBorder = BorderFactory.createLineBorder(pressedColor);
    
    public IconButton() {
        super();
        this.init(32);
    }

    public IconButton(final Action action) {
        super(action);
        this.init(32);
    }

    public IconButton(final Icon icon) {
        super(icon);
        this.init(32);
    }

    public IconButton(final String s) {
        super(s);
        this.init(32);
    }    
    
    private void init(int s) {
        this.setPreferredSize(new Dimension(32, 32));
        this.setMinimumSize(new Dimension(32, 32));
        this.setMaximumSize(new Dimension(32, 32));
        this.setSize(new Dimension(32, 32));
        // Clears the text even for the String constructor, and hideActionText keeps an Action's
        // name from coming back as the label.
        this.setText(null);
        this.setHideActionText(true);
        this.setFocusable(false);
        this.setContentAreaFilled(false);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.setBorderPainted(false);
        this.addMouseListener(new IconButtonMouseListener(this));
    }

}
