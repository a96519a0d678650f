// Stand-in for the image library's zone document: a named zone (an XML file in the project folder) with its rectangle on the screen (none: the whole screen) and its elements; also the exact pixel search of image items.
package com.experitest.image;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import com.experitest.utils.ChangeEvent2;

import talberen.panels.BasePanel;
import talberen.panels.ZoneElementPanel;

public class ImageDocument extends ImageElement {
	private File file;
	private Rectangle rect;
	private boolean fullWindow;
	private boolean changed;
	private final ArrayList<ImageElement> elements = new ArrayList<ImageElement>();
	private final List<ImageSource> sources = new ArrayList<ImageSource>();

	public ImageDocument(File file, String name, List<? extends ImageElement> elements, Rectangle rect) {
		this.file = file;
		this.name = name;
		this.rect = rect;
		this.fullWindow = rect == null;
		if (elements != null) {
			this.elements.addAll(elements);
		}
	}

	public File getFile() {
		return file;
	}

	/** The zone's rectangle, null when the zone is the whole screen. */
	public Rectangle getRectangle() {
		return fullWindow ? null : rect;
	}

	public Rectangle getBounds() {
		return getRectangle();
	}

	public void setZone(Rectangle rect) {
		this.rect = rect;
	}

	public boolean isFullWindow() {
		return fullWindow;
	}

	public void setFullWindow(boolean fullWindow) {
		this.fullWindow = fullWindow;
	}

	public void setFullImage(boolean fullImage) {
		setFullWindow(fullImage);
	}

	// the elements, in order; each element is its own group
	public ArrayList<ImageElement> getElements() {
		return elements;
	}

	public ArrayList<ImageElement> getElementList() {
		return elements;
	}

	// a new list of the elements: callers may take from it
	public ArrayList<ImageElement> getImageElements() {
		return new ArrayList<ImageElement>(elements);
	}

	@SuppressWarnings("rawtypes")
	public ArrayList getGroups() {
		return elements;
	}

	public int indexOf(ImageElement element) {
		return elements.indexOf(element);
	}

	public int rowOf(ImageElement element) {
		return elements.indexOf(element);
	}

	public int groupIndexOf(ImageElement element) {
		return elements.indexOf(element);
	}

	public String[] getElementNames() {
		String[] names = new String[elements.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = elements.get(i).getName();
		}
		return names;
	}

	public List<ImageElement> findElements(String name) {
		List<ImageElement> found = new ArrayList<ImageElement>();
		for (ImageElement e : elements) {
			if (e.getName() != null && e.getName().equals(name)) {
				found.add(e);
			}
		}
		return found;
	}

	/** The image items of all elements. */
	public ArrayList<ImageItem> getImageItems() {
		ArrayList<ImageItem> all = new ArrayList<ImageItem>();
		for (ImageElement e : elements) {
			all.addAll(e.getImageItems());
		}
		return all;
	}

	public boolean hasFileNamed(String fileName) {
		for (ImageItem item : getImageItems()) {
			if (item.getFile().getName().equals(fileName)) {
				return true;
			}
		}
		return false;
	}

	/** Zones hold no links to other zones. */
	public boolean references(ImageDocument other) {
		return false;
	}

	public void addSource(ImageSource source, boolean whole, Rectangle area) {
		sources.add(source);
	}

	public String toText() {
		StringBuilder sb = new StringBuilder("Zone: ").append(name).append('\n');
		Rectangle r = getRectangle();
		sb.append("Bounds: ").append(r == null ? "whole screen" : r.x + "," + r.y + " " + r.width + "x" + r.height).append('\n');
		for (ImageElement e : elements) {
			sb.append(e.getName()).append(": ").append(e.getImageCount()).append(" image(s)");
			if (e.getText() != null) {
				sb.append(", text \"").append(e.getText()).append('"');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	// change flags: one flag under the names the callers use
	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public void setDirty(boolean dirty) {
		changed = dirty;
	}

	public void setModified(boolean modified) {
		changed = modified;
	}

	public static BasePanel createEditor() {
		return new ZoneElementPanel();
	}

	public static Point getOffset() {
		return new Point(0, 0);
	}

	// the stand-in search keeps nothing between searches
	public static void prepare() {
	}

	public static void update() {
	}

	// files
	private static Element root(File file) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			return "zone".equals(root.getTagName()) ? root : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isZoneFile(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".xml") && root(file) != null;
	}

	public static boolean isImageFile(File file) {
		return isZoneFile(file);
	}

	/** The zone's name in the file, or null when it is no zone file. */
	public static String readName(File file) {
		Element root = root(file);
		return root == null ? null : root.getAttribute("name");
	}

	/**
	 * Reads a zone file; name, when given, replaces the name in the file. A zone already in loaded (by file) is
	 * returned as it is. Null when the file is no zone file.
	 */
	public static ImageDocument load(File file, String name, Map<File, ImageDocument> loaded) {
		if (loaded != null && loaded.containsKey(file)) {
			return loaded.get(file);
		}
		Element root = root(file);
		if (root == null) {
			return null;
		}
		Rectangle rect = null;
		if (root.hasAttribute("width")) {
			rect = new Rectangle(Integer.parseInt(root.getAttribute("x")), Integer.parseInt(root.getAttribute("y")),
					Integer.parseInt(root.getAttribute("width")), Integer.parseInt(root.getAttribute("height")));
		}
		ImageDocument doc = new ImageDocument(file, name != null ? name : root.getAttribute("name"), null, rect);
		doc.fullWindow = Boolean.parseBoolean(root.getAttribute("fullWindow")) || rect == null;
		NodeList list = root.getElementsByTagName("element");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			ImageElement element = new ImageElement();
			element.attributes.clear();
			NamedNodeMap attributes = e.getAttributes();
			for (int a = 0; a < attributes.getLength(); a++) {
				String key = attributes.item(a).getNodeName();
				if (!key.equals("name") && !key.equals("index")) {
					element.attributes.put(key, attributes.item(a).getNodeValue());
				}
			}
			NodeList images = e.getElementsByTagName("image");
			for (int m = 0; m < images.getLength(); m++) {
				File png = new File(((Element) images.item(m)).getAttribute("file"));
				ImageItem item = ImageItem.load(png.isAbsolute() ? png : new File(file.getParentFile(), png.getPath()));
				if (item != null) {
					element.items.add(item);
				}
			}
			element.setName(e.getAttribute("name"), false, false);
			element.setImageIndex(e.hasAttribute("index") ? Integer.parseInt(e.getAttribute("index")) : 0);
			doc.elements.add(element);
		}
		return doc;
	}

	/**
	 * Writes the zone file (a zone without one gets "name.xml" in the project folder) and the image items
	 * not written yet.
	 */
	public void save() {
		try {
			if (file == null) {
				File dir = talberen.model.StudioModel.getInstance().getOrCreateProject().directory;
				file = new File(dir, name + ".xml");
				for (int i = 1; file.exists(); i++) {
					file = new File(dir, name + "." + i + ".xml");
				}
			}
			Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = xml.createElement("zone");
			xml.appendChild(root);
			root.setAttribute("name", name == null ? "" : name);
			if (rect != null) {
				root.setAttribute("x", Integer.toString(rect.x));
				root.setAttribute("y", Integer.toString(rect.y));
				root.setAttribute("width", Integer.toString(rect.width));
				root.setAttribute("height", Integer.toString(rect.height));
			}
			root.setAttribute("fullWindow", Boolean.toString(fullWindow));
			for (ImageElement element : elements) {
				Element e = xml.createElement("element");
				root.appendChild(e);
				e.setAttribute("name", element.getName() == null ? "" : element.getName());
				e.setAttribute("index", Integer.toString(element.getImageIndex()));
				for (Map.Entry<String, String> a : element.attributes.entrySet()) {
					e.setAttribute(a.getKey(), a.getValue());
				}
				for (ImageItem item : element.getImageItems()) {
					if (!item.getFile().exists()) {
						item.save();
					}
					if (!item.getFile().exists()) {
						continue;
					}
					Element image = xml.createElement("image");
					e.appendChild(image);
					String dir = file.getAbsoluteFile().getParentFile().getPath() + File.separator;
					String path = item.getFile().getAbsolutePath();
					image.setAttribute("file", path.startsWith(dir) ? path.substring(dir.length()) : path);
				}
			}
			file.getAbsoluteFile().getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(xml), new StreamResult(file));
			changed = false;
		} catch (Exception e) {
			throw new RuntimeException("zone not saved: " + file, e);
		}
	}

	// search
	/**
	 * Exact pixel search of the item's image in the area of the scene (null: all of it), shifted by offset;
	 * the first match, or null.
	 */
	public static MatchResult find(ImageItem item, BufferedImage scene, int from, Rectangle area, Point offset, boolean all) {
		List<MatchResult> found = search(scene, area, offset, null, item, 1);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Every place in the area of the scene where one of the items' images appears exactly. */
	public static ArrayList<MatchResult> findAll(BufferedImage scene, Rectangle area, Point offset, ChangeEvent2 progress,
			ImageItem... items) {
		ArrayList<MatchResult> found = new ArrayList<MatchResult>();
		for (ImageItem item : items) {
			found.addAll(search(scene, area, offset, progress, item, Integer.MAX_VALUE));
		}
		return found;
	}

	private static List<MatchResult> search(BufferedImage scene, Rectangle area, Point offset, ChangeEvent2 progress,
			ImageItem item, int max) {
		List<MatchResult> found = new ArrayList<MatchResult>();
		BufferedImage image = item == null ? null : item.imageSource.getImage();
		if (scene == null || image == null) {
			return found;
		}
		Rectangle r = new Rectangle(0, 0, scene.getWidth(), scene.getHeight());
		if (area != null) {
			r = r.intersection(area);
		}
		int w = image.getWidth(), h = image.getHeight();
		if (r.width < w || r.height < h) {
			return found;
		}
		int[] pattern = image.getRGB(0, 0, w, h, null, 0, w);
		int[] pixels = scene.getRGB(r.x, r.y, r.width, r.height, null, 0, r.width);
		for (int y = 0; y <= r.height - h; y++) {
			if (progress != null && progress.isStopped()) {
				break;
			}
			for (int x = 0; x <= r.width - w; x++) {
				if (matches(pixels, r.width, x, y, pattern, w, h)) {
					MatchResult m = new MatchResult(new Rectangle(r.x + x + (offset == null ? 0 : offset.x),
							r.y + y + (offset == null ? 0 : offset.y), w, h));
					m.setImageItem(item);
					found.add(m);
					if (found.size() >= max) {
						return found;
					}
				}
			}
		}
		return found;
	}

	// transparent pixels of the item's image match anything
	private static boolean matches(int[] pixels, int stride, int x, int y, int[] pattern, int w, int h) {
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int p = pattern[j * w + i];
				if ((p >>> 24) != 0 && ((p ^ pixels[(y + j) * stride + x + i]) & 0xFFFFFF) != 0) {
					return false;
				}
			}
		}
		return true;
	}
}
