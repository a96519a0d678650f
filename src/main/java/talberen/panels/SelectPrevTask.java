package talberen.panels;

import talberen.model.ObjectTableModel;

final class SelectPrevTask implements Runnable {

	private ObjectTableModel model;
	private SelectPrevObjectAction action;


	SelectPrevTask(SelectPrevObjectAction action, ObjectTableModel model) {
		super();

		this.action = action;
		this.model = model;
	}


	/**
	 * Passes the model's selected object, read when the task runs, to access$4000.
	 */
	public final void run() {
		ElementDialog.access$4000(action.panel, model.getSelectedObject());
	}

}
