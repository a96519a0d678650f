/*
 * Undoable record of a multi-row delete. It keeps the deleted commands with their former row
 * positions. Undo puts them back and redo removes them again through ScenarioTableModel.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class DeleteRowsEdit extends AbstractUndoableEdit
{

	private static Logger _log = Logger.getLogger(DeleteRowsEdit.class.getName());
	private ScenarioTableModel table = null;
	/**
	 * Parallel to rows: rows.get(i) was at rowIndexes[i] before the delete.
	 */
	private int[] rowIndexes;
	private ArrayList<ScriptCommand> rows = null;

	public DeleteRowsEdit(ScenarioTableModel table, int[] rowIndexes, ArrayList<ScriptCommand> rows)
	{
		super();
		this.table = table;
		this.rows = rows;
		this.rowIndexes = rowIndexes;
	}

	public void undo()
	{
		try
		{
			super.undo();
			// Ascending reinsertion relies on the indexes being sorted. Each earlier insert then
			// shifts later rows into place. For example, with [1,3], inserting at 1 and then at 3
			// restores both rows.
			for (int i = 0; i < rowIndexes.length; i++)
				table.insertCommand(this.rows.get(i), rowIndexes[i]);
			_log.info("Undo delete (add) rows: " + Arrays.toString(rowIndexes));
		}
		catch (Exception e)
		{
			_log.error("Failed to perform undo delete (add) rows: " + Arrays.toString(rowIndexes), e);
		}
	}

	public void redo()
	{
		try
		{
			super.redo();
			// Removing from the highest index down keeps lower indexes valid. For example, with
			// [1,3], removing 3 first leaves row 1 where it was.
			for (int i = rowIndexes.length - 1; i >= 0; i--)
				table.removeCommand(rowIndexes[i]);
			_log.info("Redo delete rows: " + Arrays.toString(rowIndexes));
		}
		catch (Exception e)
		{
			_log.error("Failed to perform redo delete rows: " + Arrays.toString(rowIndexes), e);
		}
	}

}
