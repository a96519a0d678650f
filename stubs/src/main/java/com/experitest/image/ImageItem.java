// Stand-in for the image library's image item: one image of an element, kept as a PNG in the project's "images" folder with a .properties file beside it (type, scanning type, sensitivity, colour, position, scene).
package com.experitest.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import javax.imageio.ImageIO;

import com.experitest.image.settings.MatchSettings;

import talberen.model.StudioModel;

public class ImageItem {
	private static long lastStamp;
	public File file;
	public String name;
	public ImageSource imageSource = new ImageSource(null, -1, null);
	public ImageType type = ImageType.IMAGE;
	public ScanningType scanningType = MatchSettings.getDefault().scanningType;
	public int sensitivity = MatchSettings.getDefault().sensitivity;
	public int color;
	/** where the image lies in the scene it was cut from; -1 when not known */
	public int x = -1;
	public int y = -1;
	public int width;
	public int height;
	/** file name of the scene (in the project's "scenes" folder) the image was cut from */
	public String sceneFileName;
	/** size tolerance settings */
	public int min = 90;
	public int max = 110;
	public int jumps = 5;
	/** anything derived from the image; cleared when the image changes */
	public Object cache;

	public ImageItem() {
	}

	public String getName() {
		return name;
	}

	/** The item's PNG; an item not saved yet is given a new one in the project's "images" folder. */
	public File getFile() {
		if (file == null) {
			synchronized (ImageItem.class) {
				lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
				file = new File(projectFolder("images"), "image." + lastStamp + ".png");
			}
		}
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getMainColor() {
		return color;
	}

	public void setImage(BufferedImage image) {
		imageSource = new ImageSource(image, -1, sceneFileName);
		width = image == null ? 0 : image.getWidth();
		height = image == null ? 0 : image.getHeight();
		cache = null;
		java.awt.Color[] colors = ImageUtils.getColors(image);
		if (colors.length > 0) {
			color = colors[0].getRGB() & 0xFFFFFF;
		}
	}

	public void setSceneFileName(String sceneFileName) {
		this.sceneFileName = sceneFileName;
	}

	public void setScanningType(ScanningType scanningType) {
		this.scanningType = scanningType;
	}

	public void setMatchSettings(MatchSettings settings) {
		scanningType = settings.scanningType;
		sensitivity = settings.sensitivity;
	}

	public void setSettings(MatchSettings settings) {
		setMatchSettings(settings);
	}

	/** The scene image this item was cut from, or null when it is not in the project. */
	public BufferedImage getSourceImage() {
		File scenes = file != null ? new File(file.getParentFile().getParentFile(), "scenes") : projectFolder("scenes");
		if (sceneFileName == null || scenes == null || !new File(scenes, sceneFileName).isFile()) {
			return null;
		}
		try {
			return ImageIO.read(new File(scenes, sceneFileName));
		} catch (IOException e) {
			return null;
		}
	}

	public BufferedImage getOverlayImage() {
		return getSourceImage();
	}

	// the image engine is a stand-in: nothing is derived from the image for these scanners
	public void computeGrid() {
		cache = null;
	}

	public void recalculate() {
		cache = null;
	}

	public void updateText() {
	}

	public boolean confirmComparatorChange() {
		return true;
	}

	public ImageItem copy() {
		ImageItem c = new ImageItem();
		c.file = file;
		c.name = name;
		c.imageSource = imageSource;
		c.type = type;
		c.scanningType = scanningType;
		c.sensitivity = sensitivity;
		c.color = color;
		c.x = x;
		c.y = y;
		c.width = width;
		c.height = height;
		c.sceneFileName = sceneFileName;
		c.min = min;
		c.max = max;
		c.jumps = jumps;
		return c;
	}

	private static File projectFolder(String name) {
		File dir = StudioModel.getInstance().getOrCreateProject().directory;
		return dir == null ? null : new File(dir, name);
	}

	static File propertiesFile(File png) {
		String n = png.getName();
		return new File(png.getParentFile(), (n.endsWith(".png") ? n.substring(0, n.length() - 4) : n) + ".properties");
	}

	/** Writes the PNG and its .properties file. */
	public void save() {
		if (imageSource.getImage() == null) {
			return;
		}
		try {
			ImageUtils.writePng(imageSource.getImage(), getFile());
			Properties p = new Properties();
			p.setProperty("type", type.name());
			p.setProperty("scanningType", scanningType.getName());
			p.setProperty("sensitivity", Integer.toString(sensitivity));
			p.setProperty("color", Integer.toString(color));
			p.setProperty("x", Integer.toString(x));
			p.setProperty("y", Integer.toString(y));
			p.setProperty("min", Integer.toString(min));
			p.setProperty("max", Integer.toString(max));
			p.setProperty("jumps", Integer.toString(jumps));
			if (name != null) {
				p.setProperty("name", name);
			}
			if (sceneFileName != null) {
				p.setProperty("scene", sceneFileName);
			}
			try (Writer w = new FileWriter(propertiesFile(file))) {
				p.store(w, null);
			}
		} catch (IOException e) {
			throw new RuntimeException("image not saved: " + file, e);
		}
	}

	/** Reads an item back from its PNG and .properties file; null when the PNG cannot be read. */
	public static ImageItem load(File png) {
		ImageItem item = new ImageItem();
		try {
			item.setImage(ImageIO.read(png));
		} catch (IOException e) {
			return null;
		}
		if (item.imageSource.getImage() == null) {
			return null;
		}
		item.file = png;
		Properties p = new Properties();
		File props = propertiesFile(png);
		if (props.isFile()) {
			try (Reader r = new FileReader(props)) {
				p.load(r);
			} catch (IOException e) {
				// an unreadable .properties file leaves the defaults
			}
		}
		item.type = ImageType.valueOf(p.getProperty("type", item.type.name()));
		ScanningType t = ScanningType.forName(p.getProperty("scanningType"));
		item.scanningType = t != null ? t : item.scanningType;
		item.sensitivity = Integer.parseInt(p.getProperty("sensitivity", Integer.toString(item.sensitivity)));
		item.color = Integer.parseInt(p.getProperty("color", Integer.toString(item.color)));
		item.x = Integer.parseInt(p.getProperty("x", "-1"));
		item.y = Integer.parseInt(p.getProperty("y", "-1"));
		item.min = Integer.parseInt(p.getProperty("min", Integer.toString(item.min)));
		item.max = Integer.parseInt(p.getProperty("max", Integer.toString(item.max)));
		item.jumps = Integer.parseInt(p.getProperty("jumps", Integer.toString(item.jumps)));
		item.name = p.getProperty("name");
		item.sceneFileName = p.getProperty("scene");
		return item;
	}
}
