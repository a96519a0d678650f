/*
 * Borderless, transparent title-bar button that draws itself dimmed while its window is inactive,
 * using a SRC_OVER alpha composite, and fills its background on hover through a HoverListener.
 */
package talberen.app.widget.infra;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Action;
import javax.swing.Icon;

public final class FadingWindowButton extends FocuslessButton {

    /**
     * The opacity associated with the button.
     */
    private float alpha = 1f;
    private TitlePane owner;

    public FadingWindowButton(TitlePane orgOk, Action action, String accessibleName, Icon icon, float startingOpacity) {
        super(orgOk);
        owner = orgOk;
        this.setContentAreaFilled(false);
        this.setBorderPainted(false);
        this.setOpaque(false);
        this.setAction(action);
        this.setText(null);
        this.setIcon(icon);
        this.putClientProperty("paintActive", Boolean.TRUE);
        this.getAccessibleContext().setAccessibleName(accessibleName);
        // The starting opacity is clamped below at 0.2, so the button never fades further: 0.05
        // becomes 0.2, while 0.7 stays 0.7.
        float opacity = Math.max(0.2f, startingOpacity);
        alpha = opacity;
        this.addMouseListener(new HoverListener(this, orgOk));
    }

    /**
     * Handles the actual painting of the window button.
     *
     * @param g the graphics context used for painting.
     */
    @Override
    public final void paint(Graphics g) {
        // An active window or full opacity paints normally, without touching the composite.
        if (owner.window.isActive() || alpha >= 1.0) {
            super.paint(g);
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        // The previous composite is saved and restored after painting, so the reduced alpha does
        // not carry into later drawing on the same Graphics.
        Composite composite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        super.paint(g);
        g2d.setComposite(composite);
    }
}
