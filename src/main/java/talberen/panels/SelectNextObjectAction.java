/*
 * Moves the object table's selection one row down, wrapping from the last row to row 0. It then
 * loads the newly selected object into the dialog, deferred to the event queue. It starts
 * disabled.
 */
package talberen.panels;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.model.ObjectTableModel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

final class SelectNextObjectAction
extends ActionBase {

	final ElementDialog panel;


	public SelectNextObjectAction(ElementDialog panel) {
		super(UiUtils.getString("selectNext.Object.Action.text"), "SelectNextObjectAction");
		
		this.panel = panel;
		
		putValue("ShortDescription", text);
		
		setEnabled(false);
	}


	@Override
	public final void performAction(ActionEvent e) {
		final ObjectTableModel model = ObjectTableModel.getInstance();
		
		if (model.canMoveDown())
			model.selectedRow ++;
		else
			model.selectedRow = 0;
		
		// suppressSelection is true only while the selection interval is set, so the model can
		// tell this change came from here.
		model.suppressSelection = true;
		model.selectionModel.setSelectionInterval(model.selectedRow, model.selectedRow);
		model.suppressSelection = false;
		
		// The object is read when the task runs, after the selection change has been handled.
		SwingUtilities.invokeLater(new SelectNextTask(this, model));
	}

}
