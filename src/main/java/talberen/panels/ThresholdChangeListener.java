package talberen.panels;

import com.experitest.image.compare.AdvanceSimilarityComparator;
import com.experitest.image.compare.StrictComparator;
import talberen.model.StudioModel;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ThresholdChangeListener implements ChangeListener {

	final ElementDialog panel;


	ThresholdChangeListener(ElementDialog panel) {
		super();

		this.panel = panel;
	}


	/**
	 * Runs on every slider move. The floor of 80 is applied through a deferred reset, so a lower
	 * value is shown and stored until that reset runs.
	 */
	public final void stateChanged(ChangeEvent ce) {
		//
		//Advance Similarity needs a sensitivity of at least 80, so a lower slider
		//value is raised later on the event thread.
		//
		AdvanceSimilarityComparator.getInstance();
		if ("Advance Similarity".equals(panel.scanningTypeCombo.getSelectedItem())) {
			if (panel.sensitivitySlider.getValue() < 80)
				SwingUtilities.invokeLater(new ThresholdResetTask(this));
		}

		//Update the sensitivity on this panel.
		panel.showSensitivity(panel.sensitivitySlider.getValue());
		
		//
		//Automatically switch this scanning type from Advance Similarity to
		//ExactMatch when the slider reaches its maximum value, and back when
		//it drops below it.
		//
		if (panel.scanningTypeCombo.getSelectedItem() != null) {
			AdvanceSimilarityComparator.getInstance();
			if (panel.scanningTypeCombo.getSelectedItem().equals("Advance Similarity")) {
				
				// At 100 Strict is selected; below 100 with Strict selected, the combo goes back
				// to Advance Similarity.
				if (panel.sensitivitySlider.getValue() == 100) {
					StrictComparator.getInstance();
					panel.scanningTypeCombo.setSelectedItem("Strict");
				}
				
			} else {
				StrictComparator.getInstance();
				if (panel.scanningTypeCombo.getSelectedItem().equals("Strict")) {
					
					if (panel.sensitivitySlider.getValue() < 100) {
						AdvanceSimilarityComparator.getInstance();
						panel.scanningTypeCombo.setSelectedItem("Advance Similarity");
					}
					
				}
			}
		}

		//Store the sensitivity in the current image item.
		if (panel.element.getImageItem() != null)
			panel.element.getImageItem().sensitivity = panel.sensitivitySlider.getValue();
		
		// Listeners are told on every change, even when there is no image item to store the
		// sensitivity in.
		StudioModel.getInstance().fireImageChanged(StudioModel.getInstance().currentImage);
	}

}
