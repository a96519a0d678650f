/*
 * Mutable pair of total and completed counts, both starting at zero.
 */
package talberen;

public final class ProgressCounter {
	public int total;
	public int completed;
	
	public ProgressCounter() {
		super();
		this.total = 0;
		this.completed = 0;
	}
}
