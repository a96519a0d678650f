/*
 * Paints one table cell's thumbnail: a background in the table's selection or normal color, then a
 * row of four icons. Each icon is drawn as on or off according to the element's image, text,
 * native and web checks. The icons come from the objects dialog reached through the renderer's
 * owner field, so that dialog's icon fields must be loaded before any cell paints.
 */
package talberen;

import com.experitest.image.ImageElement;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JTable;

final class ThumbnailPanel extends JPanel
{
  /**
   * Captured once in the constructor; the renderer builds a new panel on every render call, so
   * these fields never change afterwards.
   */
  private boolean isSelected;
  private JTable table;
  private ImageElement image;
  private ImageCellRenderer owner;

  ThumbnailPanel(ImageCellRenderer owner,boolean isSelected, JTable table, ImageElement image)
  {
    this.owner=owner;    
    this.isSelected=isSelected;
    this.table=table;
    this.image=image;
  }

  @Override
  public final void paintComponent(Graphics gfx)
  {
    // draw this background
    super.paintComponent(gfx);
    final Graphics2D g2d=(Graphics2D) gfx;
    // paint a colored background similar to the table
    if(isSelected)
      g2d.setColor(table.getSelectionBackground());
    else
      g2d.setColor(table.getBackground());
    
    // Fills a fixed 80 by 40 area, which covers the 72 by 20 panel. The icons then go on the top
    // row at x = 1, 18, 36 and 54. The native icon counts as on when any of the element, query,
    // selector or locator checks holds.
    g2d.fillRect(0, 0, 80, 40);
        
    // draw icons, enabled or disabled
    // ..if image
    if(image.hasImage())
      g2d.drawImage(owner.owner.imageIcon.getImage(), 1, 1, null);
    else
      g2d.drawImage(owner.owner.imageIconDisabled.getImage(), 1, 1, null);
    
    // ..if text
    if(image.hasText())
      g2d.drawImage(owner.owner.textIcon.getImage(), 18, 1, null);
    else
      g2d.drawImage(owner.owner.textIconDisabled.getImage(), 18, 1, null);      
    
    // .. if nativeimage
    if(image.hasNativeElement() || image.hasNativeQuery() || image.hasNativeSelector() || image.hasNativeLocator())
      g2d.drawImage(owner.owner.nativeAppIcon.getImage(), 36, 1, null);
    else
      g2d.drawImage(owner.owner.nativeAppIconDisabled.getImage(), 36, 1, null);
    
    // .. if webimage
    if(image.hasWebElement())
      g2d.drawImage(owner.owner.webIcon.getImage(), 54,1, null);
    else
      g2d.drawImage(owner.owner.webIconDisabled.getImage(), 54,1, null);            
  }
}
