/*
 * Queued by ScannerSelectionListener when Advance Similarity is chosen while the sensitivity
 * slider is below 80; it later sets the slider to 80 on the event thread.
 */
package talberen.panels;

final class ScannerThresholdResetTask
implements Runnable {

	private ScannerSelectionListener parent;


	ScannerThresholdResetTask(ScannerSelectionListener parent) {
		super();

		this.parent = parent;
	}


	public final void run() {
		parent.panel.sensitivitySlider.setValue(80);
	}

}
