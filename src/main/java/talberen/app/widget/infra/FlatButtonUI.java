/*
 * Paints JButtons with a vertical gray gradient, a shared padded border and a dashed focus
 * rectangle, but leaves icon, fading-window and scroll-bar arrow buttons to their own painting.
 * installDefaults picks which buttons get this look through isFlatButton. paint lays the normal
 * gradient first, and BasicButtonUI then draws the pressed gradient, text and focus over it. The
 * check box and radio button delegates read the focus color from here too.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import sun.swing.SwingUtilities2;

public class FlatButtonUI extends BasicButtonUI {

    /**
     * Each button gets its own delegate, but the border, focus color and gradient colors are
     * statics shared by all of them.
     */
    public static ComponentUI createUI(JComponent c) {
        return new FlatButtonUI();
    }

    /**
     * Made on the first install of a flat button, then shared by every flat button; the inner
     * empty border adds 2 px above and below and 6 px at the sides.
     */
    private static Border hoverBorder;
    private static Color focusColor;

    @Override
    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Set defaults
        b.setContentAreaFilled(true);
        b.setFocusPainted(true);
        b.setOpaque(false);

        // The content area was forced filled just above, so at install time only the button type
        // checks decide this.
        if (isFlatButton(b)) {
            b.setRolloverEnabled(true);

            if (hoverBorder == null)
                hoverBorder = new BorderUIResource.CompoundBorderUIResource(
                        new FlatButtonBorder(), BorderFactory.createEmptyBorder(2, 6, 2, 6));
            b.setBorder(hoverBorder);
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The gradient goes down first so that everything super.paint draws lands on top of it:
        // icon, text, focus and, while the model is armed and pressed, paintButtonPressed.
        paintGradientBackground(g, (AbstractButton) c);
        super.paint(g, c);
    }

    @Override
    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        FontMetrics fm = SwingUtilities2.getFontMetrics(c, g);
        int mnemIndex = b.getDisplayedMnemonicIndex();

        // Enabled text moves by getTextShiftOffset while pressed, but disabled text stays put; in
        // both cases the baseline is the top of textRect plus the font ascent.
        if (model.isEnabled()) {
            // *** paint the text normally
            g.setColor(b.getForeground());
            SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemIndex,
                    textRect.x + getTextShiftOffset(),
                    textRect.y + fm.getAscent() + getTextShiftOffset());
        }
        // *** paint the text disabled
        else {
            g.setColor(disabledForeground);
            SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemIndex,
                    textRect.x, textRect.y + fm.getAscent());
        }
    }
    @Override
    public void paintFocus(Graphics g, AbstractButton b,
                           Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
        // Uses the whole button size, not viewRect: on a 100x30 button the dashed rectangle is
        // drawn at (2,2) with size 96x26.
        Rectangle size = new Rectangle (b.getSize());
        g.setColor(getFocusColor());
        BasicGraphicsUtils.drawDashedRect(g, size.x + 2, size.y + 2,
                size.width - 4, size.height - 4);
    }

    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        // Fills the whole button with the pressed gradient, covering the normal one that paint
        // laid down first.
        if (isFlatButton(b)) {
            Graphics2D g2 = (Graphics2D)g;
            int h = b.getHeight();
            g2.setPaint(new LinearGradientPaint(0, 0, 0, h, gradientFractions,
                    pressedGradientColors,  MultipleGradientPaint.CycleMethod.NO_CYCLE));
            g2.fillRect(0, 0, b.getWidth(), h);
        }
    }

    protected final void paintGradientBackground(Graphics g, AbstractButton b) {
        if (isFlatButton(b)) {
            Graphics2D g2 = (Graphics2D)g;
            int h = b.getHeight();
            g2.setPaint(new LinearGradientPaint(0, 0, 0, h, gradientFractions,
                    normalGradientColors,  MultipleGradientPaint.CycleMethod.NO_CYCLE));
            g2.fillRect(0, 0, b.getWidth(), h);
        }
    }
    /**
     * Looked up lazily and cached for all delegates; a null result from UIManager is looked up
     * again on the next call.
     */
    protected static Color getFocusColor() {
        if (focusColor == null) {
            focusColor = UIManager.getColor("Button.focus");
        }
        return focusColor;
    }

    /**
     * The content-area test comes first, so a button whose content area is turned off after
     * install gets neither gradient.
     */
    protected boolean isFlatButton(AbstractButton b) {
        // false for buttons which already paint in a more to them specific manner
        // otherwise return true
        if (b.isContentAreaFilled()
                && (b instanceof JButton)
                && !(b instanceof IconButton)
                && !(b instanceof FadingWindowButton)
                && !(b instanceof ScrollBarArrowButton)
        )
            return true;

        return false;
    }

    /**
     * Read once from UIManager when the class loads, so later changes to the defaults do not reach
     * these.
     */
    private static final Color disabledForeground = UIManager.getColor("Button.disabledForeground");
    static final Color disabledShadowColor = UIManager.getColor("Button.disabledShadow");

    static final Color lightBorderColor = new Color(206, 206, 206);
    static final Color darkGrayColor = new Color(64, 64, 64);
    static final Color mediumGrayColor = new Color(172, 172, 172);
    static final Color paleGrayColor = new Color(229, 229, 229);

    /**
     * With NO_CYCLE, the first and last 1% of the height take the end colors flat, and between
     * them the color blends from top to bottom.
     */
    private static final float[] gradientFractions = {0.01f, 0.99f};

    private static final Color[] pressedGradientColors = {new Color(231, 231, 231), new Color(237, 237, 237)};
    private static final Color[] normalGradientColors = {new Color(240, 240, 240), paleGrayColor};


}
