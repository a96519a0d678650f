/*
 * Toolbar that the public constructor fixes at 28 pixels high, with the configured toolbar
 * background, no painted border and a 6-pixel left inset.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

import talberen.lookandfeel.LookAndFeelConfig;

public class CompactToolBar extends JToolBar {
    /**
     * Field initializers run before the constructor body, so this color is already set when the
     * constructor applies it.
     */
    private Color backColor = LookAndFeelConfig.getInstance().toolbarBackground;
    
    public CompactToolBar() {
        this(28);
    }

    private CompactToolBar(int height) {
        super();
        this.setBackground(backColor);
        this.setBorderPainted(false);
        this.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        this.setPreferredSize(new Dimension(32, height));
        this.setMinimumSize(new Dimension(32, height));
        this.setMaximumSize(new Dimension(32, height));
        this.setSize(new Dimension(32, height));
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }    
}
