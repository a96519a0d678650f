// Stand-in for the image library's element group: a named entry of a zone holding its image elements.
package com.experitest.image;

import java.util.List;

public abstract class Element2 {
	protected String name;

	public String getName() {
		return name;
	}

	/** The image elements of this group, in order. */
	public abstract List<ImageElement> getObjects();

	@Override
	public String toString() {
		return name;
	}
}
