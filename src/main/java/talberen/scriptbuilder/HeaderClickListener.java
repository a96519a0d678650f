package talberen.scriptbuilder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

final class HeaderClickListener extends MouseAdapter { private final ScriptBuilder2 gui; HeaderClickListener(ScriptBuilder2 gui) { super(); this.gui = gui; }
		@Override
		public final void mouseClicked(MouseEvent arg0)
		{
			TableColumnModel colModel = gui.commandsTable.getColumnModel();
			int index = colModel.getColumnIndexAtX(arg0.getX());
			// Only clicks on column 1 do anything. The checkbox is set to the new state before
			// allCommandsSelected flips, so the two agree.
			if(index == 1)//reload column
			{
				gui.selectAllCheckBox.setSelected(!gui.allCommandsSelected);
				gui.allCommandsSelected = !gui.allCommandsSelected;
				gui.commandsTable.getTableHeader().repaint();
				gui.setAllCommandsSelected(gui.allCommandsSelected);
			}
		}
	}
