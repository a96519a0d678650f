// Stand-in for the image library's view observer of the studio model; plain: it ignores the events.
package com.experitest.image.view;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;

public class ImageViewObserver implements ModelListener {
	private static final ImageViewObserver INSTANCE = new ImageViewObserver();

	public static ImageViewObserver getInstance() {
		return INSTANCE;
	}

	public void onProjectChanged(Project project, ChangeEvent2 changeEvent) {
	}

	public void onSceneChanged(Scene scene) {
	}

	public void onImageChanged(ImageDocument image) {
	}

	public void onImageUpdated(ImageDocument image) {
	}

	public void onSelectionChanged(ImageElement[] elements) {
	}

	public boolean onClosing(boolean showQuestion) {
		return true;
	}

	public void onStatus(String text) {
	}
}
