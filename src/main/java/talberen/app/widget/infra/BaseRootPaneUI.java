/*
 * Root pane UI that draws its own window decoration. For a decorated pane it installs a border, a
 * TitlePane in the layered pane, mouse listeners on the enclosing window and its own layout
 * manager; it removes them on uninstall or style change. update switches between a lined active
 * border and a plain inactive one on each paint. propertyChange reruns installation when the
 * decoration style or the ancestor changes, and this UI is handed to the title pane, mouse handler
 * and repaint task it creates.
 */
package talberen.app.widget.infra;

import talberen.lookandfeel.LookAndFeelConfig;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

import org.apache.commons.lang3.SystemUtils;

public class BaseRootPaneUI extends BasicRootPaneUI
{
	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);

		this.root = (JRootPane)c;

		int style = root.getWindowDecorationStyle();

		// With style NONE no border, title pane, listeners or layout are installed here.
		if (style != JRootPane.NONE)
			installWindowSupport(this.root);

		// Set the root pane background here (the {@code setBackground()} method is useful)...
		this.root.setBackground(LookAndFeelConfig.getInstance().borderColor);

		// And assign the content pane.
		this.root.setContentPane(new ContentPane());
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		// Window support is torn down after the basic UI is removed, then the references are
		// dropped so this UI holds no pane or listener.
		super.uninstallUI(c);

		uninstallWindowSupport(this.root);
		rootLayout = null;
		mouseInputListener = null;
		root = null;
	}

	public static void installBorder(JRootPane root)
	{
		final int style = root.getWindowDecorationStyle();

		if (style == JRootPane.NONE)
		{
			LookAndFeel.uninstallBorder(root);
		}
		else
		{
			root.setBorder(activeBorder);
		}
	}

	public static ComponentUI createUI(JComponent c)
	{
		return new BaseRootPaneUI();
	}

	private void addWindowListeners(JRootPane root, Component c)
	{
		// The window is the component itself when it is one, otherwise its window ancestor; when
		// no window is found, no listener is added.
		if (c instanceof Window)
		{
			window = (Window)c;
		}
		else
		{
			window = SwingUtilities.getWindowAncestor(c);
		}

		if (window != null)
		{
			if (mouseInputListener == null)
			{
				mouseInputListener = new WindowMouseHandler(this, (byte) 0);
			}

			window.addMouseListener(mouseInputListener);
			window.addMouseMotionListener(mouseInputListener);

			if (SystemUtils.IS_JAVA_1_5 || SystemUtils.IS_JAVA_1_6)
			{
				// Schedule a deferred task on the event dispatch thread for older Java versions.
				SwingUtilities.invokeLater(new FrameRepaintTask(this));
			}
		}
	}

	private void removeWindowListeners()
	{
		if (window != null)
		{
			window.removeMouseListener(mouseInputListener);
			window.removeMouseMotionListener(mouseInputListener);
		}
	}

	@Override
	public void update(Graphics g, JComponent c)
	{
		if (window != null)
		{
			// Only a Frame counts as maximized here. MAXIMIZED_BOTH is tested as a bit mask, so a
			// frame maximized in one direction only also counts.
			final boolean isMaximized = ((window instanceof Frame) ? ((((Frame)window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) : false);

			// Both borders are 6 pixels thick on each side (a 1-pixel line plus 5 empty, or 6
			// empty), so switching never moves the content; the line shows only on a focused,
			// non-maximized window.
			if (window.isFocused() && !isMaximized)
			{
				root.setBorder(activeBorder);
			}
			else
			{
				root.setBorder(inactiveBorder);
			}
		}

		super.update(g, c);
	}

	private void installWindowSupport(JRootPane root)
	{
		// Order matters: the border and title pane go in first, then the listeners find the
		// window, and only when a window was found is its cursor saved and the pane revalidated.
		installBorder(root);
		setTitlePane(root, new TitlePane(root, this));
		addWindowListeners(root, root.getParent());

		// Install the layout handler.
		BaseRootPaneUI instance = null;

		instance = this;

		JRootPane c = root;
		BaseRootPaneUI ui = instance;

		// The layout manager is created once per UI; the pane's previous layout is kept in
		// savedLayout so uninstall can put it back.
		if (ui.rootLayout == null)
		{
			ui.rootLayout = new RootPaneLayout((byte) 0);
		}

		ui.savedLayout = c.getLayout();
		c.setLayout(ui.rootLayout);

		if (window != null)
		{
			// Remember the current window cursor.
			savedCursor = window.getCursor();

			root.revalidate();
			root.repaint();
		}
	}

	private void uninstallWindowSupport(JRootPane root)
	{
		JRootPane c = root;
		LookAndFeel.uninstallBorder(root);
		removeWindowListeners();
		setTitlePane(root, null);

		// Uninstall the layout manager handler.
		BaseRootPaneUI rootInstance = null;

		rootInstance = this;

		JRootPane instance = c;
		BaseRootPaneUI ui = rootInstance;

		if (ui.savedLayout != null)
		{
			instance.setLayout(ui.savedLayout);
			ui.savedLayout = null;
		}

		if ((c.getWindowDecorationStyle() == JRootPane.NONE))
		{
			root.repaint();
			root.revalidate();
		}

		// Reset the cursor.
		if (window != null)
		{
			window.setCursor(savedCursor);
		}

		// Remove the frame reference.
		window = null;
	}

	private void setTitlePane(JRootPane root, TitlePane newTitlePane)
	{
		final JLayeredPane layeredPane = root.getLayeredPane();

		// Get the current title pane.
		BaseRootPaneUI instance = null;

		instance = this;

		final BaseRootPaneUI ui = instance;
		final TitlePane currentTitlePane = ui.titlePane;

		// The old title pane is hidden and removed before the new one is added, so at most one
		// sits in the layered pane; passing null just removes it.
		if (currentTitlePane != null)
		{
			currentTitlePane.setVisible(false);
			layeredPane.remove(currentTitlePane);
		}

		if (newTitlePane != null)
		{
			layeredPane.add(newTitlePane, JLayeredPane.FRAME_CONTENT_LAYER);
			newTitlePane.setVisible(true);
		}

		titlePane = newTitlePane;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent e)
	{
		super.propertyChange(e);

		final String propertyName = e.getPropertyName();

		final JRootPane rootPane = (JRootPane)e.getSource();
		Frame frame = null;

		if ("windowDecorationStyle".equals(propertyName) == true)
		{
			final int style = rootPane.getWindowDecorationStyle();

			// A style change always tears window support down first and reinstalls it only for a
			// style other than NONE, so switching between two decorated styles rebuilds the title
			// pane and listeners.
			uninstallWindowSupport(rootPane);

			if (style != JRootPane.NONE)
				installWindowSupport(rootPane);

			// Register maximized bounds when we are NOT running under Mac OS X.
			if ((SystemUtils.IS_OS_MAC == false))
			{
				// Limit the maximized bounds to the screen area without its insets.
				if ((window instanceof Frame) && ((frame = (Frame)window) != null))
				{
					final GraphicsConfiguration gc = frame.getGraphicsConfiguration();
					final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);

					final Rectangle screenBounds = gc.getBounds();

					// Maximized bounds are the screen minus its insets: a 1920x1080 screen with a
					// 40-pixel bottom inset gives (0, 0, 1920, 1040).
					final int leftBound = Math.max(0, screenInsets.left);
					final int upperBound = Math.max(0, screenInsets.top);
					final int width = screenBounds.width - (screenInsets.left + screenInsets.right);
					final int height = screenBounds.height - (screenInsets.top + screenInsets.bottom);

					frame.setMaximizedBounds(new Rectangle(leftBound, upperBound, width, height));
				}
			}
		}
		else if ("ancestor".equals(propertyName) == true)
		{
			// On an ancestor change the listeners are removed from the old window and, for
			// decorated panes, added to the window of the new parent.
			removeWindowListeners();

			if (rootPane.getWindowDecorationStyle() != JRootPane.NONE)
				addWindowListeners(rootPane, rootPane.getParent());
		} 
	}

	TitlePane titlePane;
	JRootPane root;

	private MouseInputListener mouseInputListener;
	private LayoutManager rootLayout;
	private LayoutManager savedLayout;
	Window window;
	Cursor savedCursor = null;

	private static Border inactiveBorder = BorderFactory.createEmptyBorder(6, 6, 6, 6);

	private static Border activeBorder;

	static
	{
		// The active border line uses the look and feel's TabbedPane.selected color, read once
		// when the class loads.
		Color borderColor = UIManager.getColor("TabbedPane.selected");
		activeBorder = BorderFactory.createCompoundBorder(new LineBorder(borderColor, 1), BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	static final Dimension minimumWindowSize = new Dimension(80, 60);
	static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	public static final AltKeyPostProcessor decorationState = new AltKeyPostProcessor();

	//
	// Array of cursor types used while resizing the window.
	//
	static final int[] cursorTypes = new int[]{
		Cursor.NW_RESIZE_CURSOR,
		Cursor.NW_RESIZE_CURSOR,
		Cursor.N_RESIZE_CURSOR,
		Cursor.NE_RESIZE_CURSOR,
		Cursor.NE_RESIZE_CURSOR,
		Cursor.NW_RESIZE_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.NE_RESIZE_CURSOR,
		Cursor.W_RESIZE_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.E_RESIZE_CURSOR,
		Cursor.SW_RESIZE_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.DEFAULT_CURSOR,
		Cursor.SE_RESIZE_CURSOR,
		Cursor.SW_RESIZE_CURSOR,
		Cursor.SW_RESIZE_CURSOR,
		Cursor.S_RESIZE_CURSOR,
		Cursor.SE_RESIZE_CURSOR,
		Cursor.SE_RESIZE_CURSOR
	};
}
