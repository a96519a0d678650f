/*
 * Builds the shared Swing pieces used by the device side panels: a rotate control that swaps
 * between two buttons, a debug button kept in step with the debug session manager, a labelled
 * dotted divider, snapshots of components, and background jobs run behind a progress dialog. The
 * rotate and debug builders hand their buttons to RotatePanel, RotateToggleListener and
 * DebugToggleListener, which keep the references and update them later, and ProgressWorker runs
 * the background jobs. The image helpers return null instead of throwing when a resource is
 * missing, so callers must handle null images and icons.
 */
package talberen.app.devicecontrols;

import com.experitest.device.Device2;
import com.experitest.device.debug.session.DebugSessionManager;
import com.experitest.image.agent.android.adb.screen.ui.ScreenControl;

import talberen.TalbeRenApp;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.dialogs.Executable;
import talberen.app.main.widgets.DeviceButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.painter.ImagePainter;

/**
 * Common utility to help construct components with a consistent look and feel.
 */
public class ComponentFactory {

	private static final Logger log = Logger.getLogger(ComponentFactory.class);

	/**
	 * Measures the text of a label or text component in pixels with the component's own font. When
	 * the component has no Graphics yet (getGraphics is null until it is displayable), when the
	 * text is blank, or when it is another kind of component, it returns the current width
	 * instead. For example, an unshown JLabel returns getWidth(), which is 0 until it has been
	 * laid out.
	 */
	public static int textWidth(JComponent comp) {
		String text = null;
		if (comp instanceof JTextComponent) {
			text = ((JTextComponent) comp).getText();
		}
		if (comp instanceof JLabel) {
			text = ((JLabel) comp).getText();
		}
		
		if (comp.getGraphics() == null) {
			return comp.getWidth();
		} else if (StringUtils.isNotBlank(text)) {
			return comp.getGraphics().getFontMetrics(comp.getFont()).stringWidth(text);
		}
		return comp.getWidth();
	}
	
	/**
	 * Only one of the two buttons is shown at a time: the rotate-right button when the device
	 * reports portrait, otherwise the rotate-left one. The listener keeps the other button for
	 * swapping on click. With showText false both labels are removed, and the unboxed variant
	 * clears the button backgrounds so the parent shows through.
	 */
	public static JComponent createRotateButton(Device2 device2, boolean showText, boolean boxed) {
		boolean textFlag = true;
		boolean iconFlag = true;
		final DeviceButton rotLand = DeviceButton.createDeviceButton(device2, ScreenControl.ROTATE_LEFT, textFlag, iconFlag);
		final DeviceButton rotrPort = DeviceButton.createDeviceButton(device2, ScreenControl.ROTATE_RIGHT, textFlag, iconFlag);
		rotLand.setBackground(Theme.backgroundColor);
		rotrPort.setBackground(Theme.backgroundColor);
		
		final RotatePanel panel;
		if (!showText) {
			rotLand.setText(null);
			rotrPort.setText(null);
		}
		if (boxed) {
			panel = new RotatePanel(new BorderLayout(), rotLand, rotrPort);
		} else {
			panel = new RotatePanel(new BorderLayout(), rotLand, rotrPort);
			rotLand.setBackground(null);
			rotrPort.setBackground(null);
		}

		// If the orientation query fails, isPort stays false and the landscape button is shown. A
		// device that cannot rotate always gets that button and a disabled panel.
		if (device2.canRotate()) {
			boolean isPort = false;
			try {
				isPort = device2.isPortrait();
			} catch (Exception e) {
				log.error("Failed to get orientation state, will set the button state to 'landscape'.");
			}
			panel.add(isPort ? rotrPort : rotLand);
		} else {
			panel.add(rotLand);
		}
		
		// RotatePanel overrides setEnabled, so this also enables or disables both buttons,
		// including the one that has not been added.
		panel.setEnabled(device2.canRotate());
		panel.setToolTipText("Rotate");
		
		// Both buttons share one listener so that it can remove whichever button is showing and
		// add the other.
		RotateToggleListener listener = new RotateToggleListener(panel, device2, rotLand, rotrPort);
		rotLand.addMouseListener(listener);
		rotrPort.addMouseListener(listener);
		return panel;
	}
	
	/**
	 * Returns null when there is no device. Otherwise the label and icon show whether a debug
	 * session is already running for it, and the button is disabled when the manager reports that
	 * the device cannot be debugged.
	 */
	public static JComponent createDebugButton(Device2 current) {
		if (current == null) {
			return null;
		}
		// The paths have no extension because loadIcon tries .png first and then .gif.
		final ImageIcon start = loadIcon("/talberen/resources/ico_start_debug");
		final ImageIcon stop = loadIcon("/talberen/resources/ico_stop_debug");
		final talberen.panels.DebugToggleListener listen = new talberen.panels.DebugToggleListener(current);
		boolean debugging = DebugSessionManager.getInstance().isDebugging(current);
		final String text = debugging ? "Stop Debug" : "Start Debug";
		final ImageIcon icon = debugging ? stop : start;
		
		boolean enabled = DebugSessionManager.canDebug(current);
		final DeviceButton debugButton = DeviceButton.createButton(text, icon, listen, true);
		debugButton.setToolTipText(text);
		debugButton.setEnabled(enabled);
		
		// Assigning the manager's single listener field replaces any listener set before. Only the
		// most recently created debug button therefore follows session changes.
		final DebugToggleListener buttonToggle = new DebugToggleListener(debugButton, current, stop, start);
		
		// keeps the button in sync with the debug session state
		DebugSessionManager.getInstance().listener = buttonToggle;
		return debugButton;
	}

	/**
	 * Paints the component into an RGB image of its current size. A component with zero width or
	 * height makes the BufferedImage constructor throw, and the catch turns that into a null
	 * result.
	 */
	public static BufferedImage snapshot(Component dirty) {
		try {
			// take a snapshot of the UI
			BufferedImage image = new BufferedImage(dirty.getWidth(), dirty.getHeight(), BufferedImage.TYPE_INT_RGB);
			dirty.paint(image.getGraphics());
			return image;
		} catch (Exception e) {
			return null;
		}
	}
		
	/**
	 * The dialog is created hidden and is only shown by ProgressWorker once the job starts; the
	 * worker disposes it when the job ends. Callers can use the returned worker to wait for the
	 * job with get().
	 */
	public static SwingWorker<String, Object> createProgressDialog(final String title, final Executable runner) {
		ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setIndeterminate(true);
		dialog.setTitle(title);
		dialog.setVisible(false);
		SwingWorker<String, Object> worker = new ProgressWorker(dialog, runner);
		worker.execute();
		return worker;
	}

	/**
	 * Builds a heading row: the label sits at the start of the line, and a transparent panel fills
	 * the rest with the dot image repeated horizontally, drawing a dotted line after the text.
	 */
	public static JPanel createLabelPanel(String text) {
		JLabel label = new JLabel(text);
        label.setFont(Theme.DEFAULT_FONT);
        label.setBorder(new EmptyBorder(0, 0, 6, 0));
        
        
        ImagePainter painter = new ImagePainter(loadImage("/talberen/resources/dot.png"));
        painter.setHorizontalRepeat(true);

        JXPanel example = new JXPanel();
        example.setOpaque(false);
        example.setBackgroundPainter(painter);
        
        JPanel panel = new JPanel(new BorderLayout(4, 0));
        panel.setBorder(new EmptyBorder(7, 7, 0, 8));
        panel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
        panel.add(example, BorderLayout.CENTER);
        
		return panel;
	}
	
	/**
	 * Loads the resource exactly as named. A missing resource or a read error gives null.
	 */
	public static BufferedImage loadImage(String resource) {
		URL url = ComponentFactory.class.getResource(resource);
		if (url != null) {
			try {
				return GraphicsUtilities.loadCompatibleImage(url);
			} catch (IOException e) {
				// return null
			}
		}
		return null;
	}
	
	/**
	 * Resolves the name relative to TalbeRenApp, trying .png and then .gif, and returns null when
	 * neither exists. For example, "/talberen/resources/ico_start_debug" is first looked up as
	 * ico_start_debug.png.
	 */
	public static ImageIcon loadIcon(String resource) {
		URL url = TalbeRenApp.class.getResource(resource + ".png");
		if (url != null) {
			return new ImageIcon(url);
		} else {
			url = TalbeRenApp.class.getResource(resource + ".gif");
			if (url != null) {
				return new ImageIcon(url);
			}
		}
		return null;
	}

	/**
	 * Scales smoothly to the given size. In AWT a negative w or h keeps the aspect ratio, so
	 * scaleIcon(icon, 16, -1) gives an icon 16 pixels wide.
	 */
	public static ImageIcon scaleIcon(ImageIcon current, int w, int h) {
		Image image = current.getImage();
		Image newimg = image.getScaledInstance(w, h, java.awt.Image.SCALE_SMOOTH);
		return new ImageIcon(newimg);
	}
	
}
