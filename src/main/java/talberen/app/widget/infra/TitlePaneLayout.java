/*
 * Positions the title pane's buttons, menu bar and title component, reading them directly from
 * TitlePane fields. On macOS the buttons run left to right from x 2, with the title after them.
 * Elsewhere the menu bar sits on the leading edge and the buttons fill inward from the trailing
 * edge, mirrored for right-to-left panes. Both paths store the width used by the buttons and title
 * in buttonsWidth, and they place the mode buttons only for the main frame's pane in manual mode.
 */
package talberen.app.widget.infra;

import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.SystemUtils;

/**
 * Lays out the different components on the title pane.
 */

public final class TitlePaneLayout implements LayoutManager {
  private TitlePane titlePane;

  protected TitlePaneLayout(TitlePane titlePane) {
    this.titlePane = titlePane;
  }

  /**
   * Nothing is tracked here, because layoutContainer reads the components from the title pane
   * directly.
   */
  public final void addLayoutComponent(String s, Component c) {
  }

  public final void removeLayoutComponent(Component c) {
  }

  public final Dimension preferredLayoutSize(Container c)	{
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(titlePane.getFont());
    // The size is a square of the font height plus 6, so a 16 pixel font gives 22x22.
    int i = fm.getHeight() + 6;
    return new Dimension(i, i);
  }

  public final Dimension minimumLayoutSize(Container c)
  {
    return preferredLayoutSize(c);
  }

  public final void layoutContainer(Container c) {
    if (SystemUtils.IS_OS_MAC) {
      TitlePane.updateButtonMetrics();
      int width = titlePane.getWidth();
      int height = titlePane.getHeight();
      // With height 22 and a button inset of 4, iSize is 17 and buttonY is max(0, 2 - 1) = 1.
      int iSize = height - TitlePane.getButtonInset() - 1;
      int buttonY = Math.max(0, ((height - iSize) / 2) - 1);
      int buttonX = 2;
      TitlePane.updateMacButtonMetrics();

      if (titlePane.closeButton != null) {
        titlePane.closeButton.setBounds(buttonX, buttonY, iSize, iSize);
        // Each placed button advances buttonX by its size plus a 3 pixel gap, so in that example
        // close, iconify and maximize land at 2, 22 and 42.
        buttonX += iSize + 3;
      }

      if (titlePane.iconifyButton != null && titlePane.iconifyButton.getParent() != null) {
        titlePane.iconifyButton.setBounds(buttonX, buttonY, iSize, iSize);
        buttonX += iSize + 3;
      }

      if (titlePane.maxButton != null && titlePane.maxButton.getParent() != null &&
          Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.NORMAL | Frame.MAXIMIZED_BOTH)) {
        titlePane.maxButton.setBounds(buttonX, buttonY, iSize, iSize);
        buttonX += iSize + 3;
      }

      if (TalbeRenApp.manualMode && !TalbeRenApp.oldUiMode) {
        if (ApplicationController.getInstance().getFrame() == SwingUtilities.getWindowAncestor(titlePane.modeMenuButton)) {
          if (titlePane.modeButton != null && titlePane.modeButton.getParent() != null) {
            titlePane.modeButton.setBounds(buttonX - 10, buttonY, iSize + 5, iSize + 2);
            buttonX += iSize + 3;
          }
          if (titlePane.modeMenuButton != null && titlePane.modeMenuButton.getParent() != null) {
            titlePane.modeMenuButton.setBounds(buttonX, buttonY, iSize, iSize);
            buttonX += iSize + 3;
          }
        }
      }
      // buttonsWidth starts at the end of the last button plus its gap, then grows by the title's
      // preferred width and its 5 pixel gap.
      titlePane.buttonsWidth = buttonX;

      if (titlePane.titleComponent != null) {
        buttonX += 5;
        int pw = titlePane.titleComponent.getPreferredSize().width;
        titlePane.titleComponent.setBounds(buttonX, 0, pw, height);
        titlePane.buttonsWidth += pw + 5;
      }
    } else {
      boolean leftToRight = titlePane.isLeftToRight();
      TitlePane.updateButtonMetrics();

      int w = titlePane.getWidth() + 2;
      int h = titlePane.getHeight();
      int buttonWidth = h - TitlePane.getButtonInset();

      if (titlePane.menuBar != null) {
        int width = titlePane.menuBar.getPreferredSize().width;
        int h2 = titlePane.menuBar.getPreferredSize().height;
        if (leftToRight) {
          titlePane.menuBar.setBounds(2, (h - h2) / 2, width, h2);
        }
        else {
          titlePane.menuBar.setBounds(titlePane.getWidth() - width, (h - h2) / 2, width, h2);
        }
      }

      // In a left-to-right pane, x starts one pixel in from the right edge, since w adds 2 and 3
      // is taken off.
      int x = leftToRight ? w - 3 : 0;
      int y = Math.max(0, ((h - buttonWidth) / 2) - 1);

      // A beautiful cascade of if statements ...
      if (titlePane.closeButton != null) {
        // Left to right, x moves left by a button width before each button, with an extra 3 pixels
        // after the first; right to left it moves 3, then past the button. With width 400, height
        // 24 and inset 4, close, maximize and iconify sit at x 379, 356 and 333.
        x += leftToRight ? -buttonWidth : 3;
        titlePane.closeButton.setBounds(x, y, buttonWidth, buttonWidth);
        if (!leftToRight) {
          x += buttonWidth;
        }
      }

      if (titlePane.maxButton != null && titlePane.maxButton.getParent() != null &&
          Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.NORMAL | Frame.MAXIMIZED_BOTH)) {
        x += leftToRight ? -3 - buttonWidth : 3;
        titlePane.maxButton.setBounds(x, y, buttonWidth, buttonWidth);
        if (!leftToRight) {
          x += buttonWidth;
        }
      }

      if (titlePane.iconifyButton != null && titlePane.iconifyButton.getParent() != null) {
        x += leftToRight ? -3 - buttonWidth : 3;
        titlePane.iconifyButton.setBounds(x, y, buttonWidth, buttonWidth);
        if (!leftToRight) {
          x += buttonWidth;
        }
      }

      if (TalbeRenApp.manualMode && !TalbeRenApp.oldUiMode) {
        if (ApplicationController.getInstance().getFrame() == SwingUtilities.getWindowAncestor(titlePane.modeMenuButton)) {
          if (titlePane.modeButton != null && titlePane.modeButton.getParent() != null) {
            x += leftToRight ? -3 - buttonWidth : 3;
            titlePane.modeButton.setBounds(x, y, buttonWidth, buttonWidth);
            if (!leftToRight) {
              x += buttonWidth;
            }
          }
          if (titlePane.modeMenuButton != null && titlePane.modeMenuButton.getParent() != null) {
            x += leftToRight ? -3 - buttonWidth : 3;
            titlePane.modeMenuButton.setBounds(x - 10, y, buttonWidth + 5, buttonWidth + 2);
            if (!leftToRight) {
              x += buttonWidth;
            }
          }
        }
      }

      // That gives 402 - 333 = 69 in the example; right to left, it is the x reached after the
      // last button.
      titlePane.buttonsWidth = leftToRight ? w - x : x;

      if (titlePane.titleComponent != null) {
        // With a 40 pixel menu bar, the example leaves 402 - 69 - 23 - 43 = 267 pixels for the
        // title.
        int availableWidth = (w - titlePane.buttonsWidth - 3) - 20;
        if (titlePane.menuBar != null) {
          availableWidth -= titlePane.menuBar.getPreferredSize().width;
          availableWidth -= 3;
        }

        int pw = Math.min(availableWidth, titlePane.titleComponent.getPreferredSize().width);
        // Left to right, the title ends at the buttons, putting a 150 pixel title at x 183; right
        // to left, it starts at buttonsWidth.
        int px = leftToRight ? w - titlePane.buttonsWidth - pw : titlePane.buttonsWidth;
        titlePane.titleComponent.setBounds(px, 0, pw, h);
        titlePane.buttonsWidth += titlePane.titleComponent.getPreferredSize().width;
      }
    }
  }
}
