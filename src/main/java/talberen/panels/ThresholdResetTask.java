/*
 * Queued by ThresholdChangeListener on the event thread whenever Advance Similarity is selected
 * with a sensitivity below 80.
 */
package talberen.panels;

//
//Raises the sensitivity slider back to 80.
//
final class ThresholdResetTask
implements Runnable {

	private ThresholdChangeListener listener;


	ThresholdResetTask(ThresholdChangeListener listener) {
		super();

		this.listener = listener;
	}


	public final void run() {
		listener.panel.sensitivitySlider.setValue(80);
	}

}
