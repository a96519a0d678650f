/*
 * Undoable edit that swaps the command in one scenario-table row. Undo puts the old command back
 * and redo puts the new one back, both at the recorded index, and each then selects that row.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class RowChangeEdit extends AbstractUndoableEdit
{
	private static Logger _log = Logger.getLogger(RowChangeEdit.class.getName());
	
	private ScenarioTableModel model = null;
	/**
	 * Index recorded when the edit was made; undo and redo assume the rows still line up with it.
	 */
	private int rowIndex = -1;
	private ScriptCommand oldItem = null;
	private ScriptCommand newItem = null;

	/*
		Constructor
	*/
	public RowChangeEdit(ScenarioTableModel model,
                         int rowIndex,
                         ScriptCommand originallySelected,
                         ScriptCommand addedCommand)
	{
		this.model			= model;
		this.rowIndex		= rowIndex;
		this.oldItem		= originallySelected;
		this.newItem		= addedCommand;
	}

	/**
	 *	See override of {@link AbstractUndoableEdit#undo() }
	 */
	@Override
	public void undo()
	{
		try
		{
			// super.undo throws when this edit is not in an undoable state; that happens before
			// the model is touched and is logged by the catch below.
			super.undo();
			// Removing then inserting at the same index replaces the row in place.
			model.removeCommand(this.rowIndex);
			model.insertCommand(this.oldItem , this.rowIndex);
			model.selectRow(this.rowIndex);

			_log.info("Undo change (or add) command in row: " + this.rowIndex);
		}
		catch ( Exception x )
		{
			// Failures are logged, not rethrown; if insert fails after remove succeeded, the row
			// stays removed.
			_log.error("Failed to perform undo change (or add) command on row: " + this.rowIndex , x);				
		}
	}

	/**
	 *	See override of {@link AbstractUndoableEdit#redo() }
	 */
	@Override
	public void redo()
	{
		try
		{
			super.redo();
			// Same replace-in-place as undo, restoring the new command instead.
			model.removeCommand(this.rowIndex);
			model.insertCommand(this.newItem , this.rowIndex );	
			model.selectRow( this.rowIndex );

			_log.info( "Redo change (or add) command in row: " + this.rowIndex );				
		}
		catch ( Exception x )
		{
			_log.error( "Failed to perform redo change (or add) command on row: " + this.rowIndex , x );			
		}
	}
	
}
