/*
 * Content panel that applies PropagatingRepaintManager's rendering hints to the Graphics before
 * painting itself and again before painting its children.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Double-buffered content panel that applies the shared rendering hints
 * before painting itself and its children.
 */
public final class ContentPane extends JPanel {
  private ContentPane(final boolean x) {
    // Every instance shares the one static ContentBorderLayout, which already exists when any
    // constructor runs.
    super(ContentPane.contentLayout, true);
    setName(getName() + ".contentPane");
  }

  public ContentPane() {
    this(true);
  }

  @Override
  public final void paintChildren(final Graphics g) {
    PropagatingRepaintManager.applyRenderingHints(g);
    super.paintChildren(g);
  }

  @Override
  protected final void paintComponent(final Graphics g) {
    PropagatingRepaintManager.applyRenderingHints(g);
    super.paintComponent(g);
  }

  static final private BorderLayout contentLayout = new ContentBorderLayout();
}
