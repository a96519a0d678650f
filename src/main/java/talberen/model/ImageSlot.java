package talberen.model;

import com.experitest.image.ImageElement;

/**
 * A pending change of ZoneComboBoxModel: the element and what saving does with its image files.
 */
public final class ImageSlot {
	public final ImageElement element;
	public final StateFlags value;

	public ImageSlot(ImageElement element, StateFlags value) {
		this.element = element;
		this.value = value;
	}
}
