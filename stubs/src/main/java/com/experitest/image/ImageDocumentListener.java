// Stand-in.
package com.experitest.image;

public interface ImageDocumentListener {
}
