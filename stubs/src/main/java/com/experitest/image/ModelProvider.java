// Stand-in for the image library's source of the scene an analysis works on.
package com.experitest.image;

public interface ModelProvider {
	Object getModel();
}
