package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

import talberen.lookandfeel.LookAndFeelConfig;

/**
 * UI delegate for the <code>JTabbedPane</code> component.
 *
 * <p>Tabs are painted flat, with the colors of the look and feel
 * configuration, a border around the selected tab only and no focus
 * indicator.
 */
public class ManualTabbedPaneUI extends BasicTabbedPaneUI
{
    /*-- ATTRIBUTES ----------------------------------------------------*/

    /**
     * Tab font.
     */
    private Font tabFont;

    /*-- METHODS -------------------------------------------------------*/
    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
                                  int x, int y, int w, int h, boolean isSelected)
    {
        // Only the selected tab gets an outline: left, top and right sides. The bottom stays open
        // so the tab joins the content area.
        if(isSelected) {
            Color c = g.getColor();
            g.setColor(LookAndFeelConfig.getInstance().defaultBorderColor);

            // The outline starts at x + 1, the same column where the background fill starts.
            g.drawLine(x + 1, y + h, x + 1, y);
            g.drawLine(x + 1, y, x + w, y);
            g.drawLine(x + w, y, x + w, y + h);
            // Restores the caller's color so later painting is not tinted.
            g.setColor(c);
        }
    }
    

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement,
                                      int tabIndex, int x, int y, int w, int h, boolean isSelected)
    {
        // Both fills cover columns x + 1 to x + w - 1 and leave column x unpainted.
        if(isSelected) {
            Graphics2D g2 = (Graphics2D)g;
            g2.setColor(LookAndFeelConfig.getInstance().alloyPrimary);
            g2.fillRect(x + 1, y, w - 1, h);
        } else {
            Color c = g.getColor();
            g.setColor(LookAndFeelConfig.getInstance().alloySecondary);
            g.fillRect(x + 1, y, w - 1, h);
            g.setColor(c);
        }
    }

    @Override
    protected void paintText(Graphics g, int tabPlacement,
                             Font font, FontMetrics metrics, int tabIndex,
                             String title, Rectangle textRect,
                             boolean isSelected)
    {
        Color c = g.getColor();
        g.setColor(LookAndFeelConfig.getInstance().foreground);
        // The baseline sits three quarters of the way down the text rectangle. For example, a
        // rectangle at y = 4 with height 16 gives a baseline of 16. The text is drawn 10 pixels
        // left of the rectangle.
        g.drawString(title, textRect.x - 10, textRect.y + 3*textRect.height/4);
        g.setColor(c);
    }

    /**
     * Do not paint the tab focus indicator !
     */
    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement,
                                       Rectangle[] rects, int tabIndex,
                                       Rectangle iconRect, Rectangle textRect,
                                       boolean isSelected)
    {
    }


    /**
     * Install the defaults.
     */
    @Override
    protected void installDefaults() {
        super.installDefaults();
        
        // Places the tabs flushed on the left of the tabbed pane.
        tabAreaInsets.left = 0;
        // Left and bottom insets are zeroed. Top and right keep the look and feel defaults.
        tabAreaInsets.bottom = 0;

        selectedTabPadInsets = new Insets(0, 0, 0, 0);
        // One Insets object serves both fields, so changing one changes the other.
        tabInsets = selectedTabPadInsets;
        
        Color alloyPrimary = LookAndFeelConfig.getInstance().alloyPrimary;
        Color white = Color.white;
        Color textColor = LookAndFeelConfig.getInstance().foreground;
        Color defaultBorderColor = LookAndFeelConfig.getInstance().defaultBorderColor;
        
        tabFont = tabPane.getFont();
        FontMetrics metrics = tabPane.getFontMetrics(tabFont);
    }

    /**
     * Returns the number of pixels that tab labels will be moved up (when
     * the tab is non-selected) or down (when the tab is selected). This
     * is set to be 0 which means the text is always painted at the same height.
     */
    @Override
    protected int getTabLabelShiftY(int tabPlacement, int tabIndex,
                                    boolean isSelected)
    {
        return 0;
    }

    /**
     * The tab height is 24 whatever the font height.
     */
    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex,
                                     int fontHeight)
    {
        // Fixed tab height
        return 24;
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex,
                                    FontMetrics metrics)
    {
        return 0;
    }


    /**
     * Draws a vertical line along the right edge of the content area.
     */
    @Override
    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
                                               int selectedIndex,
                                               int x, int y, int w, int h)
    {
        g.setColor(LookAndFeelConfig.getInstance().defaultBorderColor);
        // x + w - 1 is the last pixel column inside the content area.
        g.drawLine(x + w - 1, y, x + w - 1, y + h);
    }

    @Override
    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
                                              int selectedIndex, int x, int y, int w, int h) {
        // Line drawn by the selected tab
    }
    @Override
    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
                                                int selectedIndex, int x, int y, int w, int h) {
        // Line drawn by the selected tab
    }

    @Override
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
                                             int selectedIndex, int x, int y, int w, int h)
    {
        // With no selected tab (index -1), no top edge is drawn at all.
        Rectangle selRect = selectedIndex<0? null : getTabBounds(selectedIndex, calcRect);
        if (selRect != null) {
            // BEGIN: paint the modified portion of the content border edge
            selRect.width += selRect.height/2 - 1;
            g.setColor(LookAndFeelConfig.getInstance().defaultBorderColor);
            // Draw a line on the content border topEdge
            if (selRect.x > x)
                g.drawLine(x, y, selRect.x, y);
            // For a 24-pixel tab of width W, this starts at selRect.x + W + 11 + 1 - 12 =
            // selRect.x + W, the tab's original right edge.
            g.drawLine(selRect.x + selRect.width + 1 - 12,
                       y, x + w, y);
            // END: paint the modified portion of the content border edge
        }

    }

    @Override
    protected Insets getContentBorderInsets(int tabPlacement) {
        // One pixel at top and right for the two edges painted above. Left and bottom are not
        // painted, so they get no inset.
        return new Insets(1, 0, 0, 1);
    }
}
