/*
 * Undoable record of moving one row down. Both directions go through ScenarioTableModel's move
 * methods, and failures are logged rather than thrown.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class MoveRowDownEdit extends AbstractUndoableEdit
{

	private static Logger _log = Logger.getLogger(MoveRowDownEdit.class.getName());
	private ScenarioTableModel table = null;
	private int rowIndex;

	public MoveRowDownEdit(ScenarioTableModel table, int rowIndex)
	{
		super();
		this.table = table;
		this.rowIndex = rowIndex;
	}

	public void undo()
	{
		try
		{
			super.undo();
			// After the move, the command sits one row lower. For example, row 3 moved down is now
			// row 4, and moving row 4 up restores the order.
			table.moveCommandUp(rowIndex + 1);
			_log.info("Undo move row " + rowIndex + " down (move row " + (rowIndex + 1) + " up).");

		}
		catch (Exception e)
		{
			_log.error("Failed to perform \"undo add row\" (delete) on row: " + rowIndex, e);
		}
	}

	public void redo()
	{
		try
		{
			super.redo();
			// Redo repeats the original move from the stored index.
			table.moveCommandDown(rowIndex);
			_log.info("Redo move row down: " + rowIndex);
		}
		catch (Exception e)
		{
			_log.error("Failed to perform redo move row: " + rowIndex + " down.", e);
		}
	}

}
