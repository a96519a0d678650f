/*
 * Renders the device column. The cell text is the device's screen frame string, drawn with the
 * shared selection and focus border. In manual mode the cell also carries an icon for the device
 * type, and a device with no type gets a blank label instead.
 */
package talberen.panels;

import talberen.TalbeRenApp;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.FocusHighlightCellRenderer;

import com.experitest.device.Device2;
import com.experitest.device.DeviceType;
import com.experitest.image.manual.types.DeviceTypeIcons;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DeviceCellRenderer
extends DefaultTableCellRenderer {

   DeviceCellRenderer(final DevicesTable devicestable) {
   }

   public final Component
   getTableCellRendererComponent(final JTable table,
                                 final Object value,
                                 final boolean flag,
                                 final boolean hasFocus,
                                 final int row,
                                 final int column)
   {
      JLabel jlabel;

      // A device without a screen frame gets a fresh JLabel, so it shows no text and none of the
      // default renderer's selection colours.
      if ((Device2)value != null &&
          ((Device2)value).getScreenFrame() != null) {
         jlabel = (JLabel)super.getTableCellRendererComponent(table,
                                                              ((Device2)value).getScreenFrame().toString(),
                                                              flag,
                                                              hasFocus,
                                                              row,
                                                              column);
      }
      else {
         jlabel = new JLabel();
      }

      FocusHighlightCellRenderer.applyCellBorder(flag, hasFocus, jlabel);

      if (TalbeRenApp.manualMode == true) {
         if ((Device2)value == null ||
             ((Device2)value).type == null) {
            // This early return drops the label just bordered, so the cell is blank and has no
            // border.
            return new JLabel();
         }
         // A NONE type clears the icon. The superclass renderer is the same label for every cell,
         // so without this it could keep the icon of an earlier row.
         if (((Device2)value).type.equals(DeviceType.NONE)) {
            jlabel.setIcon(null);
         }
         else {
            DeviceTypeIcons.getInstance();
            jlabel.setIcon(ActionBase.loadIcon(DeviceTypeIcons.getIconPath(((Device2)value).type)));
         }
      }

      return jlabel;
   }
}
