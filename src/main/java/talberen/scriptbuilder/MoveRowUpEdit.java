/*
 * Undoable record of moving one row up, mirroring the move-down edit. Both directions use
 * ScenarioTableModel, and failures are logged, not thrown.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class MoveRowUpEdit extends AbstractUndoableEdit
{

	private static Logger _log = Logger.getLogger(MoveRowUpEdit.class.getName());
	private ScenarioTableModel table = null;
	private int rowIndex;

	public MoveRowUpEdit(ScenarioTableModel table, int rowIndex)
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
			// After the move, the command sits one row higher. For example, row 3 moved up is now
			// row 2, and moving row 2 down restores the order.
			table.moveCommandDown(rowIndex - 1);
			_log.info("Undo move row " + rowIndex + " up (move row " + (rowIndex - 1) + " down)");

		}
		catch (Exception e)
		{
			_log.error("Failed to perform undo move row " + rowIndex + " up.", e);
		}
	}

	public void redo()
	{
		try
		{
			super.redo();
			table.moveCommandUp(rowIndex);
			_log.info("Redo move row up: " + rowIndex);
		}
		catch (Exception e)
		{
			_log.error("Failed to perform redo move row: " + rowIndex + " up.", e);
		}
	}

}
