// Stand-in for the image library's element dump of a captured screen: the screen's elements with their bounds and properties, read from and written to the scene's ".dump.xml" file; a click selects the element under it.
package com.experitest.image.dump;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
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

import com.experitest.image.capture.CaptureOptions;

public class ImageBuffer {
	/** one element of the screen: its bounds and properties */
	public static class Node {
		public final Rectangle bounds;
		public final Map<String, String> properties = new LinkedHashMap<String, String>();

		public Node(Rectangle bounds) {
			this.bounds = bounds;
		}
	}

	public final List<Node> nodes = new ArrayList<Node>();
	public final List<Object> openDialogs = new ArrayList<Object>();
	private final Map<String, Object> properties = new HashMap<String, Object>();
	private Object device;
	private Node selected;

	public ImageBuffer(CaptureOptions options) {
		device = options == null ? null : options.device;
	}

	public Object getDevice() {
		return device;
	}

	public void putProperty(String key, Object value) {
		properties.put(key, value);
	}

	/** Selects the smallest element under the point (panel pixels at that scale). */
	public void clickAt(int x, int y, double scale) {
		int px = (int) (x / scale), py = (int) (y / scale);
		selected = null;
		for (Node n : nodes) {
			if (n.bounds.contains(px, py) && (selected == null
					|| n.bounds.width * n.bounds.height < selected.bounds.width * selected.bounds.height)) {
				selected = n;
			}
		}
	}

	/** The selected element's properties as a table. */
	public DefaultTableModel getModel() {
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0);
		if (selected != null) {
			for (Map.Entry<String, String> e : selected.properties.entrySet()) {
				model.addRow(new Object[] { e.getKey(), e.getValue() });
			}
		}
		return model;
	}

	/** Outlines the selected element on the scene drawn at (x, y) with that scale. */
	public void paint(Graphics2D g, double scale, boolean all, Rectangle area, int x, int y) {
		g.setColor(Color.BLUE);
		for (Node n : nodes) {
			if (all || n == selected) {
				g.drawRect((int) (x + n.bounds.x * scale), (int) (y + n.bounds.y * scale), (int) (n.bounds.width * scale),
						(int) (n.bounds.height * scale));
			}
		}
	}

	public static ImageBuffer read(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		ImageBuffer buffer = new ImageBuffer(null);
		NodeList list = root.getElementsByTagName("node");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Node n = new Node(new Rectangle(Integer.parseInt(e.getAttribute("x")), Integer.parseInt(e.getAttribute("y")),
					Integer.parseInt(e.getAttribute("width")), Integer.parseInt(e.getAttribute("height"))));
			NodeList props = e.getElementsByTagName("property");
			for (int p = 0; p < props.getLength(); p++) {
				Element pe = (Element) props.item(p);
				n.properties.put(pe.getAttribute("name"), pe.getAttribute("value"));
			}
			buffer.nodes.add(n);
		}
		return buffer;
	}

	public void save(File file) throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = xml.createElement("dump");
		xml.appendChild(root);
		for (Node n : nodes) {
			Element e = xml.createElement("node");
			root.appendChild(e);
			e.setAttribute("x", Integer.toString(n.bounds.x));
			e.setAttribute("y", Integer.toString(n.bounds.y));
			e.setAttribute("width", Integer.toString(n.bounds.width));
			e.setAttribute("height", Integer.toString(n.bounds.height));
			for (Map.Entry<String, String> p : n.properties.entrySet()) {
				Element pe = xml.createElement("property");
				e.appendChild(pe);
				pe.setAttribute("name", p.getKey());
				pe.setAttribute("value", p.getValue());
			}
		}
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(xml), new StreamResult(file));
	}
}
