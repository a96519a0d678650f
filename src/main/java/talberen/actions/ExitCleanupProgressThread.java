/*
 * Makes ExitAction's exit progress dialog visible; run through invokeLater on the event thread.
 */
package talberen.actions;

final class ExitCleanupProgressThread extends Thread{
	private ExitAction owner;
	
	ExitCleanupProgressThread(ExitAction owner, String name) {
		super(name);
		this.owner = owner;
	}

	public final void run() {
		owner.exitDialog.setVisible(true);
	}
}
