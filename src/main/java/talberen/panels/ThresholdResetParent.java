package talberen.panels;

/**
 * Runs later on the event thread to lift the sensitivity slider to 80.
 */
final class ThresholdResetParent
implements Runnable {

	private ScannerSelectionListener parent;


	ThresholdResetParent(ScannerSelectionListener parent) {
		super();

		this.parent = parent;
	}


	public final void run() {
		parent.panel.sensitivitySlider.setValue(80);
	}

}
