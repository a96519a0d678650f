/*
 * Adds skipping of non-editable cells to a themed table. When a selection lands on a cell the
 * model marks non-editable, the table infers a direction from the previous editing or selected
 * cell and then walks cell by cell, wrapping at the edges, until it reaches an editable cell. It
 * gives up after one pass over every cell.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.ThemedTable;

@SuppressWarnings("serial")
final class ScriptTable extends ThemedTable {
	public ScriptTable() {
		super();
		setCellSelectionEnabled(true);
	}

	@Override
	public final void changeSelection(int row, int column, boolean toggle, boolean extend) {
		// While the table is not focusable, selection requests are ignored entirely.
		if (!isFocusable()) {
			return;
		}
		int actualRow = row;
		int actualColumn = column;
		// row and column become model indexes for isCellEditable, while actualRow and actualColumn
		// stay view indexes for the walk and for super.changeSelection.
		row = convertRowIndexToModel(row);
		column = convertColumnIndexToModel(column);
		if (!getModel().isCellEditable(row, column)) {
			int previousRow = getEditingRow();
			int previousColumn = getEditingColumn();
			if (previousRow == -1) {
				previousRow = getSelectedRow();
			}
			if (previousColumn == -1) {
				previousColumn = getSelectedColumn();
			}

			// For example, from previous cell (2,1) a click on (3,1) moves DOWN. The same column
			// at the same or a higher row moves UP, the same row further left moves LEFT, and
			// anything else moves RIGHT.
			int direction = 0;
			if (previousColumn == actualColumn && previousRow < actualRow) {
				direction = SelectionMoveDirection.DOWN;
			} else if (previousColumn == actualColumn && previousRow >= actualRow) {
				direction = SelectionMoveDirection.UP;
			} else if (previousRow == actualRow && previousColumn > actualColumn) {
				direction = SelectionMoveDirection.LEFT;
			} else {
				direction = SelectionMoveDirection.RIGHT;
			}
			// The loop checks at most rows times columns plus one cells, so a table with no
			// editable cell still stops, leaving the selection wherever the walk ended.
			int maxNumberOfCells = getRowCount() * getColumnCount();
			int checkedCells = 0;
			do {
				if (getModel().isCellEditable(row, column)) {
					break;
				}
				switch (DirectionMap.directionCases[direction - 1]) {
				case SelectionMoveDirection.UP:
					actualRow--;
					if (actualRow < 0) {
						actualRow = getRowCount() - 1;
					}
					break;
				case SelectionMoveDirection.DOWN:
					actualRow++;
					if (actualRow > getRowCount() - 1) {
						actualRow = 0;
					}
					break;
				// Moving left past column 0 wraps to the last column of the previous row, and from
				// the first cell to the last cell.
				case SelectionMoveDirection.LEFT:
					actualColumn--;
					if (actualColumn < 0) {
						actualColumn = getColumnCount() - 1;
						actualRow--;
						if (actualRow < 0) {
							actualRow = getRowCount() - 1;
						}
					}
					break;
				// Moving right past the last column wraps to column 0 of the next row, and from
				// the last cell back to the first.
				case SelectionMoveDirection.RIGHT:
					actualColumn++;
					if (actualColumn > getColumnCount() - 1) {
						actualColumn = 0;
						actualRow++;
						if (actualRow > getRowCount() - 1) {
							actualRow = 0;
						}
					}
					break;
				}
				row = convertRowIndexToModel(actualRow);
				column = convertColumnIndexToModel(actualColumn);
			} while (++checkedCells <= maxNumberOfCells);
		}

		super.changeSelection(actualRow, actualColumn, toggle, extend);
	}
}
