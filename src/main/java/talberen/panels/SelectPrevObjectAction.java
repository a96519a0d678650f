/*
 * Moves the object table's selection one row up, wrapping from the first row to the last. It then
 * loads the newly selected object into the dialog, deferred to the event queue. It starts
 * disabled.
 */
package talberen.panels;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.model.ObjectTableModel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

final class SelectPrevObjectAction
extends ActionBase {

	final ElementDialog panel;


	public SelectPrevObjectAction(ElementDialog panel) {
		super(UiUtils.getString("selectPrevious.Object.Action.text"), "SelectPrevObjectAction");
		
		this.panel = panel;
		
		putValue("ShortDescription", text);
		
		setEnabled(false);
	}


	@Override
	public final void performAction(ActionEvent e) {
		final ObjectTableModel model = ObjectTableModel.getInstance();
		
		// Wraps from the top: with five objects, row 0 becomes row 4.
		if (model.canMoveUp())
			model.selectedRow --;
		else
			model.selectedRow = model.getObjects().size() - 1;
		
		// suppressSelection is true only while the interval is set; it is cleared again right
		// after.
		model.suppressSelection = true;
		model.selectionModel.setSelectionInterval(model.selectedRow, model.selectedRow);
		model.suppressSelection = false;
		
		SwingUtilities.invokeLater(new SelectPrevTask(this, model));
	}

}
