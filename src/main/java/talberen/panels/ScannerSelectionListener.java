package talberen.panels;

import com.experitest.image.ScanningType;
import com.experitest.image.compare.AdvanceSimilarityComparator;
import com.experitest.image.compare.ColorGridComparator;
import com.experitest.image.compare.StrictComparator;
import com.experitest.image.compare.SizeToleranceComparator;
import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Applies the scanner chosen in scanningTypeCombo to the current image item, keeping the slider,
 * preview and Size Tolerance button in step with it.
 */
final class ScannerSelectionListener
implements ActionListener {

	final ElementDialog panel;


	ScannerSelectionListener(ElementDialog panel) {
		super();

		this.panel = panel;
	}


	public final void actionPerformed(ActionEvent e) {
		final ScanningType newComparator;

		//
		//Obtain the Comparator instance that corresponds to the chosen scanning type.
		//
		
		if ((newComparator = StudioModel.getComparatorByName(panel.scanningTypeCombo.getSelectedItem().toString())) == null) {
			// An unknown scanner name leaves the image item and the dialog untouched.
			System.err.println(new StringBuilder("Unknown scanner: ").append(panel.scanningTypeCombo.getSelectedItem().toString()).toString());
			return;
		}

		// Selecting the comparator the item already has changes nothing and stops here.
		if (newComparator.equals(panel.element.getImageItem().scanningType))
			return;
		
		ScanningType oldComparator;
		final String newComparatorName, oldComparatorName;
		
		newComparatorName = (String)panel.scanningTypeCombo.getSelectedItem();
		
		oldComparator = panel.element.getImageItem().scanningType;
		oldComparatorName = oldComparator.getName();
		
		//
		//Advance Similarity needs a sensitivity of at least 80, so a lower slider
		//value is raised later on the event thread.
		//
		AdvanceSimilarityComparator.getInstance();
		if (newComparatorName.equals("Advance Similarity")) {
			if (panel.sensitivitySlider.getValue() < 80)
				SwingUtilities.invokeLater(new ScannerThresholdResetTask(this));
		}
	
		//
		//Switching to or away from ColorGrid (or away from Size Tolerance) rebuilds the
		//preview. Leaving the current scanner may be refused by the image item, in which
		//case the previous scanner is selected again.
		//
		ColorGridComparator.getInstance();
		SizeToleranceComparator.getInstance();
		if (!newComparatorName.equals(oldComparatorName) && newComparatorName.equals("ColorGrid")) {
			panel.element.getImageItem().computeGrid();
			panel.imagePreview.init();
			panel.imagePreview.repaint();
		} else if (oldComparatorName.equals("ColorGrid") && !newComparatorName.equals("ColorGrid")) {
			// A refused change puts the old name back in the combo and returns before
			// setComparator, so the item keeps its comparator.
			if (!panel.element.getImageItem().confirmComparatorChange()) {
				panel.scanningTypeCombo.setSelectedItem(panel.element.getImageItem().scanningType.getName());
				panel.updateOkButton(true);
				return;
			}
			
			panel.imagePreview.init();
			panel.imagePreview.repaint();
		} else if ("Size Tolerance".equals(oldComparatorName) && !newComparatorName.equals("ColorGrid")) {
			if (!panel.element.getImageItem().confirmComparatorChange()) {
				panel.scanningTypeCombo.setSelectedItem(panel.element.getImageItem().scanningType.getName());
				panel.updateOkButton(true);
				return;
			}
			panel.imagePreview.init();
			panel.imagePreview.repaint();
		}

		//
		//Enable/Disable the Size Tolerance button depending on the selected Comparator.
		//
		panel.threeDotsButton.setEnabled(newComparator.equals(SizeToleranceComparator.getInstance()));
			
		//
		//When the ExactMatch comparator is selected, force the sensitivity to 100%.
		//
		if (newComparator.equals(StrictComparator.getInstance())) {
			panel.sensitivitySlider.setValue(100);
			panel.showSensitivity(100);
		}

		//
		//Assign the selected <code>Comparator</code> to the
		//current image item.
		//
		panel.element.getImageItem().setScanningType(newComparator);
			
		// Fields are refreshed only after setComparator, so they show the new scanner.
		panel.populateFields(panel.element);
	
		panel.updateOkButton(true);
		
		// Listeners are told last, once the comparator and fields are updated.
		StudioModel.getInstance().fireImageChanged(StudioModel.getInstance().currentImage);
	}

}
