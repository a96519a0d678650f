/*
 * Paints a LinkButton's label in its normal or pressed color and may underline it; createUI hands
 * every button the one shared static instance, so the UI object keeps no per-button state.
 */
package talberen;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

class BasicLinkButtonUI extends MetalButtonUI
{
  private static final BasicLinkButtonUI instance = new BasicLinkButtonUI();

  public BasicLinkButtonUI() {}

  public static ComponentUI createUI(JComponent c) { return instance; }


  @Override
  protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text)
  {
    // The cast needs the component to be a LinkButton; installing this UI on any other button
    // makes painting throw ClassCastException.
    LinkButton b = (LinkButton)c;
    ButtonModel model = b.getModel();
    // The foreground is switched only while the button is enabled, so a disabled button keeps
    // whatever foreground it last had.
    if (model.isEnabled()) {
      if (model.isPressed())
        b.setForeground(b.pressedColor);
      else
        b.setForeground(b.normalColor);
    }

    super.paintText(g, c, textRect, text);

    boolean drawLine = false;

    // Modes 0 and 3 always underline, 1 underlines only while the mouse is over the button, and 2
    // never does; any other value leaves drawLine false, so no line is drawn.
    switch (b.underlineMode)
    {
    case 2:
      drawLine = false; break;
    case 1:
      drawLine = model.isRollover(); break;
    case 0:
      drawLine = true; break;
    case 3:
      drawLine = true; break;
    }


    if (!drawLine) {
      return;
    }

    FontMetrics fm = g.getFontMetrics();

    int x = textRect.x + getTextShiftOffset();
    // The line sits at the bottom of ascent plus descent, one pixel up so it stays inside the text
    // area; e.g. textRect.y 4, ascent 12, descent 3 and shift 0 give y = 18.
    int y = textRect.y + fm.getAscent() + fm.getDescent() + getTextShiftOffset();
    y--;

    if (model.isEnabled())
    {
      g.setColor(b.getForeground());
      g.drawLine(x, y, x + textRect.width - 1, y);
      return;
    }

    // A disabled button gets its line in a lighter shade of the background instead of the
    // foreground.
    g.setColor(b.getBackground().brighter());
    g.drawLine(x, y, x + textRect.width - 1, y);
  }
}
