/*
 * Waits about three seconds, then releases the handler's frame. An interrupted sleep is ignored,
 * and the release still runs.
 */
package talberen.panels;

final class DelayedCloseThread extends Thread {

	private WindowCloseHandler owner;

	DelayedCloseThread(WindowCloseHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException localInterruptedException) {
		}
		owner.panel.release();
	}
}
