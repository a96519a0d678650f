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
	 * Passes the model's selected object, read when the task runs, to loadElement.
	 */
	public final void run() {
		action.panel.loadElement(model.getSelectedObject());
	}

}
