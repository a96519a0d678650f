package talberen.app.widget.infra;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

import sun.swing.SwingUtilities2;

public class FlatProgressUI extends BasicProgressBarUI{
    public static ComponentUI createUI(JComponent c) {
        return new FlatProgressUI();
    }

    @Override
    protected void paintIndeterminate(Graphics g, JComponent c)
    {
        // if our graphics aren't 2D
        // get out of here
        if (!(g instanceof Graphics2D)) return;

        // Cache some info that we'll use over and over again
        Insets b = progressBar.getInsets();     // area for border
        // Inner bar size without the border: a 100x20 bar with 2 px insets gives 96x16.
        int barRectWidth = progressBar.getWidth() - (b.right + b.left);
        int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

        // if there's nothing to draw, get out of here
        if ((barRectWidth <= 0) || (barRectHeight <= 0)) { return;}

        Graphics2D g2 = (Graphics2D) g;

        // paint the animating indicator
        boxRect = getBox(boxRect);
        // Box drawing is skipped when getBox returns null.
        if (boxRect != null) {
            g.setColor(progressBar.getForeground());

            // paint the animating box differently, depending on if the under lying progress bar is
            // horizontal or not
            if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
                // A dashed stroke as thick as the bar: cell length 8 and spacing 2 give 8 px
                // segments with 2 px gaps. Otherwise the current stroke is kept.
                if ((getCellSpacing() != 0) || (!(boxRect.getWidth() > 0d)))
                    g2.setStroke(new BasicStroke(barRectHeight,
                            BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_BEVEL,
                            0.0f, new float[] { getCellLength(), getCellSpacing()},
                            (float) 0.0));

                // Drawn along the vertical center: top inset 2 and height 16 put the line at y =
                // 10.
                g2.drawLine((int) boxRect.x, barRectHeight/2 + b.top, (int) (boxRect.x + boxRect.width), barRectHeight/2 + b.top);

            } else {
                if ((getCellSpacing() != 0) || (boxRect.height <= 0))
                    g2.setStroke(new BasicStroke(barRectWidth,
                            BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_BEVEL,
                            0.0f, new float[] { getCellLength(), getCellSpacing()},
                            (float) 0.0));

                g2.drawLine(barRectWidth/2 + b.left, boxRect.y, barRectWidth/2 + b.left, (int) (boxRect.y + boxRect.height));
            }
        }
        // The string uses the box's span as its highlighted part.
        if (progressBar.isStringPainted()) {
            if (progressBar.getOrientation() == SwingConstants.HORIZONTAL)
                paintString(g2, b.left, b.top, barRectWidth, barRectHeight,
                        boxRect.x, boxRect.width);
            else
                paintString(g2, b.left, b.top, barRectWidth, barRectHeight,
                        boxRect.y, boxRect.height);
        }
    }

    /**
     * Paints the progress string, using the selection foreground
     * over the filled part.
     * @param g the graphics context to use for painting
     * @param x the x offset of the bar area
     * @param y the y offset of the bar area
     * @param w the width of the bar area
     * @param h the height of the bar area
     * @param fillStart the start of the filled part
     * @param amountFull the length of the filled part
     */
    private void paintString(Graphics g, int x, int y, int w, int h,
                             int fillStart, int amountFull) {
        // Nothing is drawn without a Graphics2D.
        if (!(g instanceof Graphics2D)) {
            return;
        }

        // Hints go on before any text is drawn.
        PropagatingRepaintManager.applyRenderingHints(g);
        Graphics2D g2 = (Graphics2D) g;

        String progressString = progressBar.getString();
        g2.setFont(progressBar.getFont());
        Point renderLocation = getStringPlacement(g2, progressString,
                x, y, w, h);
        // The clip is saved so the narrowing below can be undone.
        Rectangle oldClip = g2.getClipBounds();

        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            // Drawn twice: selection background over the whole bar, then selection foreground
            // clipped to the filled span, so the text changes color where the box covers it.
            g2.setColor(getSelectionBackground());
            SwingUtilities2.drawString(progressBar, g2, progressString,
                    renderLocation.x, renderLocation.y);
            g2.setColor(getSelectionForeground());
            // clipRect intersects with the current clip, so this pass can only shrink the drawn
            // area.
            g2.clipRect(fillStart, y, amountFull, h);
            SwingUtilities2.drawString(progressBar, g2,
                    progressString, renderLocation.x, renderLocation.y);
        } else {  // VERTICAL
            g2.setColor(getSelectionBackground());
            AffineTransform rotate =
                    AffineTransform.getRotateInstance(Math.PI/2);
            // The font is rotated 90 degrees; placement is computed again because it depends on
            // the rotated font.
            g2.setFont(progressBar.getFont().deriveFont(rotate));
            renderLocation = getStringPlacement(g2, progressString,
                    x, y, w, h);
            SwingUtilities2.drawString(progressBar, g2, progressString,
                    renderLocation.x, renderLocation.y);
            g2.setColor(getSelectionForeground());
            g2.clipRect(x, fillStart, w, amountFull);
            SwingUtilities2.drawString(progressBar, g2,
                    progressString, renderLocation.x, renderLocation.y);
        }
        // Restores the clip so later painting is not limited to the filled span.
        g2.setClip(oldClip);
    }
}
