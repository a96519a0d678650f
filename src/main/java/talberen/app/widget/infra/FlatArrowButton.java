/*
 * Paints the drop-down arrow button of a FlatComboBoxUI combo box. The paint method fills the
 * whole button with a colour chosen from the combo box's enabled, focus and popup state. It then
 * centres a small triangle, drawn by paintTriangle in this button's own enabled or disabled arrow
 * colour.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicArrowButton;

final class FlatArrowButton extends BasicArrowButton {
  private FlatComboBoxUI comboUi;
  private Color focusArrowColor;
  private Color enabledArrowColor;
  private Color disabledArrowColor;

  FlatArrowButton(FlatComboBoxUI ui, int direction, Color background, Color shadow,
                  Color darkShadow, Color highlight,
                  Color focusArrowColor, Color enabledArrowColor, Color disabledArrowColor) {
    super(BasicArrowButton.SOUTH, background, shadow, darkShadow, highlight);
    this.comboUi = ui;
    this.focusArrowColor = focusArrowColor;
    this.enabledArrowColor = enabledArrowColor;
    this.disabledArrowColor = disabledArrowColor;
  }

  public final void paint(Graphics graphics) {
    int width = getSize().width;
    int height = getSize().height;
    Color oldColor = graphics.getColor();

    ButtonModel model = getModel();
    boolean isPressed = model.isPressed();
    boolean isEnabled = isEnabled();

    if (comboUi.getComboBox().isEnabled()) {
      // The focus colour shows keyboard focus only while the popup is closed; with the popup open,
      // the normal background is used.
      if (comboUi.getComboBox().isFocusOwner() && !comboUi.getComboBox().isPopupVisible()) {
        graphics.setColor(focusArrowColor);
      }
      else {
        graphics.setColor(FlatComboBoxUI.backgroundColor);
      }
    }
    else {
      graphics.setColor(FlatComboBoxUI.disabledBackgroundColor);
    }
    graphics.fillRect(0, 0, width, height);

    // Below 5 pixels in either dimension, only the fill is drawn and no arrow.
    if (height < 5 || width < 5) {
      graphics.setColor(oldColor);
    }
    else {
      // arrowSize only positions the triangle: a 20x16 button gives min(4, 5) = 4, so the
      // triangle's corner sits at (8, 6).
      int maxSize = Math.min((height - 4) / 3, (width - 4) / 3);
      int arrowSize = Math.max(maxSize, 2);
      paintTriangle(graphics, (width - arrowSize) / 2, (height - arrowSize) / 2,
                    arrowSize, direction, isEnabled);
      graphics.setColor(oldColor);
    }
  }

  /**
   * Draws a small fixed-size arrow pointing in the given direction; the size is ignored.
   */
  public final void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
    Color oldColor = g.getColor();

    g.translate(x, y);

    if (isEnabled) {
      g.setColor(enabledArrowColor);
    }
    else {
      g.setColor(disabledArrowColor);
    }

    switch (direction) {
      case SOUTH:
        // Rows shrink from x 1..7 at the top to the single pixel 4 in row 3, giving a downward
        // arrow; NORTH reverses the rows, and WEST and EAST draw the same shapes by columns.
        for (int i = 0, m = 3; i < 4; i++, m--) {
          g.drawLine(4 - m, i, m + 4, i);
        }
        break;
      case WEST:
        for (int i = 0; i < 4; i++) {
          g.drawLine(i, 4 - i, i, i + 4);
        }
        break;
      case NORTH:
        for (int i = 0; i < 4; i++) {
          g.drawLine(4 - i, i, i + 4, i);
        }
        break;
      case EAST:
        for (int i = 0, m = 3; i < 4; i++, m--) {
          g.drawLine(i, 4 - m, i, m + 4);
        }
        break;
    }

    // Undoing the translation and colour leaves the Graphics as paint handed it over.
    g.translate(-x, -y);
    g.setColor(oldColor);
  }
}
