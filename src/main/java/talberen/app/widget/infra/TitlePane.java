/*
 * The constructor builds the menu bar, the live title label and the buttons. addNotify then finds
 * the window, hooks the window, state and title listeners and syncs the maximize button;
 * removeNotify undoes the hooks. syncState swaps that button between maximize and restore,
 * minimize, maximize and restore change the frame's extended-state bits, and active chooses the
 * gradient paintComponent draws.
 */
package talberen.app.widget.infra;

import talberen.TalbeRenApp;
import talberen.actions.ActionBase;
import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Title bar that BaseRootPaneUI puts on a decorated root pane: the window icon, the title and the
 * minimize, maximize/restore and close buttons; in manual mode with the new UI also the help menu
 * button. TitlePaneLayout places the parts.
 */
public class TitlePane extends JComponent {
	/**
	 * Static, so every title pane shares one inset; the update methods below change it for all of
	 * them.
	 */
	private static int buttonInset = 3;

	final JRootPane rootPane;
	final BaseRootPaneUI rootUi;
	Window window;
	JMenuBar menuBar;
	JButton closeButton;
	JButton iconifyButton;
	JButton maxButton;
	JButton modeButton;
	JButton modeMenuButton;
	JComponent titleComponent;
	int buttonsWidth;
	/** Set once the user moves the window; the maximized bounds then follow its screen. */
	boolean userPlaced;
	boolean macMaximized;
	/** The frame was maximized when iconified, so deiconifying maximizes it again. */
	boolean restoreMaximized;
	private boolean active = true;
	/**
	 * -1 matches no frame state, so the first syncState call never takes the early return.
	 */
	private int state = -1;
	private final MaximizeAction maximizeAction = new MaximizeAction(this);
	private final RestoreAction restoreAction = new RestoreAction(this);
	private final Icon maximizeIcon = ActionBase.loadIcon("/talberen/resources/windowMaximize");
	private final Icon restoreIcon = ActionBase.loadIcon("/talberen/resources/windowRestore");
	private TitleWindowListener windowListener;
	private WindowStateListener stateListener;
	/** A new title may need another width, so the bar is laid out again. */
	private final PropertyChangeListener titleListener = e -> revalidate();

	public TitlePane(JRootPane root, BaseRootPaneUI ui) {
		this.rootPane = root;
		this.rootUi = ui;
		setLayout(new TitlePaneLayout(this));
		setFont(LookAndFeelConfig.getInstance().font.deriveFont(Font.BOLD));
		menuBar = new TitleMenuBar(this);
		add(menuBar);
		// The label reads the window title each time it is asked, so a title change only needs the
		// revalidate from titleListener.
		titleComponent = new JLabel() {
			@Override
			public String getText() {
				return getTitle();
			}
		};
		titleComponent.setFont(getFont());
		add(titleComponent);
		closeButton = new FadingWindowButton(this, new CloseAction(this), "Close", ActionBase.loadIcon("/talberen/resources/windowClose"), 1f);
		add(closeButton);
		// Only frame decoration gets minimize and maximize buttons; other styles get just the
		// close button.
		if (root.getWindowDecorationStyle() == JRootPane.FRAME) {
			iconifyButton = new FadingWindowButton(this, new MinimizeAction(this), "Iconify", ActionBase.loadIcon("/talberen/resources/windowMinimize"), 1f);
			add(iconifyButton);
			maxButton = new FadingWindowButton(this, maximizeAction, "Maximize", maximizeIcon, 1f);
			add(maxButton);
		}
		if (TalbeRenApp.manualMode && !TalbeRenApp.oldUiMode) {
			modeMenuButton = new FadingWindowButton(this, new SystemMenuAction(this), "Help", ActionBase.loadIcon("/talberen/resources/HelpAction"), 1f);
			add(modeMenuButton);
		}
	}

	// Button sizes follow the title font; the Mac buttons are drawn smaller.
	static void updateButtonMetrics() {
		buttonInset = 3;
	}

	static void updateMacButtonMetrics() {
		buttonInset = 5;
	}

	static int getButtonInset() {
		return buttonInset;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The window is known only once the pane is in a hierarchy, so the listeners are added
		// here and removed in removeNotify.
		window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			windowListener = new TitleWindowListener(this);
			stateListener = new WindowStateListener(this);
			window.addWindowListener(windowListener);
			window.addPropertyChangeListener(stateListener);
			window.addPropertyChangeListener("title", titleListener);
			Frame frame = getFrame();
			// Forced so the button matches the current state even when it equals the cached one; a
			// dialog counts as NORMAL.
			syncState(frame != null ? frame.getExtendedState() : Frame.NORMAL, true);
			active = window.isActive();
		}
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		if (window != null) {
			window.removeWindowListener(windowListener);
			window.removePropertyChangeListener(stateListener);
			window.removePropertyChangeListener("title", titleListener);
			window = null;
		}
	}

	Frame getFrame() {
		return window instanceof Frame ? (Frame) window : null;
	}

	String getTitle() {
		if (window instanceof Frame) {
			return ((Frame) window).getTitle();
		}
		if (window instanceof Dialog) {
			return ((Dialog) window).getTitle();
		}
		return null;
	}

	/** The window's smallest icon image, or for a dialog its owner's; null when none. */
	Image getTitleImage() {
		Window w = window;
		// A dialog walks up its owners to the nearest frame and takes the first image of that
		// frame's list; with no frame owner the result is null.
		while (w != null && !(w instanceof Frame)) {
			w = w.getOwner();
		}
		if (w == null) {
			return null;
		}
		List<Image> images = w.getIconImages();
		return images.isEmpty() ? null : images.get(0);
	}

	boolean isLeftToRight() {
		return (window == null ? getRootPane() : window).getComponentOrientation().isLeftToRight();
	}

	void setActive(boolean isActive) {
		active = isActive;
		repaint();
	}

	/** Shows the restore or maximize button to match the frame state. */
	void syncState(int newState, boolean force) {
		if (state == newState && !force) {
			return;
		}
		state = newState;
		if (maxButton != null) {
			// Both bits must be set: MAXIMIZED_HORIZ alone (2) masked with MAXIMIZED_BOTH (6)
			// gives 2, so the maximize action stays.
			boolean maximized = (newState & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
			maxButton.setAction(maximized ? restoreAction : maximizeAction);
			// setAction copies the action's name into the button text, so the text is cleared and
			// the icon set again to keep an icon-only button.
			maxButton.setText(null);
			maxButton.setIcon(maximized ? restoreIcon : maximizeIcon);
			Frame frame = getFrame();
			maxButton.setVisible(frame != null && frame.isResizable());
		}
		revalidate();
		repaint();
	}

	void close() {
		if (window != null) {
			// Dispatching WINDOW_CLOSING runs the window's own close handling, as the system close
			// would.
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		}
	}

	void minimize() {
		Frame frame = getFrame();
		if (frame != null) {
			// Records whether the frame was maximized, counting macMaximized, before the iconified
			// bit is added.
			restoreMaximized = macMaximized || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
			frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
		}
	}

	void maximize() {
		Frame frame = getFrame();
		if (frame != null) {
			frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
		}
	}

	void restore() {
		Frame frame = getFrame();
		if (frame == null) {
			return;
		}
		// An iconified frame is only deiconified: state 7 (ICONIFIED 1 plus MAXIMIZED_BOTH 6)
		// becomes 6 and stays maximized; otherwise the maximized bits are cleared.
		if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
			frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
		} else {
			frame.setExtendedState(frame.getExtendedState() & ~Frame.MAXIMIZED_BOTH);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		LookAndFeelConfig config = LookAndFeelConfig.getInstance();
		Graphics2D g2 = (Graphics2D) g;
		int h = getHeight();
		g2.setPaint(new GradientPaint(0, 0, config.titleGradientTop, 0, h / 2f, config.titleGradientMid));
		// The bottom half ends in the bottom colour only while active; inactive, it stays flat in
		// the middle colour.
		g2.fillRect(0, 0, getWidth(), h / 2);
		g2.setPaint(new GradientPaint(0, h / 2f, config.titleGradientMid, 0, h, active ? config.titleGradientBottom : config.titleGradientMid));
		// h - h / 2 covers the odd row: at h = 25 the halves are 12 and 13 rows.
		g2.fillRect(0, h / 2, getWidth(), h - h / 2);
	}
}
