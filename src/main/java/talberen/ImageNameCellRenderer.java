/*
 * Shows an image element's name as a plain label in a table cell, with a 13-pixel left indent.
 */
package talberen;

import com.experitest.image.ImageElement;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class ImageNameCellRenderer extends DefaultTableCellRenderer
{
  ImageNameCellRenderer(ImportElementDialog owner)
  {
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int col)
  {
    // A null cell shows an empty name; casting null succeeds, so only the getName call needs the
    // guard.
    String name = ""; //$NON-NLS-1$
    final ImageElement image = (ImageElement) value;

    if(null != value)
    {
      name = image.getName();
    }         
    
    final JLabel l = (JLabel) super.getTableCellRendererComponent(table, name, isSelected, hasFocus, row, col);

    // The 13-pixel left inset matches the 13-pixel left padding of the import dialog's name field.
    l.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
    
    return l;
  }
}
