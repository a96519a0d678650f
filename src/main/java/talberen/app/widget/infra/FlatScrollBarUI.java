/*
 * Motif-based scroll bar with ScrollBarArrowButton arrows, a fixed 21 px thickness and a thumb
 * filled as a narrowed bar in a color that darkens while it is dragged. FlatButtonUI excludes
 * these arrow buttons, so they do not get its gradient.
 */
package talberen.app.widget.infra;

import com.sun.java.swing.plaf.motif.MotifScrollBarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

public class FlatScrollBarUI extends MotifScrollBarUI {
    public static ComponentUI createUI(JComponent c) {
        return new FlatScrollBarUI();
    }

    protected JButton createDecreaseButton(int orientation) {
        return new ScrollBarArrowButton(orientation);
    }

    protected JButton createIncreaseButton(int orientation) {
        return new ScrollBarArrowButton(orientation);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Insets margin = c.getInsets();
        int vInsets = margin.left + margin.right;
        int hInsets = margin.top + margin.bottom;

        // vInsets holds the left and right insets and hInsets the top and bottom ones; a vertical
        // bar with 1 px insets on every side prefers 23 wide by 45 tall.
        if (scrollbar.getOrientation() == SwingConstants.VERTICAL)
            return new Dimension(vInsets + 21, hInsets + 43);
        else
            return new Dimension(vInsets + 43, hInsets + 21);
    }


    private static final Color thumbColor = new Color(204, 205, 218);


    @Override
    public void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        super.paintTrack(g, c, trackBounds);
    }
    static final Color draggingThumbColor = new Color(170, 170, 180);

    @Override
    public void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // Nothing is drawn for an empty thumb or a disabled bar, so a disabled bar shows only its
        // track.
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        } else {
            int w = thumbBounds.width;
            int h = thumbBounds.height;

            g.translate(thumbBounds.x, thumbBounds.y);

            if(isDragging) {
                g.setColor(draggingThumbColor);
            }else{
                g.setColor(thumbColor);
            }
            if (scrollbar.getOrientation() == SwingConstants.VERTICAL) {
                // The fill is narrowed across the bar: on a 21 px wide vertical thumb it starts at
                // x 6 and is 10 px wide, leaving 6 px on one side and 5 on the other, and it stops
                // 1 px short of the thumb's length.
                g.fillRect(6, 0, w - 11, h - 1);
            } else {
                g.fillRect(0, 6, w - 1, h - 11);
            }
        }
    }
}
