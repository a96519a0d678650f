/*
 * A transparent menu bar that paints the title pane's title image, or the internal frame icon when
 * there is no image. It sizes itself so the image fits a bar one font height plus 6 pixels tall.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.UIManager;

/**
 * The menu that sports the icon in the top left hand corner.
 */

public final class TitleMenuBar extends JMenuBar {
  private TitlePane titlePane;

  public TitleMenuBar(TitlePane titlePane) {
    this.titlePane = titlePane;
    setOpaque(false);
  }

  /**
   * super.paint is not called, so only the image or the icon is drawn.
   */
  public final void paint(Graphics graphics) {
    Image image = titlePane.getTitleImage();
    if (image != null) {
      Graphics2D g2D = (Graphics2D) graphics;
      Object oldHint = g2D.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
      g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

      int width = image.getWidth(null), height = image.getHeight(null);
      int y = 0;
      // Taller images are scaled to the bar height less 2 and drawn at y 0, so a 32x32 image in a
      // 22 pixel bar becomes 20x20. Shorter images keep their size and are centred, so a 16 pixel
      // image gets y 3.
      if (height > getHeight()) {
        double ratio = (double) (getHeight() - 2) / (double) height;
        width = (int) (ratio * (double) width);
        height = (int) (ratio * (double) height);
      }
      else {
        y = (getHeight() - height) / 2;
      }

      g2D.drawImage(image, 14, y, width, height, null);

      // The previous interpolation hint is put back only if one was set.
      if (oldHint != null) {
        g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, oldHint);
      }
    }
    else {
      Icon icon = UIManager.getIcon("InternalFrame.icon");
      if (icon != null) {
        icon.paintIcon(this, graphics, 2, 2);
      }
    }
  }

  public final Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public final Dimension getPreferredSize() {
    Dimension preferredSize = super.getPreferredSize();

    Image image = titlePane.getTitleImage();
    if (image != null) {
      int width = image.getWidth(null), height = image.getHeight(null);

      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
      int newHeight = fm.getHeight() + 6;

      // With a 16 pixel font the target is 22, so a 32x32 image is reported as 22x22 unless the
      // normal menu bar size is larger.
      if (height > newHeight) {
        double ratio = (double) newHeight / (double) height;
        width = (int) (ratio * (double) width);
        height = (int) (ratio * (double) height);
      }

      return new Dimension(Math.max(width, preferredSize.width), Math.max(height, preferredSize.height));
    }
    return preferredSize;
  }
}
