package talberen;

import java.util.ArrayList;

final class ListDialogRunnable implements Runnable {

	private ObjectListListener listener;

	ListDialogRunnable(ObjectListListener invokeLaterListener) {
		listener = invokeLaterListener;
	}

	@Override
	public final void run() {
		// Casts the owner's table to ApplicationTable and opens an ObjectListDialog for its
		// selected devices.
		talberen.app.ApplicationTable t = (talberen.app.ApplicationTable) listener.host.appTable;
		ArrayList devices = t.getSelectedDevices();
		ObjectListDialog r = new ObjectListDialog(devices);
		r.setVisible(true);
	}

}
