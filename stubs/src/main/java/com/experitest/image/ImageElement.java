// Stand-in for the image library's element: a named object of a zone found by its images (with a current index), its text, native properties per platform and a web property; it keeps its settings as string attributes.
package com.experitest.image;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import com.experitest.device.Device2;
import com.experitest.device.DeviceType;

public class ImageElement extends Element2 {
	private static int lastId;
	public int id;
	/** the element's settings, written to and read from the zone file as they are */
	final Map<String, String> attributes = new LinkedHashMap<String, String>();
	ArrayList<ImageItem> items = new ArrayList<ImageItem>();
	int index;

	protected ImageElement() {
		synchronized (ImageElement.class) {
			id = ++lastId;
		}
		setImageEnabled(true);
	}

	public ImageElement(ImageItem item) {
		this();
		if (item != null) {
			items.add(item);
		}
	}

	String get(String key) {
		return attributes.get(key);
	}

	void set(String key, Object value) {
		if (value == null) {
			attributes.remove(key);
		} else {
			attributes.put(key, value.toString());
		}
	}

	private boolean flag(String key) {
		return Boolean.parseBoolean(get(key));
	}

	private int number(String key, int otherwise) {
		String v = get(key);
		return v == null ? otherwise : Integer.parseInt(v);
	}

	private boolean has(String platform) {
		String v = get(platform + ".value");
		return flag(platform + ".enabled") && v != null && !v.isEmpty();
	}

	public void initialize(String text, boolean imageEnabled, boolean textEnabled) {
		setText(text);
		setImageEnabled(imageEnabled);
		setTextEnabled(textEnabled);
	}

	// name
	public void setName(String name, boolean notify, boolean check) {
		this.name = name;
		for (ImageItem item : items) {
			item.name = name;
		}
	}

	/** Renames the element; true when the name changed. */
	public boolean rename(String name, boolean notify, boolean check) {
		boolean changed = name != null && !name.equals(this.name);
		setName(name, notify, check);
		return changed;
	}

	public void applyName(String name, boolean notify, boolean check, boolean items) {
		setName(name, notify, check);
	}

	public ImageElement getElement() {
		return this;
	}

	@Override
	public List<ImageElement> getObjects() {
		return new ArrayList<ImageElement>(Collections.singletonList(this));
	}

	// image items
	public ArrayList<ImageItem> getImageItems() {
		return items;
	}

	public ArrayList<ImageItem> getItems() {
		return items;
	}

	public ArrayList<ImageItem> getImages() {
		return items;
	}

	public ArrayList<ImageItem> getImageObjects() {
		return items;
	}

	public int getImageCount() {
		return items.size();
	}

	public int getImageIndex() {
		return index;
	}

	public void setImageIndex(int index) {
		if (index >= 0 && index < items.size()) {
			this.index = index;
		}
	}

	/** The current image item, or null when there is none. */
	public ImageItem getImageItem() {
		return items.isEmpty() ? null : items.get(Math.min(index, items.size() - 1));
	}

	public ImageItem getItem() {
		return getImageItem();
	}

	public ImageItem getDefaultItem() {
		return getImageItem();
	}

	public ImageItem getItem(int i) {
		return items.get(i);
	}

	public void removeImage() {
		if (!items.isEmpty()) {
			items.remove(getImageItem());
			index = Math.max(0, Math.min(index, items.size() - 1));
		}
	}

	/** Puts the item in place of the current image. */
	public void replaceImage(ImageItem item) {
		item.name = name;
		if (items.isEmpty()) {
			items.add(item);
		} else {
			items.set(Math.min(index, items.size() - 1), item);
		}
	}

	public boolean hasImage() {
		return isImageEnabled() && !items.isEmpty();
	}

	public ImageIcon getIcon() {
		BufferedImage image = toImage(null);
		return image == null ? null : new ImageIcon(image);
	}

	/** The current image, or null. */
	public BufferedImage toImage(Color background) {
		ImageItem item = getImageItem();
		return item == null ? null : item.imageSource.getImage();
	}

	public BufferedImage getPreview(Color background) {
		return toImage(background);
	}

	public boolean hasHighlight() {
		return get("highlightX") != null;
	}

	public int getHighlightX() {
		return number("highlightX", Integer.MAX_VALUE);
	}

	public int getHighlightY() {
		return number("highlightY", Integer.MAX_VALUE);
	}

	public boolean isImageEnabled() {
		return flag("image.enabled");
	}

	public void setImageEnabled(boolean b) {
		set("image.enabled", b);
	}

	public boolean isImageSearchEnabled() {
		return isImageEnabled();
	}

	public void setSimilarity(int tolerance) {
		set("colorTolerance", tolerance);
	}

	public int getColorTolerance() {
		return number("colorTolerance", 0);
	}

	public int getColorIndex() {
		return getColorTolerance();
	}

	// text
	public String getText() {
		return get("text");
	}

	public void setText(String text) {
		set("text", text);
	}

	public void setUpdateText(String text) {
		setText(text);
	}

	public boolean isTextEnabled() {
		return flag("text.enabled");
	}

	public void setTextEnabled(boolean b) {
		set("text.enabled", b);
	}

	public boolean isTextSearchEnabled() {
		return isTextEnabled();
	}

	public boolean hasText() {
		return isTextEnabled() && getText() != null && !getText().isEmpty();
	}

	public boolean isIgnoreCase() {
		return flag("ignoreCase");
	}

	public void setIgnoreCase(boolean b) {
		set("ignoreCase", b);
	}

	public boolean isRegex() {
		return flag("regex");
	}

	public void setRegex(boolean b) {
		set("regex", b);
	}

	public boolean isColorFilterEnabled() {
		return flag("colorFilter");
	}

	public boolean isColorFilter() {
		return isColorFilterEnabled();
	}

	public void setColorFilter(boolean b) {
		set("colorFilter", b);
	}

	/** The text's colour, Integer.MAX_VALUE when none is set. */
	public int getFilterColor() {
		return number("filterColor", Integer.MAX_VALUE);
	}

	public int getColor() {
		return getFilterColor();
	}

	public void setColor(int rgb) {
		set("filterColor", rgb);
	}

	// native properties per platform
	public String getValue(DeviceType type) {
		switch (type) {
		case IPHONE:
		case IPAD:
			return getIosValue();
		case BLACKBERRY:
			return getBlackberryValue();
		case WINDOWS_PHONE:
			return getWindowsPhoneValue();
		default:
			return getAndroidValue();
		}
	}

	public boolean isAndroidEnabled() {
		return flag("android.enabled");
	}

	public void setAndroidEnabled(boolean b) {
		set("android.enabled", b);
	}

	public String getAndroidProperty() {
		return get("android.property");
	}

	public void setAndroidProperty(String p) {
		set("android.property", p);
	}

	public String getAndroidValue() {
		return get("android.value");
	}

	public void setAndroidValue(String v) {
		set("android.value", v);
	}

	public boolean isIosEnabled() {
		return flag("ios.enabled");
	}

	public void setIosEnabled(boolean b) {
		set("ios.enabled", b);
	}

	public String getIosProperty() {
		return get("ios.property");
	}

	public void setIosProperty(String p) {
		set("ios.property", p);
	}

	public String getIosValue() {
		return get("ios.value");
	}

	public void setIosValue(String v) {
		set("ios.value", v);
	}

	public boolean isBlackberryEnabled() {
		return flag("blackberry.enabled");
	}

	public void setBlackberryEnabled(boolean b) {
		set("blackberry.enabled", b);
	}

	public String getBlackberryProperty() {
		return get("blackberry.property");
	}

	public void setBlackberryProperty(String p) {
		set("blackberry.property", p);
	}

	public String getBlackberryValue() {
		return get("blackberry.value");
	}

	public void setBlackberryValue(String v) {
		set("blackberry.value", v);
	}

	public boolean isWindowsPhoneEnabled() {
		return flag("windowsPhone.enabled");
	}

	public void setWindowsPhoneEnabled(boolean b) {
		set("windowsPhone.enabled", b);
	}

	public String getWindowsPhoneProperty() {
		return get("windowsPhone.property");
	}

	public void setWindowsPhoneProperty(String p) {
		set("windowsPhone.property", p);
	}

	public String getWindowsPhoneValue() {
		return get("windowsPhone.value");
	}

	public void setWindowsPhoneValue(String v) {
		set("windowsPhone.value", v);
	}

	public boolean isAndroidNativeEnabled() {
		return isAndroidEnabled();
	}

	public boolean isWearNativeEnabled() {
		return isAndroidEnabled();
	}

	public boolean isIosNativeEnabled() {
		return isIosEnabled();
	}

	public boolean isWindowsPhoneNativeEnabled() {
		return isWindowsPhoneEnabled();
	}

	public boolean hasNative() {
		return has("android");
	}

	public boolean hasNativeElement() {
		return has("android");
	}

	public String getNativeProperty() {
		return getAndroidProperty();
	}

	public String getNativeValue() {
		return getAndroidValue();
	}

	public boolean hasNativeIos() {
		return has("ios");
	}

	public boolean hasNativeQuery() {
		return has("ios");
	}

	public String getNativeIosProperty() {
		return getIosProperty();
	}

	public String getNativeIosValue() {
		return getIosValue();
	}

	public boolean hasNativeBb() {
		return has("blackberry");
	}

	public boolean hasNativeLocator() {
		return has("blackberry");
	}

	public String getNativeBbProperty() {
		return getBlackberryProperty();
	}

	public String getNativeBbValue() {
		return getBlackberryValue();
	}

	public boolean hasNativeWp() {
		return has("windowsPhone");
	}

	public boolean hasNativeSelector() {
		return has("windowsPhone");
	}

	public String getNativeWpProperty() {
		return getWindowsPhoneProperty();
	}

	public String getNativeWpValue() {
		return getWindowsPhoneValue();
	}

	// web
	public boolean isWebEnabled() {
		return flag("web.enabled");
	}

	public void setWebEnabled(boolean b) {
		set("web.enabled", b);
	}

	public boolean isWebSearchEnabled() {
		return isWebEnabled();
	}

	public boolean hasWeb() {
		return has("web");
	}

	public boolean hasWebElement() {
		return has("web");
	}

	public String getWebProperty() {
		return get("web.property");
	}

	public void setWebProperty(String p) {
		set("web.property", p);
	}

	public String getWebValue() {
		return get("web.value");
	}

	public void setWebValue(String v) {
		set("web.value", v);
	}

	/** The value last given for that web property. */
	public String getWebPropertyValue(String property) {
		return get("web.value." + property);
	}

	public void setWebPropertyValue(String value) {
		setWebPropertyValue(getWebProperty(), value);
	}

	public void setWebPropertyValue(String property, String value) {
		set("web.value." + property, value);
	}

	// copies
	/** Copies the name, settings and image items (as copies) into the other element. */
	public void copyTo(ImageElement other) {
		other.name = name;
		other.attributes.clear();
		other.attributes.putAll(attributes);
		other.items = new ArrayList<ImageItem>();
		for (ImageItem item : items) {
			other.items.add(item.copy());
		}
		other.index = index;
	}

	public ImageElement copy() {
		ImageElement c = new ImageElement();
		copyTo(c);
		c.id = id;
		return c;
	}

	/**
	 * Searches the element on the device's screen and tells the listener of each enabled kind of search:
	 * images by an exact pixel search, text finds nothing (no OCR here), native and web need a real device.
	 */
	public void search(Device2 device, SearchListener listener) {
		BufferedImage screen = device.getScreen(true).image;
		if (isImageSearchEnabled()) {
			SearchTask task = new ImageSearchTask(this);
			listener.onStart(task);
			SearchResult r = new SearchResult();
			for (ImageItem item : items) {
				r.imageCount += ImageDocument.findAll(screen, null, null, null, item).size();
			}
			r.imageSucceeded = true;
			listener.onFinish(task, r);
		}
		if (isTextSearchEnabled()) {
			SearchTask task = new TextSearchTask(this);
			listener.onStart(task);
			SearchResult r = new SearchResult();
			r.textSucceeded = true;
			listener.onFinish(task, r);
		}
		if (isAndroidEnabled() || isIosEnabled() || isWindowsPhoneEnabled()) {
			SearchTask task = new NativeSearchTask(this);
			listener.onStart(task);
			SearchResult r = new SearchResult();
			r.error = "Native search is not available without a device agent";
			listener.onFinish(task, r);
		}
		if (isWebEnabled()) {
			SearchTask task = new WebSearchTask(this);
			listener.onStart(task);
			SearchResult r = new SearchResult();
			r.error = "Web search is not available without a device agent";
			listener.onFinish(task, r);
		}
	}
}
