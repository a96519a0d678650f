/*
 * Renders each entry of a list of device applications as an opaque label with an icon and a text,
 * both taken from the application. The parameter type given at construction decides which text the
 * application supplies.
 */
package talberen.scriptbuilder;

import com.experitest.License.ErrorReporter;
import com.experitest.device.AppInfo;
import talberen.actions.ActionBase;
import talberen.app.DeviceApplication;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class AppCellRenderer
  extends JLabel
  implements ListCellRenderer<Object>
{
  /**
   * Passed to getActionTarget on every render, so one renderer shows the same kind of text for
   * every row.
   */
  private ParameterType kind = null;
  
  public AppCellRenderer(ParameterType parameterType)
  {
    // Without opacity the label would not paint the background colours set for selected and
    // unselected rows.
    setOpaque(true);
    kind = parameterType;
    setHorizontalAlignment(2);
  }
  
  @Override
  public final Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    DeviceApplication app;
    // The list value must be a DeviceApplication; the icon path comes from its device type, cloud
    // flag and icon state.
    ImageIcon icon = ActionBase.loadIcon(ErrorReporter.getIconPath(((AppInfo)(app = (DeviceApplication)value)).getDeviceType(), app.cloudApp, app.getIconState()));
    
    String str = app.getActionTarget(kind);
    if (isSelected)
    {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }
    setIcon(icon);
    setText(str);
    setFont(list.getFont());
    // The same label is returned for every cell, so every property is set again on each call.
    return this;
  }
}
