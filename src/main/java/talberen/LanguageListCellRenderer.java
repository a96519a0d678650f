/*
 * Draws each language entry in a list with padding, a border that depends on focus and selection,
 * and a one-pixel separator line along its bottom edge in the colour of BaseDialog's line border.
 */
package talberen;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**  
 * Component used to display a language in the list. 
 */
final class LanguageListCellRenderer extends DefaultListCellRenderer {

  private final Border padding = BorderFactory.createEmptyBorder(4, 8, 4, 8);

  /**
   * Unfocused cells get this one-pixel empty border, so cell content is inset even when no
   * highlight border is drawn.
   */
  private Border unselected = new EmptyBorder(1, 1, 1, 1);
  
  private Border selected = UIManager.getBorder("List.focusSelectedCellHighlightBorder");
  
  private Border focus = UIManager.getBorder("List.focusCellHighlightBorder");

  LanguageListCellRenderer(LanguageSelectionDialog dialog) {
  }
  
  @Override
  public final Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    JComponent c = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected,
        cellHasFocus);
    
    Border border = null;
    // When the cell has focus and is selected, the look and feel's selected-focus border is tried
    // first, and the plain focus border is used if that one is missing or the cell is not
    // selected.
    if (cellHasFocus) {
      if (isSelected) {
        border = this.selected;
      }
      if (border == null) {
        border = this.focus;
      }
    } else {
      border = this.unselected;
    }

    c.setBorder(new CompoundBorder(border, padding));
    // The superclass returns this same label, so returning this hands back the component that just
    // got the border.
    return this;
  }
  
  @Override
  public final void paintComponent(Graphics g) {
    super.paintComponent(g);
    
    // The line sits on the last pixel row, so stacked cells look divided by a single line.
    g.setColor(BaseDialog.lineBorder.getLineColor());
    g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
  }

}
