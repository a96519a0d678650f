/*
 * Sizes and places a JRootPane's panes. The layered pane and the glass pane cover the area inside
 * the insets, while the title pane, menu bar and content pane are stacked from top to bottom
 * inside the layered pane. The title pane takes part only when the root pane is decorated and its
 * UI is a BaseRootPaneUI, whose titlePane field is then read. No components are tracked and
 * nothing is cached; every call reads the panes from the root pane.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.JRootPane;

/**
 * Lays out a <code>JRootPane</code>: layered pane, glass pane, title pane,
 * menu bar and content pane.
 */
final class RootPaneLayout implements LayoutManager2 {
  private RootPaneLayout() {
  }

  RootPaneLayout(final byte b) {
    this();
  }

  @Override
  public final Dimension preferredLayoutSize(Container parent) {
    // Widest of content pane, menu bar and title pane; stacked heights
    final Insets insets = parent.getInsets();
    // Sizes stay 0 for any pane that is absent, so that pane adds nothing to the preferred size.
    int contentWidth = 0;
    int contentHeight = 0;
    int menuBarWidth = 0;
    int menuBarHeight = 0;
    int titlePaneWidth = 0;
    int titlePaneHeight = 0;

    final JRootPane rootPane = (JRootPane)parent;
    Dimension size;
    if (rootPane.getContentPane() != null) {
      size = rootPane.getContentPane().getPreferredSize();
    } else {
      // Without a content pane, the root pane's current size is used as the content size.
      size = rootPane.getSize();
    }
    if (size != null) {
      contentWidth = size.width;
      contentHeight = size.height;
    }

    if (rootPane.getJMenuBar() != null) {
      size = rootPane.getJMenuBar().getPreferredSize();
      if (size != null) {
        menuBarWidth = size.width;
        menuBarHeight = size.height;
      }
    }

    if ((rootPane.getWindowDecorationStyle() != JRootPane.NONE) &&
        (rootPane.getUI() instanceof BaseRootPaneUI)) {
      final BaseRootPaneUI pui = (BaseRootPaneUI) rootPane.getUI();
      if (pui != null) {
        final TitlePane titlePane = pui.titlePane;
        if (titlePane != null) {
          size = titlePane.getPreferredSize();
          if (size != null) {
            titlePaneWidth = size.width;
            titlePaneHeight = size.height;
          }
        }
      }
    }
    // The width is the widest of the three panes plus the side insets, and the height is their sum
    // plus the top and bottom insets. For example, content 300x200, menu bar 120x20, title pane
    // 250x24 and zero insets give 300x244.
    return(new Dimension(
                         Math.max(Math.max(contentWidth, menuBarWidth),
                                  titlePaneWidth) +
                         insets.left + insets.right,
                         contentHeight + menuBarHeight +
                         titlePaneHeight + insets.top + insets.bottom));
  }

  @Override
  public final Dimension minimumLayoutSize(Container parent) {
    // Both size limits come from static fields of BaseRootPaneUI, and the same Dimension objects
    // are returned on every call.
    return(BaseRootPaneUI.minimumWindowSize);
  }

  @Override
  public final Dimension maximumLayoutSize(Container target) {
    return(BaseRootPaneUI.screenSize);
  }

  @Override
  public final void layoutContainer(Container parent) {
    final JRootPane rootPane = (JRootPane)parent;
    final Rectangle bounds = rootPane.getBounds();
    final Insets insets = rootPane.getInsets();
    int nextY = 0;
    final int rootWidth = bounds.width - insets.right - insets.left;
    final int rootHeight = bounds.height - insets.top - insets.bottom;

    // Note: This is laying out the children in the layeredPane,
    // technically, these are not our children.
    if (rootPane.getLayeredPane() != null) {
      // The layered pane fills the area inside the insets. The title, menu and content bounds set
      // below are relative to it, which is why they start at x 0.
      rootPane.getLayeredPane().setBounds(insets.left, insets.top, rootWidth, rootHeight);
    }
    if (rootPane.getGlassPane() != null) {
      if ((rootPane.getWindowDecorationStyle() != JRootPane.NONE) &&
          (rootPane.getUI() instanceof BaseRootPaneUI)) {
        final BaseRootPaneUI pui = (BaseRootPaneUI) rootPane.getUI();
        final TitlePane titlePane = pui.titlePane;
        // The glass pane starts below the title pane's current height, not its preferred height,
        // so it does not cover the window title.
        int offset = 0;
        if (titlePane != null)
          offset = titlePane.getSize().height;
        rootPane.getGlassPane().setBounds(insets.left,
                                          insets.top + offset,
                                          rootWidth, rootHeight - offset);
      } else {
        rootPane.getGlassPane().setBounds(insets.left, insets.top, rootWidth, rootHeight);
      }
    }

    // Need to lay out the titlePane first.
    if ((rootPane.getWindowDecorationStyle() != JRootPane.NONE) &&
        (rootPane.getUI() instanceof BaseRootPaneUI)) {
      final BaseRootPaneUI pui = (BaseRootPaneUI) rootPane.getUI();
      if (pui != null) {
        final TitlePane titlePane = pui.titlePane;
        if (titlePane != null) {
          final Dimension pref = titlePane.getPreferredSize();
          if (pref != null) {
            final int height = pref.height;
            // Laid out before the menu bar, because nextY must include the title height before the
            // menu bar is placed.
            titlePane.setBounds(0, nextY, rootWidth, height);
            nextY += height;
          }
        }
      }
    }

    if (rootPane.getJMenuBar() != null) {
      final Dimension size = rootPane.getJMenuBar().getPreferredSize();
      rootPane.getJMenuBar().setBounds(0, nextY, rootWidth, size.height);
      nextY += size.height;
    }
    if (rootPane.getContentPane() != null) {
      rootPane.getContentPane().setBounds(
                                          0, nextY, rootWidth, (rootHeight < nextY) ? 0 : (rootHeight - nextY));
    }
  }

  /**
   * Nothing to register, because the panes are read from the root pane on each layout.
   */
  @Override
  public final void addLayoutComponent(String name, Component comp) {
  }

  @Override
  public final void removeLayoutComponent(Component comp) {
  }

  @Override
  public final void addLayoutComponent(Component comp, Object constraints) {
  }

  @Override
  public final float getLayoutAlignmentX(Container target) {
    return(0.0f);
  }

  @Override
  public final float getLayoutAlignmentY(Container target) {
    return(0.0f);
  }

  /**
   * No layout state is kept, so there is nothing to discard.
   */
  @Override
  public final void invalidateLayout(Container c) {
  }
}
