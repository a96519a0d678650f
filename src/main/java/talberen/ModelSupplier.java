/*
 * Gives the analyzer the search listener's canvas scene, read anew on each call.
 */
package talberen;

import talberen.model.Scene;

import com.experitest.image.ModelProvider;

final class ModelSupplier implements ModelProvider {

	ModelSupplier(final SearchActionListener listener) {
		this.parent = listener;
	}

	public final Scene getModel() {
		return this.parent.owner.scene;
	}

	private SearchActionListener parent;
}
