/*
 * Undo support for adding a row to the scenario table: undo removes the command at the stored row
 * index, and redo inserts a new ScriptCommand at that index. Both call the superclass first, so an
 * edit in the wrong state throws before the model is touched; any exception is logged and
 * swallowed.
 */
package talberen.scriptbuilder;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

public class AddRowUndoableEdit extends AbstractUndoableEdit
{
	private static Logger _log = Logger.getLogger(AddRowUndoableEdit.class.getName());
	private ScenarioTableModel model = null;
	private int rowIndex;

	public AddRowUndoableEdit(final ScenarioTableModel model, int rowIndex)
	{
		super();
		this.model=model;
		this.rowIndex=rowIndex;
	}
	
	@Override
	public void undo()
	{
		try {
			super.undo();
					
			model.removeCommand(rowIndex);
			
			_log.info("Undo add row (delete): " + rowIndex);
		}
		catch (Exception e) {
			_log.error("Failed to perform \"undo add row\" (delete) on row: " + rowIndex,e);
		}
		
	}
	
	@Override
	public void redo()
	{
		try {

	        super.redo();
			model.insertCommand(new ScriptCommand(), rowIndex);
	        
			_log.info("Undo add row (delete): " + rowIndex);
		}
		catch (Exception e) {
			_log.error("Failed to perform \"redo add row\" on row: " + rowIndex,e);
		} 
		
	}
}
