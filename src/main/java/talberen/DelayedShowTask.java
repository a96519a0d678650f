/*
 * Shows a delayed progress dialog from the scheduler thread, but only if it has not been disposed
 * first.
 */
package talberen;

final class DelayedShowTask implements Runnable {
	private ProgressDelayDialog owner;
	
	DelayedShowTask(ProgressDelayDialog owner) {
		this.owner = owner;
	}
	
    public final void run() {
        // Uses the same lock as ProgressDelayDialog.dispose, so a dispose cannot slip in between
        // the check and the show.
        synchronized (owner.visible) {
            if (owner.visible.get()) {
                owner.prepareContent();
                owner.setVisible(true);
            }
        }
    }
}
