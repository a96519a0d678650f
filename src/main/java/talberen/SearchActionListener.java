/*
 * Starts an image analysis only when the canvas has a filter. The analyzer gets its scene through
 * ModelSupplier, which reads this listener's package-visible owner.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.image.AnalyzerContext;
import com.experitest.image.ImageAnalyzer;

final class SearchActionListener implements ActionListener {

	SearchActionListener(final SceneCanvas sceneCanvas) {
		this.owner = sceneCanvas;
	}

	public final void actionPerformed(final ActionEvent event) {
		if (this.owner.getFilter() != null) {
			new ImageAnalyzer(new AnalyzerContext(new ModelSupplier(this))).analyze();
		}
	}

	final SceneCanvas owner;
}
