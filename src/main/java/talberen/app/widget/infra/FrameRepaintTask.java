package talberen.app.widget.infra;

import java.awt.Graphics;
import javax.swing.JFrame;

/**
 * Updates the UI's window immediately with its own graphics, if that window is a JFrame.
 */
final class FrameRepaintTask implements Runnable {
  private BaseRootPaneUI ui;

  FrameRepaintTask(final BaseRootPaneUI ui) {
    this.ui = ui;
  }

  @Override
  public final void run() {
    if (null != ui.window) {
      if (ui.window instanceof JFrame) {
        final JFrame frame = (JFrame)ui.window;
        // update() clears and repaints the frame at once with its own Graphics, rather than
        // scheduling a repaint.
        final Graphics g = frame.getGraphics();
        try {
          frame.update(g);
        } finally {
          if (null != g) {
            g.dispose();
          }
        }
      }
    }
  }
}
