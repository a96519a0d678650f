/*
 * Property listener that keeps a title pane in step with its frame. State, resizable, title and
 * orientation changes resync, repaint or relayout the pane. Off macOS it tracks user moves so that
 * maximizing can use the screen bounds minus the screen insets. On macOS with Java 7 or later it
 * records maximize and restore in macMaximized.
 */
package talberen.app.widget.infra;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

public final class WindowStateListener implements PropertyChangeListener {

    private TitlePane owner;

    protected WindowStateListener(TitlePane orgOk) {
        owner = orgOk;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent pce) {
        final String prop = pce.getPropertyName();
        // Both properties resync the pane from the frame's extended state, and a resizable change
        // also repaints the whole root pane.
        if ("resizable".equals(prop) || "state".equals(prop)) {
            final Frame frame = owner.getFrame();
            if (frame != null) {
                owner.syncState(frame.getExtendedState(), true);
            }
            if ("resizable".equals(prop)) {
                owner.getRootPane().repaint();
            }
        } else if ("title".equals(prop)) {
            owner.repaint();
        } else if ("componentOrientation".equals(prop)) {
            owner.revalidate();
            owner.repaint();
        } else if (!SystemUtils.IS_OS_MAC && owner.userPlaced && "windowMaximize".equals(prop)) {
            final Frame frame = owner.getFrame();
            if (frame != null) {
                final GraphicsConfiguration gc = frame.getGraphicsConfiguration();
                final Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
                final Rectangle screenBounds = gc.getBounds();
                final int x = Math.max(0, screenInsets.left);
                final int y = Math.max(0, screenInsets.top);
                // For example, a 1920x1080 screen with a 40-pixel bottom inset gives bounds
                // (0,0,1920,1040).
                final int w = screenBounds.width - (screenInsets.left + screenInsets.right);
                final int h = screenBounds.height - (screenInsets.top + screenInsets.bottom);
                frame.setMaximizedBounds(new Rectangle(x, y, w, h));
            }
        } else if (!SystemUtils.IS_OS_MAC && owner.userPlaced && "windowMaximized".equals(prop)) {
            final Frame frame = owner.getFrame();
            if (frame != null) {
                final Rectangle screenBounds = frame.getGraphicsConfiguration().getBounds();
                // If the maximized frame is larger than the screen, user placement is cleared and
                // the bounds are reset to null, then the frame is restored and maximized again.
                if (frame.getSize().width > screenBounds.width || frame.getSize().height > screenBounds.height) {
                    owner.userPlaced = false;
                    frame.setMaximizedBounds(null);
                    owner.restore();
                    owner.maximize();
                }
            }
        } else if (!SystemUtils.IS_OS_MAC && "windowMoved".equals(prop)) {
            // Any move off macOS marks the window as user placed, which enables the two branches
            // above.
            owner.userPlaced = true;
        }

        // This check sits outside the else-if chain, so it runs for every event, whichever branch
        // handled it.
        if (SystemUtils.IS_OS_MAC && SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_7)) {
            if ("windowRestored".equals(prop)) {
                owner.macMaximized = false;
            } else if ("windowMaximized".equals(prop)) {
                owner.macMaximized = true;
            }
        }
    }
}
