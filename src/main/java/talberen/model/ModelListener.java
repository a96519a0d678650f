/*
 * Callbacks the studio model calls on registered views and actions for project, scene, image,
 * selection and status events; onClosing answers whether closing may proceed.
 */
package talberen.model;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

public interface ModelListener {

	void onProjectChanged(Project project, ChangeEvent2 changeEvent);

	void onSceneChanged(Scene scene);

	void onImageChanged(ImageDocument image);

	void onImageUpdated(ImageDocument image);

	void onSelectionChanged(ImageElement[] elements);

	boolean onClosing(boolean showQuestion);

	void onStatus(String text);

}
