/*
 * Renders the devices column as plain text with an HTML tooltip that puts each comma-separated
 * entry on its own line.
 */
package talberen.panels.ios;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class ProfileCellRenderer extends DefaultTableCellRenderer
{
  private ProfileCellRenderer(ProfileImportDialog dialog)
  {
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
    // For a value of a,b the tooltip is <html>a<br>b</html>; a null value shows as null.
    label.setToolTipText("<html>"
      + String.valueOf(value).replaceAll(",", "<br>") + "</html>");

    return label;
  }

  ProfileCellRenderer(ProfileImportDialog dialog, byte b)
  {
    this(dialog);
  }
}
