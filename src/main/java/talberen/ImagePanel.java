/*
 * Shows a BufferedImage at the top-left corner of a white panel and reports the image's dimensions
 * as its preferred size, so layouts size the panel to fit it.
 */
package talberen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public final class ImagePanel extends JPanel {
  // Variables
  private BufferedImage image = null;

  // Constructor
  public ImagePanel(BufferedImage img) {

    setBackground(Color.white);
    this.setImage(img);
  }

  // Set Image
  public final void setImage(BufferedImage image) {
    this.image = image;
    if (null != this.image) {
      // With a null image the previous size is kept, and the repaint just clears the panel to its
      // background.
      this.setSize(image.getWidth(), image.getHeight());
    }
    this.repaint();
  }

 
  @Override
  public final void paintComponent(Graphics g) {

    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D) g;

    g2d.setColor(Color.white);
    g2d.drawRect(0, 0, getWidth(), getHeight());

    if (null == this.image) {
      return;
    }

    if (null != this.image) {
      g2d.drawImage(this.image, 0, 0, null);
    }
   
  }

  // Get Preferred Size
  @Override
  public final Dimension getPreferredSize() {
    // Without an image the preferred size is 0 by 0, so a layout may collapse the panel until an
    // image is set.
    int w = 0, h = 0;

    if (null != this.image) {
      w = this.image.getWidth();
      h = this.image.getHeight();
    }

    Dimension result = new Dimension(w, h);
    return result;
  }

}
