/*
 * Base for a side panel that can fold down to a narrow strip. Subclasses supply the full and
 * collapsed bodies and bind a device. The constructor stores where the panel lives: an optional
 * split pane, a side name and the divider proportion used when expanded. It then builds the header
 * with its toggle button, and the button's CollapseMouseListener drives each collapse and expand.
 */
package talberen.app.devices;

import com.experitest.device.Device2;

import talberen.actions.ActionBase;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.devicecontrols.Theme;
import talberen.app.main.widgets.DeviceButton;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public abstract class CollapsiblePanel extends JPanel {
	private static final ImageIcon expandIcon = ActionBase.loadIcon("/talberen/resources/expand_device_info");
	private static final ImageIcon collapseIcon = ActionBase.loadIcon("/talberen/resources/collapse_device_info");
	/**
	 * Width of the collapsed strip when no split pane is used; its 50 pixels match the listener's
	 * divider calculation.
	 */
	static final Dimension collapsedSize = new Dimension(50, 0);
	public JPanel header = new JPanel();
	DeviceButton toggleButton;
	public boolean expanded = true;
	private final String title;
	public final JSplitPane splitPane;
	public final String side;
	protected final double expandedSize;

	public abstract JComponent getContent();

	public abstract JComponent getCollapsedContent();

	public abstract void refreshDetails();

	public abstract void bindDevice(Device2 device);

	public CollapsiblePanel(String title, JSplitPane splitPane, String side, double expandedSize) {
		this.title = title;
		this.splitPane = splitPane;
		this.side = side;
		this.expandedSize = expandedSize;
		initLayout();
	}

	/**
	 * For side "left", an expanded panel shows expandIcon and a collapsed one shows collapseIcon;
	 * any other side, including null, gets the reverse.
	 */
	final ImageIcon chooseIcon(boolean expandedMode) {
		if (expandedMode) {
			return "left".equalsIgnoreCase(this.side) ? expandIcon : collapseIcon;
		}
		return "left".equalsIgnoreCase(this.side) ? collapseIcon : expandIcon;
	}

	/**
	 * Builds a new header on each call and stores it in the field. An expanded header shows the
	 * title, the toggle at the east and a 7-pixel spacer below; a collapsed header shows only the
	 * toggle.
	 */
	public final JPanel buildHeader(boolean expanded) {
		this.header = new JPanel(new BorderLayout());
		if (expanded) {
			this.header.add(ComponentFactory.createLabelPanel(this.title), "Center");
			this.header.add(this.toggleButton, "East");
			JLabel buffer = new JLabel();
			buffer.setBackground(Theme.backgroundColor);
			buffer.setOpaque(true);
			buffer.setPreferredSize(new Dimension(1, 7));
			this.header.add(buffer, "South");
		} else {
			this.header.add(this.toggleButton, "Center");
		}
		return this.header;
	}

	public void initLayout() {
		setLayout(new BorderLayout());
		// Creates the one toggle button that is reused by every header built later.
		this.toggleButton = new DeviceButton(null, chooseIcon(false), 0);
		this.toggleButton.setBackground(null);
		this.toggleButton.setPreferredSize(new Dimension(24, 24));
		this.toggleButton.addMouseListener(new CollapseMouseListener(this));
		add(buildHeader(true), "North");
	}

	public static void styleComponent(JComponent component, String tip) {
		component.setAlignmentX(0.5F);
		component.setToolTipText(tip);
		component.setFont(Theme.headingFont);
		component.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
		component.setPreferredSize(new Dimension(40, 40));
		component.setMaximumSize(new Dimension(40, 40));
		component.setBackground(Theme.backgroundColor);
	}
}
