// Stand-in for the base of the device screen views: its image, selection, frame and platform.
package com.experitest.image.agent.android.adb.screen.ui;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import talberen.SelectionTool;
import talberen.model.Platform;

public class ScreenUi extends JPanel {
	public BufferedImage image;
	public Rectangle selectedRect;
	public Frame frame;
	public Platform platform;
	private SelectionTool selection;

	public SelectionTool getSelection() {
		if (selection == null) {
			selection = new SelectionTool(this);
		}
		return selection;
	}
}
