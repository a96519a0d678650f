/*
 * mousePressed decides whether a drag moves or resizes the window and stores the offsets and start
 * size; mouseDragged applies the change and mouseReleased clears it, so these fields hold meaning
 * only from one press to its release. A double click on the title pane maximizes or restores a
 * resizable frame.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Moves a decorated window by dragging its title pane and resizes it by dragging its edges,
 * setting the resize cursor from BaseRootPaneUI.cursorTypes over the edges.
 */
final class WindowMouseHandler extends MouseInputAdapter {
	/** Width of the edge band that resizes, and of the corner zone along each edge. */
	private static final int BORDER_DRAG_THICKNESS = 5;
	/**
	 * Points from 5 to 15 px from either end fall in grid cell 1 or 3 rather than the middle cell
	 * 2.
	 */
	private static final int CORNER_DRAG_WIDTH = 16;

	private final BaseRootPaneUI ui;
	private boolean moving;
	private int dragCursor;
	private int dragOffsetX;
	private int dragOffsetY;
	private int dragWidth;
	private int dragHeight;

	WindowMouseHandler(BaseRootPaneUI ui, byte unused) {
		this.ui = ui;
	}

	private boolean isMaximized(Window w) {
		// Any maximized bit counts here, horizontal or vertical alone.
		return w instanceof Frame && (((Frame) w).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;
	}

	private boolean isResizable(Window w) {
		return w instanceof Frame ? ((Frame) w).isResizable()
				: w instanceof java.awt.Dialog && ((java.awt.Dialog) w).isResizable();
	}

	/** Index into cursorTypes of a 5 x 5 grid over the window: edges and corners resize. */
	private int position(int v, int length) {
		// For a length of 400: 3 gives 0, 10 gives 1, 200 gives 2, 390 gives 3 and 397 gives 4.
		if (v < BORDER_DRAG_THICKNESS) {
			return 0;
		}
		if (v < CORNER_DRAG_WIDTH) {
			return 1;
		}
		if (v >= length - BORDER_DRAG_THICKNESS) {
			return 4;
		}
		if (v >= length - CORNER_DRAG_WIDTH) {
			return 3;
		}
		return 2;
	}

	private int cursor(Window w, int x, int y) {
		Dimension size = w.getSize();
		// Row times 5 plus column: y = 3 and x = 200 in a 400 x 400 window give cell 2, top row,
		// middle column.
		return BaseRootPaneUI.cursorTypes[position(y, size.height) * 5 + position(x, size.width)];
	}

	@Override
	public void mousePressed(MouseEvent ev) {
		Window w = (Window) ev.getSource();
		if (ui.root.getWindowDecorationStyle() == javax.swing.JRootPane.NONE) {
			return;
		}
		w.toFront();
		Point p = ev.getPoint();
		dragCursor = isResizable(w) && !isMaximized(w) ? cursor(w, p.x, p.y) : Cursor.DEFAULT_CURSOR;
		TitlePane title = ui.titlePane;
		Point tp = title == null ? null : SwingUtilities.convertPoint(w, p, title);
		// Only presses on the title pane's own background or its title label start a move, so the
		// buttons and menu bar keep their clicks.
		Component under = tp == null || !title.contains(tp) ? null : title.getComponentAt(tp);
		if (dragCursor == Cursor.DEFAULT_CURSOR && under != null
				&& (under == title || under == title.titleComponent) && !isMaximized(w)) {
			moving = true;
			// Offsets are in window coordinates; mouseDragged adds the pointer's shift from them
			// to the screen location, so grabbing at (100, 10) and dragging to (130, 15) moves the
			// window 30 right and 5 down.
			dragOffsetX = p.x;
			dragOffsetY = p.y;
		} else if (dragCursor != Cursor.DEFAULT_CURSOR) {
			dragOffsetX = p.x;
			dragOffsetY = p.y;
			dragWidth = w.getWidth();
			dragHeight = w.getHeight();
		}
	}

	@Override
	public void mouseReleased(MouseEvent ev) {
		if (dragCursor != Cursor.DEFAULT_CURSOR) {
			((Component) ev.getSource()).validate();
			ui.root.repaint();
		}
		moving = false;
		dragCursor = Cursor.DEFAULT_CURSOR;
	}

	@Override
	public void mouseDragged(MouseEvent ev) {
		Window w = (Window) ev.getSource();
		Point p = ev.getPoint();
		if (moving) {
			Point loc = w.getLocationOnScreen();
			w.setLocation(loc.x + p.x - dragOffsetX, loc.y + p.y - dragOffsetY);
		} else if (dragCursor != Cursor.DEFAULT_CURSOR) {
			Rectangle r = w.getBounds();
			Rectangle start = new Rectangle(r);
			Dimension min = BaseRootPaneUI.minimumWindowSize;
			int dx = p.x - dragOffsetX;
			int dy = p.y - dragOffsetY;
			int c = dragCursor;
			if (c == Cursor.W_RESIZE_CURSOR || c == Cursor.NW_RESIZE_CURSOR || c == Cursor.SW_RESIZE_CURSOR) {
				// The west shift is capped so the width stops at the minimum: width 300, minimum
				// 200 and dx 150 give dx 100, x + 100 and width 200.
				dx = Math.min(dx, r.width - min.width);
				r.x += dx;
				r.width -= dx;
			}
			if (c == Cursor.N_RESIZE_CURSOR || c == Cursor.NW_RESIZE_CURSOR || c == Cursor.NE_RESIZE_CURSOR) {
				dy = Math.min(dy, r.height - min.height);
				r.y += dy;
				r.height -= dy;
			}
			if (c == Cursor.E_RESIZE_CURSOR || c == Cursor.NE_RESIZE_CURSOR || c == Cursor.SE_RESIZE_CURSOR) {
				// The east edge leaves the origin in place, so the width is the press width plus
				// the pointer's shift, never below the minimum.
				r.width = Math.max(min.width, dragWidth + p.x - dragOffsetX);
			}
			if (c == Cursor.S_RESIZE_CURSOR || c == Cursor.SW_RESIZE_CURSOR || c == Cursor.SE_RESIZE_CURSOR) {
				r.height = Math.max(min.height, dragHeight + p.y - dragOffsetY);
			}
			if (!r.equals(start)) {
				// a moved west or north edge moves the origin too, so the offsets stay valid
				w.setBounds(r);
				w.validate();
				ui.root.repaint();
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent ev) {
		Window w = (Window) ev.getSource();
		if (!isResizable(w) || isMaximized(w)) {
			// A window that cannot be resized gets the saved cursor back instead of a resize
			// cursor.
			w.setCursor(ui.savedCursor);
			return;
		}
		int type = cursor(w, ev.getX(), ev.getY());
		w.setCursor(type == Cursor.DEFAULT_CURSOR ? ui.savedCursor : Cursor.getPredefinedCursor(type));
	}

	@Override
	public void mouseExited(MouseEvent ev) {
		((Window) ev.getSource()).setCursor(ui.savedCursor);
	}

	@Override
	public void mouseClicked(MouseEvent ev) {
		Window w = (Window) ev.getSource();
		TitlePane title = ui.titlePane;
		// Any even click count counts, so a fourth click toggles again.
		if (ev.getClickCount() % 2 == 0 && ev.getButton() == MouseEvent.BUTTON1
				&& title != null && w instanceof Frame && ((Frame) w).isResizable()
				&& title.contains(SwingUtilities.convertPoint(w, ev.getPoint(), title))) {
			if (isMaximized(w)) {
				title.restore();
			} else {
				title.maximize();
			}
		}
	}
}
