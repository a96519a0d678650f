package talberen.panels;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.lookandfeel.LookAndFeelSetup;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Text field that shows a prompt while empty and unfocused. Its right-hand icon is a search glass
 * when the field is empty and a clear button when it holds text.
 */
public final class SearchTextField extends JTextField {

    /**
     * Font and colours are read once, when the class loads.
     */
    private static final Font promptFont = UIManager.getFont("TextField.font");
    private static final Color promptColor;
    private static final Color hoverColor = (LookAndFeelConfig.getInstance()).lineColor;
    private String promptText;
    private Image searchIcon;
    private Image clearIcon;
    private int iconAreaWidth;
    boolean showPrompt;
    private Rectangle searchIconBounds;
    private Rectangle clearIconBounds;
    Action clearAction;

    static {
        promptColor = (LookAndFeelConfig.getInstance()).disabledForeground;
    }

    public SearchTextField() {
        this.searchIcon = ActionBase.loadIcon("/talberen/resources/searchglass").getImage();
        this.clearIcon = ActionBase.loadIcon("/talberen/resources/searchclear").getImage();
        this.promptText = UiUtils.getString("searchTextField.prompt");
        assert searchIcon != null && promptText != null;
        // Both icons must share a width, because the reserved margin is computed from the search
        // icon alone.
        assert clearIcon.getWidth(null) == searchIcon.getWidth(null);

        Insets margin = this.getMargin();
        // Example: an original right margin of 2 and a 16 px icon reserve 8*2+16 = 32 px, so typed
        // text stops short of the icon.
        this.iconAreaWidth = 8 * margin.right + this.searchIcon.getWidth(null);
        this.setMargin(new Insets(margin.top, margin.left, margin.bottom, iconAreaWidth));

        clearAction = new ClearTextAction(this);
        /*
         * Register the clear text action with the text field. When ESC is pressed,
         * the text will be reset to null.
         */
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "ESCAPE");
        this.getActionMap().put("ESCAPE", clearAction);

        this.addFocusListener(new SearchFieldFocusHandler(this));
        SearchFieldMouseHandler mouseHandler = new SearchFieldMouseHandler(this);
        this.addMouseListener(mouseHandler);
        this.addMouseMotionListener(mouseHandler);

        // The field starts with the prompt visible. The focus handler hides it when focus arrives.
        setPromptVisible(true);
    }

    /**
     * Set the state of the prompt: visible (true) or hidden.
     *
     * @param showPrompt true to make the prompt visible, false to make it
     *                   hidden
     */
    final void setPromptVisible(boolean showPrompt) {
        this.showPrompt = showPrompt;
        repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        if (showPrompt) // if no text available yet show the prompt, if any
        {
            // The prompt is drawn over the field's own content, so it is only valid while the
            // field is empty.
            assert !hasText(getText());
            super.paintComponent(g2);
            // Font and colour are restored afterwards, so later painting sees them unchanged.
            Font oldFont = g2.getFont();
            Color oldColor = g2.getColor();
            g2.setFont(promptFont);
            g2.setColor(promptColor);

            FontMetrics fontMetrics = g2.getFontMetrics(promptFont);
            int x = this.getInsets().left;
            // The baseline sits one ascent below the top inset, which puts the top of the glyphs
            // at the inset.
            int y = this.getInsets().top + fontMetrics.getAscent();

            /* apply the desktop rendering hints, if any */
            if (LookAndFeelSetup.desktopHints != null) {
                g2.addRenderingHints(LookAndFeelSetup.desktopHints);
            }

            g2.drawString(promptText, x, y);
            g2.setFont(oldFont);
            g2.setColor(oldColor);
        } else {
            super.paintComponent(g);
        }

        /* paint the text field: */
        if (hasText(getText())) {
            drawImage(g2, clearIcon);
        } else {
            drawImage(g2, searchIcon);
        }
    }

    /**
     * Draw an icon (either search icon or clear text icon) into the search
     * field.
     *
     * @param g2   graphics context
     * @param icon text field's icon
     */
    private void drawImage(Graphics2D g2, Image icon) {
        int width = icon.getWidth(null);
        int height = icon.getHeight(null);
        assert width < this.getWidth() && height < this.getHeight();

        // Example: a width of 200, a left margin of 2 and a 16 px icon give x = 200-8-16 = 176. y
        // centres the icon vertically.
        int x = this.getWidth() - 4 * this.getMargin().left - width;
        int y = (this.getHeight() - height) / 2;
        assert iconAreaWidth < x && y > 0;
        searchIconBounds = new Rectangle(x, y, width, height);

        boolean isInsideClearArea = false;
        /* clear area is cursor sensitive. */
        Point position = this.getMousePosition();
        // The hover fill is drawn only for the clear icon, and only while the pointer is over the
        // component and right of the clear area's left edge.
        if (icon == clearIcon && position != null && isInClearArea(position.x)) {
            isInsideClearArea = true;
        }

        if (isInsideClearArea) {
            Paint p = g2.getPaint();
            g2.setPaint(hoverColor);
            g2.fill(getClearArea());
            g2.setPaint(p);
        }

        g2.drawImage(icon, searchIconBounds.x, searchIconBounds.y, null);
    }

    /**
     * @return the clear area rectangle
     */
    final Rectangle getClearArea() {
        // Rebuilt on every call so it follows resizes. Example: a width of 200 and iconAreaWidth
        // 32 give x = 168, full height.
        clearIconBounds = new Rectangle(
            this.getWidth() - iconAreaWidth, 0,
            iconAreaWidth, this.getHeight()
        );
        return clearIconBounds;
    }

    /**
     * @param x X coordinate of the position
     * @return true if we are in the clear text icon area
     */
    final boolean isInClearArea(int x) {
        assert x < SearchTextField.this.getWidth();
        // Only x is tested, and it must be strictly right of the area's left edge. Any y counts.
        return getClearArea().x < x ? true : false;
    }

    /**
     * Check if the search text is available. To be available the text received
     * as a parameter must have at least 1 character.
     *
     * @param searchText the search text
     * @return true if the search text is available
     */
    static boolean hasText(String searchText) {
        // Both null and "" mean no text. Whitespace counts as text.
        return searchText != null && !searchText.isEmpty();
    }

}
