/*
 * Renders a table cell either as a read-only text pane for String values or as an icon for images
 * and ImageElement values. Text rows are set to 28 pixels high and image rows to 24, and images
 * taller than 22 pixels are scaled down before they are shown. Both branches share the selection
 * background and the focus border set by FocusHighlightCellRenderer.
 */
package talberen;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageUtils;

import talberen.app.widget.infra.FocusHighlightCellRenderer;
import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

  /** Table cell renderer for object name and type. */
  public final class ObjectTableCellRenderer extends DefaultTableCellRenderer {
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
    	
      if (isSelected) {
        this.setBackground(table.getSelectionBackground());        
      }
      else {
        this.setBackground(table.getBackground());
      }

      // A new text pane is built on every call for String values, and this renderer itself is not
      // used in that case.
      if (value instanceof String) {
        JTextPane textPane = new JTextPane();
        textPane.setEditable(false);
        textPane.setFont(LookAndFeelConfig.getInstance().headerFont);
        textPane.setForeground(LookAndFeelConfig.getInstance().foreground);

      if (isSelected) {
          textPane.setBackground(table.getSelectionBackground());
        }
        else {
        	textPane.setBackground(table.getBackground());
        }
      
        textPane.setText((String) value);
        
        // The height is only set when it differs, because setting a row height makes the table lay
        // out again and paint again.
        if (28 != table.getRowHeight(row)) {
          table.setRowHeight(row, 28);
        }
        
        textPane.setToolTipText((String) value);

        FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, textPane);
        return textPane;
      }
      
      // The border is applied before the null check, so an empty image cell still shows the focus
      // state.
      FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, this);

      BufferedImage image = null;
      if (value instanceof ImageElement) {
        // ImageElement values are turned into images against the table background, so transparent
        // areas match the cell.
        image = ((ImageElement)value).toImage(table.getBackground());
      } else {
        image = (BufferedImage)value;
      }
      
      if ( null == image ) {
        this.setIcon(null);
        return this;
      }
 
      BufferedImage scaledImage = image;
      // Example: an image 80 by 40 is passed to resizeImage with its width of 80 and a height of
      // 22; if that call throws, the original 40-pixel-high image is shown.
      if (image.getHeight() > 22) {
        try {
          scaledImage = ImageUtils.resizeImage(image, image.getWidth(), 22);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      }

      // The 24-pixel row leaves room around the 22-pixel-high icon.
      if (24 != table.getRowHeight(row)) {
        table.setRowHeight(row, 24);
      }

      this.setIcon(new ImageIcon(scaledImage));
      this.setHorizontalAlignment(SwingConstants.LEFT);

      return this;
    }
  }
