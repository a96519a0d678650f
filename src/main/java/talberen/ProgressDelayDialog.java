/*
 * Progress dialog shown only after a delay on a shared single-thread scheduler. The visible flag,
 * guarded by its own lock, lets dispose cancel a pending show.
 */
package talberen;

import java.awt.Frame;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.experitest.utils.NamedThreadFactory;

public abstract class ProgressDelayDialog extends ProgressDialog {
	private static ScheduledThreadPoolExecutor scheduler;
    /**
     * Stays true until dispose; the delayed task reads it to decide whether to show the dialog.
     */
    AtomicBoolean visible;
	
	static {
		ProgressDelayDialog.scheduler = null;
	}
	
	protected abstract boolean prepareContent();

    // The dialog is shown only if it has not been disposed within 5 seconds
    public ProgressDelayDialog(final Frame w, boolean iconVisible, final boolean finish, final long millis) {
        super(w, false, false);
        this.visible = new AtomicBoolean(true);
        // The task is always scheduled at 5000 ms, whatever millis is passed in.
        getScheduler().schedule(new DelayedShowTask(this), 5000L, TimeUnit.MILLISECONDS);
    }

	@Override
    public void dispose() {
        // Clearing the flag and hiding under the lock means a show already in progress ends before
        // the dialog is hidden.
        synchronized (visible) {
            this.visible.set(false);
            this.setVisible(false);
            super.dispose();
        }
	}

    /**
     * Synchronized so that concurrent first calls create just one executor; its single thread runs
     * every delayed show in order.
     */
    private static synchronized ScheduledThreadPoolExecutor getScheduler() {
        if (ProgressDelayDialog.scheduler == null) {
            ProgressDelayDialog.scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Raiser of progress bar"));
        }
        return ProgressDelayDialog.scheduler;
    }
}
