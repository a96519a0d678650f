/*
 * Renders element table rows column by column: a check box for selection, a text pane for the
 * name, and a scaled image preview. Each cell reads the row's flagged and hidden flags from the
 * ElementTableModel. Those flags pick a warning background and tooltip, and decide whether the
 * check box is enabled.
 */
package talberen;

import com.experitest.image.ImageUtils;

import talberen.app.widget.infra.FocusHighlightCellRenderer;
import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer that shows a check box in the selection column, the name in a
 * text pane and an image preview. Rows with conflicting or duplicated names
 * get a highlighted background, and the row height is adjusted to fit the
 * image.
 */
public final class ElementCellRenderer extends DefaultTableCellRenderer {

    /**
     * Background for flagged or hidden rows when they are not selected; the next field holds the
     * darker shade used while selected.
     */
    private final Color conflictBackground = new Color(0xFF, 0xD7, 0xD7);
    private final Color selectedConflictBackground = new Color(0xE6, 0xBE, 0xBE);

    public ElementCellRenderer() {
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
            {
        ColumnType columnType;
         
        // get color based on name duplication
        ElementTableModel model = (ElementTableModel) table.getModel();
        boolean nameConflict = model.rows.get(row).flagged;
        boolean duplicate = model.rows.get(row).hidden;
        
        if (isSelected) {
            if (nameConflict || duplicate)
                setBackground(selectedConflictBackground);
            else
                setBackground(table.getSelectionBackground());
        }
        else {
            if (nameConflict || duplicate)
                setBackground(conflictBackground);
            else
                setBackground(Color.white);
        }
        
        // The view column index is taken as an ordinal of ColumnType, so the table's columns must
        // stay in the enum's order.
        switch (columnType = ColumnType.values()[column]) {
        case SELECTED: {
            // A new check box is built on each call, and it is shown disabled for flagged or
            // hidden rows.
            JCheckBox jcb = new JCheckBox();
            jcb.setEnabled(!nameConflict && !duplicate);
            
            // The value must be a non-null Boolean; a null here would throw.
            jcb.setSelected(((Boolean) value).booleanValue());
            return jcb;
        }
        case NAME: {
            String strValue = (String) value;
            
            JTextPane textPane = new JTextPane();
            textPane.setEditable(true);
            
            textPane.setFont(LookAndFeelConfig.getInstance().headerFont);
            textPane.setForeground(LookAndFeelConfig.getInstance().foreground);
            textPane.setText(strValue);
            if (!nameConflict && !duplicate) {
                textPane.setToolTipText(strValue);
                
                // set background
                if (isSelected) {
                    textPane.setBackground(table.getSelectionBackground());
                }
                else {
                    textPane.setBackground(Color.white);
                }
            } else {
                // Hidden takes precedence over flagged when the tooltip text is chosen.
                if (duplicate)
                    textPane.setToolTipText("Duplicated object name.");
                else
                    textPane.setToolTipText("Name conflict with other object in selected Zone");
                
                
                if (isSelected) {
                    textPane.setBackground(selectedConflictBackground);
                }
                else
                    textPane.setBackground(conflictBackground);
            }
            FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, textPane);
            return textPane;
        }
        case IMAGE: {
            // Image cells reuse this label itself, so the icon is set on every path, including to
            // null when there is no image.
            FocusHighlightCellRenderer.applyCellBorder(isSelected, hasFocus, this);
            BufferedImage img = (BufferedImage) value;
            if (img == null) {
                setIcon(null);
                return this;
            }
            BufferedImage scaledImg = img;
            // Images taller than 22 pixels are resized to a height of 22 at their original width,
            // so a 100-wide, 40-high image becomes 100 by 22. If resizing fails, the original
            // image is shown.
            if (img.getHeight() > 17 + 5) {
                try {
                    scaledImg = ImageUtils.resize(img, img.getWidth(), 17 + 5);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            // The row height is set to 24, two pixels above the image cap, and only when it
            // differs, because each setRowHeight call changes the table layout.
            if (17 + 7 != table.getRowHeight(row)) {
                table.setRowHeight(row, 17 + 7);
            }
            setIcon(new ImageIcon(scaledImg));
            setHorizontalAlignment(JLabel.LEFT);
            return this;
        }
        // Any column beyond the handled ones yields a null component.
        default:
            return null;
        }
    }

    /**
     * Null values render as empty text instead of "null".
     */
    protected final void setValue(Object value) {
        setText((value == null) ? "" : value.toString());
    }

}
