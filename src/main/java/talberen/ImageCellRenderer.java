/*
 * Renders a table cell that holds an image element as a ThumbnailPanel, which draws the element's
 * icons from the objects dialog reached through this renderer's owner. The background follows the
 * table's selection colors, and the panel gets a fixed 72 by 20 pixel size and the shared focus
 * border.
 */
package talberen;

import com.experitest.image.ImageElement;
import talberen.app.widget.infra.FocusHighlightCellRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class ImageCellRenderer extends DefaultTableCellRenderer
{
  /**
   * Read by ThumbnailPanel, which takes every icon image from this dialog's fields.
   */
  final ObjectsDialog owner;
  
  ImageCellRenderer(ObjectsDialog owner)
  {
    this.owner=owner;    
  }

  @Override
  final public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int col)
  {
    // The renderer's own background tracks the row state; ThumbnailPanel paints its area with the
    // same two table colors.
    if(isSelected)
     setBackground(table.getSelectionBackground());
    else
     setBackground(table.getBackground());

    if (value instanceof ImageElement)
    {
      final ImageElement image = (ImageElement) value;
      
      // custom panel to display the element's icons
      final JPanel panel=new ThumbnailPanel(this,isSelected,table,image);
       
      // 72 pixels wide holds the four icons ThumbnailPanel draws at x offsets 1, 18, 36 and 54.
      panel.setPreferredSize(new Dimension(72,20));
      panel.setSize(new Dimension(72,20));
      
      FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, panel);
      return panel;
    }

    return null;
  }
}
