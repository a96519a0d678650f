// Stand-in for a view of a device screen: the screen's size and image with its selection and arrow overlays.
package com.experitest.image.agent.android.adb.screen.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ScreenView extends ScreenUi {
	/** The device's screen size in pixels. */
	public Dimension screenSize;
	public boolean useProcessedImage;
	public BufferedImage processedImage;
	public Rectangle selectionRect;
	public boolean selectionDrawn;
	public Point arrowStart;
	public Point arrowEnd;
	public boolean arrowDrawn;
}
