/*
 * Draws one draggable device tab: a centered name, an optional device icon on the left and a close
 * icon on the right. Hover and selection go through TabHoverListener and closing goes through
 * TabCloseListener. Dragging goes through DragStartListener and ImageTransferHandler, and the view
 * itself is the object transferred.
 */
package talberen.app.devices;

import talberen.app.dialogs.Executable;
import talberen.app.devicecontrols.ComponentFactory;
import talberen.app.devicecontrols.Theme;
import talberen.app.dragdrop.DragStartListener;
import talberen.app.dragdrop.ImageTransferHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public final class DeviceTabView extends JPanel implements Transferable {
	private static final Color borderColor = new Color(204, 205, 218);
	private static final Dimension tabSize = new Dimension(150, 20);
	/**
	 * Static and rebuilt by each constructor with the same MIME type.
	 */
	public static DataFlavor tabFlavor;
	private JLabel iconLabel;

	public DeviceTabView(DevicePanel devicePanel, DeviceTab tab, String label, Icon icon, Executable callback) {
		setLayout(new BorderLayout());
		try {
			// Local-object flavor so the tab itself can be dragged within the JVM
			tabFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=" +
					getClass().getName());
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		addMouseListener(new TabHoverListener(this, tab, devicePanel));
		setTransferHandler(new ImageTransferHandler());
		addMouseMotionListener(new DragStartListener());
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		setBackground(Theme.highlightColor);
		setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
		setPreferredSize(tabSize);
		setMaximumSize(tabSize);
		setBorder(BorderFactory.createLineBorder(borderColor));
		// Only the text after the last colon is shown: "model:serial" shows "serial", and a label
		// with no colon is shown whole.
		String[] splittedLabel = label.split(":");
		String tabLabel = splittedLabel.length > 1 ? splittedLabel[(splittedLabel.length - 1)] : splittedLabel[0];
		JLabel labelComponent = new JLabel(tabLabel);
		labelComponent.setFont(Theme.boldFont);
		labelComponent.setHorizontalAlignment(JLabel.CENTER);
		labelComponent.setForeground(UIManager.getDefaults().getColor("TabbedPane.foreground"));
		add(labelComponent, "Center");
		// The 8-by-8 close icon keeps 5 pixels on its right; TabCloseListener changes this border
		// on hover and press.
		ImageIcon scaledImage = ComponentFactory.scaleIcon(new ImageIcon(ComponentFactory.loadImage("/talberen/resources/close.png")), 8, 8);
		final JLabel closeIcon = new JLabel(scaledImage);
		closeIcon.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(closeIcon, "East");
		closeIcon.addMouseListener(new TabCloseListener(this, tab, callback, devicePanel, closeIcon));

		// With no icon, iconLabel stays null, setIcon does nothing and tab.iconLabel is left
		// untouched.
		if (icon != null) {
			this.iconLabel = new JLabel(icon);
			this.iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			add(this.iconLabel, "West");
			// Publishes the label on the tab so that code holding only the DeviceTab can change
			// the icon.
			tab.iconLabel = this.iconLabel;
		}
	}

	public final void setIcon(ImageIcon icon) {
		if (this.iconLabel != null) {
			this.iconLabel.setIcon(icon);
		}
	}

	@Override
	public final Object getTransferData(DataFlavor flavor) {
		return this;
	}

	@Override
	public final DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { tabFlavor };
	}

	@Override
	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		return true;
	}
}
