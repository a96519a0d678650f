package talberen.actions;

import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.ImageSlot;
import talberen.model.ObjectTableModel;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;
import talberen.panels.ElementDialog;
import talberen.scriptbuilder.ScenarioTableModel;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/** 
 * This worker gets the selected object, opens an editor for a copy of it and
 * replaces the edited object and all its pointers with the new edited copy of the 
 * object. 
 */
final class EditObjectWorker extends SwingWorker<Object, Object> {
	private ObjEditAction action;
	private ElementDialog editor;
	private ImageElement element;
	
	/**
	 * Constructor
	 * @param action action to work for
	 */
	EditObjectWorker(ObjEditAction action) {
		this.action = action;
	}
	
	/** 
	 * Edit object
	 */
	@Override
	public final Object doInBackground() throws Exception {
		// get selected object to edit
		element = ObjectTableModel.getInstance().getSelectedObject().copy();
		
		// signal that we entered the state of editing object
		action.editing = true;
		// create an object editor and start it, on the event thread; this worker waits for it
		SwingUtilities.invokeAndWait(() -> {
			editor = new ElementDialog(element);
			editor.setTitle(UiUtils.getString("edit.Element.Dialog.title"));
			editor.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			// The progress dialog is hidden before the editor is shown, so only the editor is on
			// screen.
			action.dialog.setVisible(false);
			editor.setVisible(true);
			action.dialog.dispose();
		});
		
		return null;
	}
	
	/**
	 * Place edited object in its table
	 */
	@Override
	public final void done() {
		// done runs after doInBackground returns, which is after the editor has closed.
		action.dialog.dispose();

		if (!editor.isCancelled()) {
			// copy values from editor
			editor.applyTo(element);
			ZoneComboBoxModel zoneModel = ZoneComboBoxModel.getInstance();
			ImageElement original = ObjectTableModel.getInstance().getSelectedObject();
			ImageSlot originalSlot = null;
			// Only the first slot whose element equals the original is removed.
			for (ImageSlot slot : zoneModel.pendingChanges) {
				if (original.equals(slot.element)) {
					originalSlot = slot;
					break;
				}
			}
			if (originalSlot != null) {
				zoneModel.pendingChanges.remove(originalSlot);
			}
			// replace the original object in the table with the edited copy
			ObjectTableModel table = ObjectTableModel.getInstance();
			// The edited copy is inserted at the original's index, so the row keeps its position
			// and selectedRow can be reselected.
			int index = table.project.getElements().indexOf(table.getSelectedObject());
			table.project.getElements().remove(table.getSelectedObject());
			table.project.getElements().add(index, element);
			table.fireTableDataChanged();
			if (table.selectionModel != null) {
				table.selectionModel.setSelectionInterval(table.selectedRow, table.selectedRow);
			}
			zoneModel.trackChange(element);
			((ImageDocument) zoneModel.getSelectedItem()).setModified(true);
			StudioModel.getInstance().fireImageChanged(((ImageDocument) zoneModel.getSelectedItem()));
			ScenarioTableModel.getInstance().fireTableDataChanged();							
		}
		
		// signal that we selected the edited object
		StudioModel.getInstance().fireSelectedObjects(element);
		
		// signal that we finished editing object
		action.editing = false;
	}
}
