/*
 * createUI gives each separator a new instance, and paint draws the line itself in place of the
 * basic separator painting.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

import talberen.lookandfeel.LookAndFeelConfig;

/**
 * Tool bar separator drawn as a single line in the look-and-feel line colour, centred in the
 * separator's space.
 */
public class FlatSeparatorUI extends BasicToolBarSeparatorUI {

    public static ComponentUI createUI(JComponent c) {
        return new FlatSeparatorUI();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Dimension size = c.getSize();
        g.setColor(LookAndFeelConfig.getInstance().lineColor);
        if (((JSeparator) c).getOrientation() == SwingConstants.VERTICAL) {
            // The line leaves 2 px at one end and 3 px at the other: a 10 x 20 vertical separator
            // gets x = 5 from y = 2 to y = 17.
            g.drawLine(size.width / 2, 2, size.width / 2, size.height - 3);
        } else {
            g.drawLine(2, size.height / 2, size.width - 3, size.height / 2);
        }
    }
}
