// Stand-in for a device's screen panel: shows the stand-in device's (blank) screen at its size and sends clicks and keys to it.
package com.experitest.image.agent.android.adb.screen.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.experitest.device.Device2;

import talberen.PanelLayoutListener;
import talberen.model.Platform;
import talberen.panels.DeviceScreenFrame;
import talberen.panels.Refreshable;

public class ScreenPanel extends ScreenView {
	/** The link that streams the screen; the stand-in device streams nothing. */
	public interface Connection {
		void disconnect();
	}

	public final Device2 device;
	public Refreshable imageWriter;
	public double screenRate = 1.0;
	public double scaleFactor = 1.0;
	public final ExpiringValue<Integer> indicator = new ExpiringValue<>();
	public BufferedImage imageBuffer;
	public Dimension deviceSize;
	public Dimension imageSize;
	public Dimension scaledSize;
	public Dimension fittedSize;
	public final List<PanelLayoutListener> listeners = new CopyOnWriteArrayList<>();
	public KeyEventDispatcher keyDispatcher;
	public Connection connection;
	private Rectangle highlight;
	private boolean indicatorVisible;
	private boolean windowFocused;

	public ScreenPanel(DeviceScreenFrame frame, Device2 device, Platform platform) {
		this.frame = frame;
		this.device = device;
		this.platform = platform;
		setBackground(Color.BLACK);
		refreshImage();
		// clicks and typed keys go to the device, which keeps the last one sent
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				device.setProperty("touch.sent", (int) (e.getX() / scaleFactor) + "," + (int) (e.getY() / scaleFactor));
			}
		});
		keyDispatcher = e -> {
			if (windowFocused && e.getID() == KeyEvent.KEY_TYPED) {
				device.setProperty("text.sent", String.valueOf(e.getKeyChar()));
			}
			return false;
		};
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
	}

	/** Takes the device's screen image and sizes the panel to it at the screen rate. */
	private void refreshImage() {
		image = device.getScreen(true).image;
		imageBuffer = image;
		deviceSize = new Dimension(image.getWidth(), image.getHeight());
		screenSize = deviceSize;
		scaleFactor = screenRate;
		imageSize = new Dimension((int) (deviceSize.width * scaleFactor), (int) (deviceSize.height * scaleFactor));
		scaledSize = imageSize;
		fittedSize = imageSize;
		setPreferredSize(imageSize);
		if (imageWriter != null) {
			imageWriter.refresh();
		}
		repaint();
	}

	/** The screen rate may have changed since construction. */
	public void addNotify() {
		super.addNotify();
		refreshImage();
	}

	public void highlight(Rectangle rect) {
		highlight = rect;
		indicatorVisible = true;
		repaint();
	}

	public void setIndicatorVisible(boolean visible) {
		indicatorVisible = visible;
		repaint();
	}

	public void setWindowFocused(boolean focused) {
		windowFocused = focused;
	}

	/** Distance in device pixels; shift measures only across, ctrl only down. */
	public double getDistance(Point start, Point end, boolean shift, boolean ctrl) {
		double dx = ctrl ? 0 : (end.x - start.x) / scaleFactor;
		double dy = shift ? 0 : (end.y - start.y) / scaleFactor;
		return Math.sqrt(dx * dx + dy * dy);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		BufferedImage shown = imageBuffer != null ? imageBuffer : image;
		if (shown != null) {
			g.drawImage(shown, 0, 0, getWidth(), getHeight(), this);
		}
		if (indicatorVisible && highlight != null) {
			g.setColor(Color.RED);
			Integer size = indicator.get();
			int s = size == null ? 0 : size;
			int x = (int) (highlight.x * scaleFactor), y = (int) (highlight.y * scaleFactor);
			g.drawRect(x - s / 2, y - s / 2, Math.max(s, (int) (highlight.width * scaleFactor)),
					Math.max(s, (int) (highlight.height * scaleFactor)));
		}
	}
}
