/*
 * A table whose rendered cells show their value's text as a tooltip. Cells whose value is null or
 * prints as empty get a null tooltip.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.ThemedTable;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

final class TooltipTableRenderer extends ThemedTable { TooltipTableRenderer(ScriptBuilder2 gui) { }
		@Override
		public final Component prepareRenderer(TableCellRenderer renderer, int row, int column)
		  {
		    if(null != renderer)
		    {
			    Component c = super.prepareRenderer(renderer, row, column);
			    if (c == (JComponent) c) 
			    { 
			        Object value = getValueAt(row, column);
			        String sTip = null;
			        if(null != value && null != value.toString() && !value.toString().isEmpty())
			        {
			        	sTip = value.toString();
			        }
			        ((JComponent) c).setToolTipText(sTip); 
			    }
			    return c;
		    }
		    // A null renderer yields null, and the superclass is not called.
		    return null;
		  } 
	}
