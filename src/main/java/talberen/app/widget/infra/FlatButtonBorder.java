/*
 * Draws a flat two-line button border: an outer rectangle on the edge and an inner one a pixel
 * inside. Its colours depend on whether the button is pressed, is the default button, is under the
 * mouse or is disabled. It reserves no insets, so the lines are painted over the button's own
 * area.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * A simple, flat button border.
 */

public final class FlatButtonBorder extends AbstractBorder implements UIResource {
  public FlatButtonBorder() {
    super();
  }

  public final void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
    // The component must be an AbstractButton, or this cast throws ClassCastException.
    AbstractButton button = (AbstractButton) component;
    ButtonModel model = button.getModel();
    Color oldColor = graphics.getColor();

    if (model.isEnabled()) {
      // A button counts as pressed only while it is also armed, so dragging the mouse off a held
      // button shows it unpressed.
      boolean isPressed = model.isPressed() && model.isArmed();
      boolean isDefault = button instanceof JButton && ((JButton) button).isDefaultButton();

      if (isPressed && isDefault) {
        graphics.setColor(Color.BLACK);
        graphics.drawRect(0, 0, width - 1, height - 1);
        graphics.setColor(FlatButtonUI.lightBorderColor);
        graphics.drawRect(1, 1, width - 3, height - 3);
      }
      else if (isPressed) {
        graphics.setColor(FlatButtonUI.darkGrayColor);
        graphics.drawRect(0, 0, width - 1, height - 1);
        graphics.setColor(FlatButtonUI.lightBorderColor);
        graphics.drawRect(1, 1, width - 3, height - 3);
      }
      else if (isDefault) {
        graphics.setColor(FlatButtonUI.darkGrayColor);
        graphics.drawRect(0, 0, width - 1, height - 1);
        graphics.setColor(Color.WHITE);
        graphics.drawRect(1, 1, width - 3, height - 3);
      }
      else {
        graphics.setColor(FlatButtonUI.mediumGrayColor);
        graphics.drawRect(0, 0, width - 1, height - 1);
        graphics.setColor(Color.WHITE);
        graphics.drawRect(1, 1, width - 3, height - 3);
      }

      // Rollover is painted after the state colours and replaces both lines: a pale inner line,
      // and a black outer line for the default button or dark gray otherwise.
      if (model.isRollover() && !isPressed) {
        graphics.setColor(FlatButtonUI.paleGrayColor);
        graphics.drawRect(1, 1, width - 3, height - 3);
        if (isDefault) {
          graphics.setColor(Color.BLACK);
          graphics.drawRect(0, 0, width - 1, height - 1);
        }
        else {
          graphics.setColor(FlatButtonUI.darkGrayColor);
          graphics.drawRect(0, 0, width - 1, height - 1);
        }
      }
    }
    else {
      // A disabled button gets only the outer line, with no inner rectangle.
      graphics.setColor(FlatButtonUI.disabledShadowColor);
      graphics.drawRect(0, 0, width - 1, height - 1);
    }
    graphics.setColor(oldColor);
  }

  public final Insets getBorderInsets(Component c) {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  /**
   * Sets all four sides of the caller's Insets to zero and returns that same object; the
   * one-argument form passes in a fresh one.
   */
  public final Insets getBorderInsets(Component c, Insets insets) {
    insets.right = 0;
    insets.bottom = 0;
    insets.left = 0;
    insets.top = 0;
    return insets;
  }
}
