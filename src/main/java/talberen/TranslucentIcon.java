/*
 * Wraps an icon and paints it faded by an alpha composite, reporting the wrapped icon's width and
 * height as its own.
 */
package talberen;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public final class TranslucentIcon implements Icon {

    public TranslucentIcon(final IconRadioPanel iconRadioPanel, final Icon icon, final float alpha) {

        this.icon = icon;
        this.alpha = 0.5f;
    }

    @Override
    public final void paintIcon(final Component c, final Graphics g,
                                final int x, final int y) {

        final Graphics2D g2d = (Graphics2D) g.create();
        // SrcAtop derived with alpha draws the icon at that opacity. The drawing uses a copy of
        // the Graphics, disposed afterwards, so the caller's composite stays unchanged.
        g2d.setComposite(AlphaComposite.SrcAtop.derive(this.alpha));
        this.icon.paintIcon(c, g2d, x, y);
        g2d.dispose();
    }

    @Override
    public final int getIconWidth() {

        return this.icon.getIconWidth();
    }

    @Override
    public final int getIconHeight() {

        return this.icon.getIconHeight();
    }

    private float alpha;
    private Icon icon;
}
