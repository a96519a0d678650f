// Stand-in for the image library's capture factory: the devices that can be captured, the desktop (through java.awt.Robot) and the clipboard image.
package com.experitest.image;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.capture.CaptureOptions;
import com.experitest.image.dump.ImageBuffer;

import talberen.ProgressDialog;
import talberen.UiUtils;
import talberen.model.Platform;

public class CaptureFactory {
	private static final CaptureFactory INSTANCE = new CaptureFactory();
	public final List<Capturable> capturables = new ArrayList<Capturable>();

	private CaptureFactory() {
		capturables.add(new Desktop());
	}

	public static CaptureFactory getInstance() {
		return INSTANCE;
	}

	/** The device of that name or key (e.g. "adb:name") when it can be captured, the clipboard, or else the desktop. */
	public Capturable getCapturable(String name) {
		for (Device2 device : DeviceManager.getInstance().devices) {
			if ((device.getName().equals(name) || device.getFullName().equals(name)) && (Object) device instanceof Capturable) {
				return (Capturable) (Object) device;
			}
		}
		if (name != null && name.equals(UiUtils.getString("switchWindow.Clipboard.text"))) {
			return new Clipboard();
		}
		return capturables.get(0);
	}

	/** The whole screen; a blank image where there is no display. */
	static class Desktop implements Capturable {
		public List<String> getWindowNames() {
			return Collections.singletonList("desktop");
		}

		public void activate(String window, int timeout) {
		}

		public Rectangle getBounds(String window) {
			if (GraphicsEnvironment.isHeadless()) {
				return new Rectangle(0, 0, 800, 600);
			}
			return new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		}

		public ImageSource getScreen(boolean refresh) {
			Rectangle r = getBounds(null);
			BufferedImage image;
			try {
				image = new Robot().createScreenCapture(r);
			} catch (Exception e) {
				image = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
			}
			return new ImageSource(image, -1, "desktop");
		}

		public Platform getPlatform() {
			return Platform.UNKNOWN;
		}

		public CaptureOptions getCaptureOptions(boolean ask) {
			return null;
		}

		public void capture(ImageBuffer buffer, ProgressDialog progress) {
		}
	}

	/** The image on the system clipboard; a blank image when there is none. */
	static class Clipboard extends Desktop {
		@Override
		public Rectangle getBounds(String window) {
			BufferedImage image = getScreen(true).image;
			return new Rectangle(0, 0, image.getWidth(), image.getHeight());
		}

		@Override
		public ImageSource getScreen(boolean refresh) {
			BufferedImage image = null;
			try {
				java.awt.Image i = (java.awt.Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
				image = new BufferedImage(i.getWidth(null), i.getHeight(null), BufferedImage.TYPE_INT_RGB);
				image.getGraphics().drawImage(i, 0, 0, null);
			} catch (Exception e) {
				image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
			}
			return new ImageSource(image, -1, "clipboard");
		}
	}
}
