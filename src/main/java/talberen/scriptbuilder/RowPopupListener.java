/*
 * Shows the row popup menu on a right click over a table row. The clicked row is first made the
 * only selection unless it is already selected, so a multi-row selection survives the click.
 * Clicks outside any row are ignored.
 */
package talberen.scriptbuilder;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RowPopupListener extends MouseAdapter { private final ScriptBuilder2 gui; RowPopupListener(ScriptBuilder2 gui) { super(); this.gui = gui; }
		@Override
		public final void mouseClicked(MouseEvent arg0)
		{
			if (SwingUtilities.isRightMouseButton(arg0))
			{
				Point point = arg0.getPoint();
				int selRow = gui.commandsTable.rowAtPoint(point);
				if(-1 != selRow)
				{
					if (!gui.commandsTable.isRowSelected(selRow))//right click retention
					{
						gui.commandsTable.getSelectionModel().setSelectionInterval(selRow, selRow);
					}
					gui.showPopupMenu(arg0);
				}
			}
		}
	}
