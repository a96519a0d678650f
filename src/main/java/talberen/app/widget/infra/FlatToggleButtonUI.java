/*
 * paint fills the button with a gradient first and then lets the basic UI draw the text and icon
 * on top. The pressed colours are used while the mouse holds an armed button down, or while the
 * button is selected.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Toggle buttons with the same vertical gradient as FlatButtonUI: the light gradient when up, the
 * pressed one while pressed or selected. Buttons whose content area is not filled keep the basic look.
 */
public class FlatToggleButtonUI extends BasicToggleButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new FlatToggleButtonUI();
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Not opaque, so the basic update does not fill a flat background; paint draws the
        // gradient itself.
        b.setOpaque(false);
        b.setRolloverEnabled(true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        if (b.isContentAreaFilled()) {
            Graphics2D g2 = (Graphics2D) g;
            boolean down = b.getModel().isArmed() && b.getModel().isPressed() || b.isSelected();
            g2.setPaint(new LinearGradientPaint(0, 0, 0, b.getHeight(), fractions,
                    down ? pressedColors : normalColors, MultipleGradientPaint.CycleMethod.NO_CYCLE));
            g2.fillRect(0, 0, b.getWidth(), b.getHeight());
        }
        super.paint(g, c);
    }

    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
    }

    /**
     * The colour changes only between 1 % and 99 % of the height; NO_CYCLE holds the end colours
     * beyond that.
     */
    private static final float[] fractions = {0.01f, 0.99f};
    private static final Color[] pressedColors = {new Color(231, 231, 231), new Color(237, 237, 237)};
    private static final Color[] normalColors = {new Color(240, 240, 240), FlatButtonUI.paleGrayColor};
}
