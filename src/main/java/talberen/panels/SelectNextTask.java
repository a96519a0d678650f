package talberen.panels;

import talberen.model.ObjectTableModel;

final class SelectNextTask
implements Runnable {

	private ObjectTableModel model;
	private SelectNextObjectAction action;


	SelectNextTask(SelectNextObjectAction action, ObjectTableModel model) {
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
