/*
 * Runs an ActionBase's performAction off the calling thread as a BackgroundTask, using the event
 * captured at construction.
 */
package talberen.actions;

import talberen.ErrorLogger;
import talberen.app.worker.BackgroundTask;

import java.awt.event.ActionEvent;

final class BackgroundActionTask extends BackgroundTask {
	private ActionBase owner;
	private ActionEvent event;

	BackgroundActionTask(ActionBase owner, ActionEvent event) {
		super();
		this.owner = owner;
		this.event = event;
	}

	@Override
	protected final Object doInBackground() {
		// Exceptions are logged and then rethrown, so the task still ends in failure; on success
		// the result is always null.
		try {
			owner.performAction(event);
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
			throw e;
		}
		return null;
	}

}
