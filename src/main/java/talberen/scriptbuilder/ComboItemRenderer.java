/*
 * Renders combo-box entries so that headers, as judged by CommandManager.isHeader, appear bold,
 * unindented and never highlighted. All other entries are indented by three spaces and take the
 * list's selection colours when selected.
 */
package talberen.scriptbuilder;

import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

final class ComboItemRenderer extends BasicComboBoxRenderer { ComboItemRenderer(ScriptBuilder2 gui) { }

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		boolean separator = false;
		// The cast assumes every entry is a String; a null entry counts as a non-header and is
		// shown as empty text.
		String current = (String) value;
		if (current != null)
		{
			separator = CommandManager.isHeader(current);
		}
		if (isSelected && !separator)
		{
			setBackground(list.getSelectionBackground());
	        setForeground(list.getSelectionForeground());
			// The closed combo paints its current value with index -1, so only rows of the open
			// list set the tooltip.
			if (-1 < index && null != value)
			{
				list.setToolTipText(value.toString());
			}
		}
		else
		{
            setBackground(list.getBackground());
            setForeground(LookAndFeelConfig.getInstance().foreground);
		}
		if (separator)
		{
			setFont(LookAndFeelConfig.getInstance().comboBoxFont.deriveFont(Font.BOLD));
		}
		else
		{
			setFont(LookAndFeelConfig.getInstance().comboBoxFont);
		}
        if (value == null)
        {
        	setText("");
        }
        else
        {
        	if (separator)
        	{
        		setText(value.toString());
        	}
        	else
        	{
        		setText("   " + value.toString());
        	}
        }
        return this;
	}

}
