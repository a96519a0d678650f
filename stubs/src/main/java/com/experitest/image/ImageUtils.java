// Stand-in for the image library's Java2D helpers: crop, copy, scale, colours, PNG writing.
package com.experitest.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import talberen.ProgressCounter;

public final class ImageUtils {
	private ImageUtils() {
	}

	public static boolean contains(BufferedImage image, Point p) {
		return image != null && p.x >= 0 && p.y >= 0 && p.x < image.getWidth() && p.y < image.getHeight();
	}

	/** Returns an ARGB copy, the form the search works on. */
	public static BufferedImage convertImage(BufferedImage image) {
		if (image == null) {
			return null;
		}
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return out;
	}

	public static BufferedImage copy(BufferedImage image) {
		return convertImage(image);
	}

	public static BufferedImage copyImage(BufferedImage image) {
		return convertImage(image);
	}

	/** The part of the image inside rect (clipped to the image), as a copy. */
	public static BufferedImage crop(BufferedImage image, Rectangle rect) {
		Rectangle r = rect.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (r.isEmpty()) {
			return null;
		}
		return convertImage(image.getSubimage(r.x, r.y, r.width, r.height));
	}

	public static boolean isSimilarColor(int rgb1, int rgb2, int maxRed, int maxGreen, int maxBlue, ProgressCounter counter) {
		if (counter != null) {
			counter.completed++;
		}
		return Math.abs(((rgb1 >> 16) & 0xFF) - ((rgb2 >> 16) & 0xFF)) <= maxRed
				&& Math.abs(((rgb1 >> 8) & 0xFF) - ((rgb2 >> 8) & 0xFF)) <= maxGreen
				&& Math.abs((rgb1 & 0xFF) - (rgb2 & 0xFF)) <= maxBlue;
	}

	public static BufferedImage resize(BufferedImage image, int width, int height) {
		BufferedImage out = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
		g.dispose();
		return out;
	}

	public static BufferedImage resizeImage(BufferedImage image, int width, int height) {
		return resize(image, width, height);
	}

	public static BufferedImage scaleImage(BufferedImage image, double scale) {
		return resize(image, (int) Math.round(image.getWidth() * scale), (int) Math.round(image.getHeight() * scale));
	}

	/** Writes the image as PNG, whatever the file's extension, making the folder if needed. */
	public static void writePng(BufferedImage image, File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		if (!ImageIO.write(image, "png", file)) {
			throw new IOException("no PNG writer for " + file);
		}
	}

	public static void save(BufferedImage image, File file) throws IOException {
		writePng(image, file);
	}

	public static void writeImage(BufferedImage image, File file) throws IOException {
		writePng(image, file);
	}

	/** The image's distinct opaque colours, most frequent first. */
	public static Color[] getColors(BufferedImage image) {
		if (image == null) {
			return new Color[0];
		}
		Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				counts.merge(image.getRGB(x, y) & 0xFFFFFF, 1, Integer::sum);
			}
		}
		return counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
				.map(e -> new Color(e.getKey())).toArray(Color[]::new);
	}

	/** A copy of the image with a red circle of the given radius around (x, y). */
	public static BufferedImage highlight(BufferedImage image, int x, int y, int radius) {
		BufferedImage out = convertImage(image);
		Graphics2D g = out.createGraphics();
		g.setColor(Color.RED);
		g.drawOval(x - radius, y - radius, 2 * radius, 2 * radius);
		g.dispose();
		return out;
	}
}
