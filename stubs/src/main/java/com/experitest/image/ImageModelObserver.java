// Stand-in for the image library's model observer of the studio model; plain: it ignores the events.
package com.experitest.image;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;

public class ImageModelObserver implements ModelListener {
	private static final ImageModelObserver INSTANCE = new ImageModelObserver();

	public static ImageModelObserver getInstance() {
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
