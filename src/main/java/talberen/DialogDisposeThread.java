/*
 * Polls every 100 ms until the watched thread ends or the progress dialog is cancelled, then
 * disposes the dialog either way.
 */
package talberen;

public final class DialogDisposeThread extends Thread {
	
	private final ProgressDialog dialog;
    private final Thread watchedThread;

    public DialogDisposeThread(ProgressDialog progressDialog, Thread thread) {
        dialog = progressDialog;
        watchedThread = thread;
    }

    @Override
    public final void run() {
        try {
            while (dialog.isCancelled() == false) {
                if (watchedThread.isAlive() == false) {
                    return;
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException localInterruptedException) {
                }
            }
        } finally {
            // The finally block disposes the dialog both on return and on cancellation.
            dialog.dispose();
        }
    }
}
