/*
 * Holds one screen image tied to a PNG file, plus the platform, width and height recorded with it
 * and an optional element dump. The image is loaded lazily: load() reads the PNG and then two
 * sidecar files named after it, a properties file and a dump XML. getImage() reads the file again
 * whenever the held image is gone. write() saves the image and both sidecars in the same layout,
 * so a written scene can be read back by load().
 */
package talberen.model;

import com.experitest.image.dump.ImageBuffer;
import com.experitest.imaging.ImageHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class Scene {

	private static Logger _log = Logger.getLogger(Scene.class);

	public File file;
	/**
	 * Null means not loaded yet; load() does nothing while it is set.
	 */
	ImageHolder pixels = null;
	public double scale = 1;
	public Platform platform = Platform.UNKNOWN;
	/**
	 * -1 marks an unknown size until a constructor sets it or the properties sidecar supplies it.
	 */
	public int width = -1;
	public int height = -1;
	/**
	 * Element dump kept beside the image; null when none was read or set.
	 */
	public ImageBuffer dump = null;

	/**
	 * Keeps the file and platform and reads nothing unless load is true; the size comes only from
	 * the sidecar read by load(), otherwise it stays -1.
	 */
	public Scene(File file, boolean load, Platform platform, int width, int height) {
		this.file = file;
		this.platform = platform;
		this.width = -1;
		this.height = -1;
		if (load) {
			load();
		}
	}

	/**
	 * Wraps pixels already in memory; the file is read only once the holder stops returning an
	 * image.
	 */
	public Scene(ImageHolder pix, File file, Platform platform, int width, int height) {
		this.pixels = pix;
		this.file = file;
		this.platform = platform;
		this.width = width;
		this.height = height;
	}

	public Scene(BufferedImage bufferedImage, File file, Platform platform, int width, int height) {
		this.pixels = new ImageHolder(bufferedImage);
		this.file = file;
		this.platform = platform;
		this.width = width;
		this.height = height;
	}

	/**
	 * Reads the image first. Problems with either sidecar are printed and ignored so the image
	 * still loads, while an IOException reading the image is rethrown as a RuntimeException.
	 * Sidecar values replace those passed to the constructor.
	 */
	public final void load() {
		if (pixels != null) {
			return;
		}
		try {
			pixels = new ImageHolder(ImageIO.read(file));
			try {
				// Sidecars are named by appending to the full file name, e.g. shot.png gives
				// shot.png.properties and shot.png.dump.xml.
				File propsFile = new File(file.getParentFile(), file.getName() + ".properties");
				if (propsFile.exists()) {
					Properties props = new Properties();
					FileReader fr = new FileReader(propsFile);
					props.load(fr);
					fr.close();
					if (props.containsKey("originator")) {
						// An unknown platform name makes valueOf throw, which is caught below and
						// leaves width and height unread.
						platform = Platform.valueOf(props.getProperty("originator"));
					}
					if (props.containsKey("width")) {
						width = Integer.parseInt(props.getProperty("width"));
					}
					if (props.containsKey("height")) {
						height = Integer.parseInt(props.getProperty("height"));
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			try {
				File dumpFile = new File(file.getParentFile(), file.getName() + ".dump.xml");
				if (dumpFile.exists()) {
					dump = ImageBuffer.read(dumpFile);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Synchronized so concurrent callers do not load the file at the same time; when the holder no
	 * longer yields an image it is dropped and the picture is read again from file.
	 */
	public final synchronized BufferedImage getImage() {
		BufferedImage bufferedImage;
		if (pixels != null) {
			bufferedImage = pixels.getImage();
			if (bufferedImage != null) {
				return bufferedImage;
			}
			pixels = null;
		}
		load();
		if (pixels == null) {
			_log.error("Could not load scene's image from " + file.getAbsolutePath());
			return null;
		} else {
			bufferedImage = pixels.getImage();
		}
		return bufferedImage;
	}

	/**
	 * Writes the image as PNG whatever the file extension, then the properties sidecar, then the
	 * dump if there is one. Each sidecar failure is logged on its own and does not undo earlier
	 * writes; a failure writing the image skips both sidecars and is only logged.
	 */
	public final void write() {
		try {
			file.getParentFile().mkdirs();
			ImageIO.write(pixels.getImage(), "png", file);
			try {
				Properties props = new Properties();
				// Stores the same three keys load() reads, so an unknown size is saved as -1.
				props.setProperty("originator", platform.name());
				props.setProperty("width", Integer.toString(width));
				props.setProperty("height", Integer.toString(height));
				File propsFile = new File(file.getParentFile(), file.getName() + ".properties");
				FileWriter fw = new FileWriter(propsFile);
				try {
					props.store(fw, null);
				} finally {
					fw.close();
				}
			} catch (Throwable e) {
				_log.error("Error: prop not saved!", e);
			}
			try {
				if (dump != null) {
					File dumpFile = new File(file.getParentFile(), file.getName() + ".dump.xml");
					dump.save(dumpFile);
				}
			} catch (Throwable e) {
				_log.error("Error: dump not saved!", e);
			}
		} catch (Exception e) {
			_log.error(e);
		}
	}
}
