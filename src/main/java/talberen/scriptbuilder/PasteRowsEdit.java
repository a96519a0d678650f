/*
 * Undoable record of pasting a block of commands at a start row. Undo removes that same list from
 * the table, and redo inserts it again at the same index.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.apache.log4j.Logger;

public class PasteRowsEdit extends AbstractUndoableEdit
{
	private static Logger _log = Logger.getLogger(PasteRowsEdit.class.getName());
	private ScenarioTableModel table = null;
	private int rowIndex;
	/**
	 * The same list instance serves both undo and redo, so the list must not change after the edit
	 * is recorded.
	 */
	private List<ScriptCommand> pastedRows;

	public PasteRowsEdit(ScenarioTableModel table, int rowIndex, List<ScriptCommand> pastedRows)
	{
		super();
		this.table = table;
		this.rowIndex = rowIndex;
		this.pastedRows = pastedRows;
	}

	public void undo()
	{
		try
		{
			super.undo();
			table.removeCommands(rowIndex, pastedRows);
			// The logged range is start to start plus count minus one. For example, 3 rows pasted
			// at 5 cover rows 5 to 7.
			_log.info("Undo paste commands, starting from row: " + rowIndex + ". E.g. delete rows: " + rowIndex + " - "
					+ (rowIndex + pastedRows.size() - 1));

		}
		catch (CannotUndoException e)
		{
			_log.error("Failed to perform \"undo paste rows\" (delete) on rows: " + rowIndex + " - " + (rowIndex + pastedRows.size() - 1), e);
		}
	}

	public void redo()
	{
		// super.redo() runs before the try, so its CannotRedoException reaches the caller, and the
		// catch below covers only insertCommands.
		super.redo();
		try
		{
			table.insertCommands(rowIndex, pastedRows);
			_log.info("Redo paste rows: " + rowIndex + " - " + (rowIndex + pastedRows.size() - 1));
		}
		catch (CannotRedoException e)
		{
			_log.error("Failed to redo paste rows: " + rowIndex + " - " + (rowIndex + pastedRows.size() - 1), e);
		}

	}

}
