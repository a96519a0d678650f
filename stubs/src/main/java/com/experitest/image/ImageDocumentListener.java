// Stand-in for the image library's listener of zone documents (a marker: the changes come through the model).
package com.experitest.image;

public interface ImageDocumentListener {
}
