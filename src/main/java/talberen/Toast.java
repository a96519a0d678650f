/*
 * Shows a short message in a small undecorated, always-on-top, non-modal dialog near the bottom
 * right of the main frame. A toast only stores its message and length. display hands it to a
 * ToastShowTask on a new thread, and initToast sizes and places the window. For placement,
 * isPointOnScreen tests the preferred corner, and nearestDevice picks a screen when that corner
 * lies off every screen.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.lookandfeel.LookAndFeelSetup;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;

public class Toast extends JDialog {

    String             msg;
    /**
     * Display duration, fixed at construction.
     */
    final ToastLength length;

    /**
     * Create a new custom Toast.
     *
     * @param msg
     *            the message to display in the Toast
     * @param length
     *            the duration that the Toast is visible.
     */
    public Toast(String msg, ToastLength length) {
        // setDefaultLookAndFeelDecorated is static on JDialog, so it sets the default for dialogs
        // created after this call, not only for this toast.
        setDefaultLookAndFeelDecorated(true);
        this.msg = msg;
        this.length = length;
    }

    /**
     * Display the toast.
     */
    public final void display() {
        // Runs on a fresh thread rather than the caller's, so display returns at once.
        Thread t = new Thread(new ToastShowTask(this));
        t.start();
    }

    public static void main(String[] args) {
        new LookAndFeelSetup();

        ToastDemoFrame f = new ToastDemoFrame();
        f.setVisible(true);
    }

    // ==============================================

    /**
     * Creates a toast with the given message and length.
     *
     * @param msg
     *            the message to be displayed
     * @param length
     *            the length that the toast is visible.
     * @return the new toast
     */
    public static Toast createToast(final String msg, final ToastLength length) {
        return new Toast(msg, length);
    }

    /**
     * Picks the screen whose top-left corner is closest to point by straight-line distance. The
     * first screen seeds the search, and a tie keeps the earlier screen. For example, for point
     * (2000, 100) with screens at (0, 0) and (1920, 0), the distances are about 2002 and 128, so
     * the second screen wins. Returns null when there are no screen devices.
     */
    static GraphicsDevice nearestDevice(Point point) {
        GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

        Rectangle nearestDeviceSize = new Rectangle();
        Rectangle currentDeviceSize = new Rectangle();

        GraphicsDevice nearestDevice = null;

        for (int i = 0, length = devices.length; i < length; i++) {
            GraphicsDevice device = devices[i];

            if (nearestDevice == null) {
                nearestDevice = device;
                nearestDeviceSize.setRect(nearestDevice.getDefaultConfiguration().getBounds());
                nearestDeviceSize.setRect(nearestDeviceSize.x, nearestDeviceSize.y, nearestDeviceSize.width,
                        nearestDeviceSize.height);
                continue;
            }

            currentDeviceSize.setRect(device.getDefaultConfiguration().getBounds());
            if (Math.sqrt(
                    Math.pow(currentDeviceSize.getX() - point.getX(), 2) + Math.pow(currentDeviceSize.getY() - point.getY(), 2))
                    < Math.sqrt(Math.pow(nearestDeviceSize.getX() - point.getX(), 2) + Math.pow(nearestDeviceSize.getY() - point.getY(), 2))) {
                nearestDevice = device;
                nearestDeviceSize.setRect(currentDeviceSize);
            }
        }

        return nearestDevice;
    }

    /**
     * True if any screen's bounds contain the point. Rectangle.contains excludes the right and
     * bottom edges, so a point whose x equals a screen's width, on a screen starting at 0, is off
     * that screen.
     */
    static boolean isPointOnScreen(Point point) {
        GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        Rectangle deviceSize = new Rectangle();
        for (int i = 0; i < devices.length; i++) {
            GraphicsDevice device = devices[i];
            deviceSize.setRect(device.getDefaultConfiguration().getBounds());
            deviceSize.setRect(deviceSize.x, deviceSize.y, deviceSize.width, deviceSize.height);
            if (deviceSize.contains(point.getX(), point.getY())) {
                return true;
            }
        }
        return false;
    }

    // Sizes the toast to its message and places it near the bottom right of the main frame, or of the nearest screen
    static void initToast(Toast toast) {
        toast.setLayout(new FlowLayout(FlowLayout.CENTER));
        toast.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
        // The dialog must be undecorated before it is shown, and setOpacity below requires an
        // undecorated dialog.
        toast.setUndecorated(true);
        ToastFontMetrics metrics = new ToastFontMetrics(toast, ApplicationController.getInstance().getFrame().getFont());
        Rectangle2D stringBounds = metrics.getStringBounds(toast.msg, null);
        // Size is the message's bounds plus 50 wide and 55 tall. For example, a 200 by 15 string
        // gives 250 by 70.
        Dimension size = new Dimension((int) stringBounds.getWidth() + 50, (int) stringBounds.getHeight() + 55);
        toast.setSize(size);
        toast.setModal(false);
        toast.setAlwaysOnTop(true);
        // This centred location is replaced by setLocation further down.
        toast.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        // Places the toast's far edges 50 pixels in from the frame's right and bottom edges. For
        // example, a frame at x 100 that is 1000 wide, with a 250-wide toast, gives x = 100 + 1000
        // - 300 = 800. setSize must come first because getWidth and getHeight feed this.
        int x = ApplicationController.getInstance().getFrame().getX()
                + ApplicationController.getInstance().getFrame().getWidth() - (toast.getWidth() + 50);
        int y = ApplicationController.getInstance().getFrame().getY()
                + ApplicationController.getInstance().getFrame().getHeight() - (toast.getHeight() + 50);
        Point point = new Point(x, y);
        Point location;
        // Only the top-left corner is tested, so a toast placed this way can still overhang a
        // screen edge.
        if (isPointOnScreen(point)) {
            location = point;
        } else {
            // Fallback to the bottom right of the nearest screen, 40 pixels in from the right and
            // 60 up from the bottom. On a 1920 by 1080 screen at the origin, a 250 by 70 toast
            // lands at (1630, 950).
            GraphicsDevice device = nearestDevice(point);
            Rectangle deviceBounds = new Rectangle();
            deviceBounds.setRect(device.getDefaultConfiguration().getBounds());
            location = new Point((int) (deviceBounds.getX() + deviceBounds.getWidth() - size.getWidth() - 40.0),
                    (int) (deviceBounds.getY() + deviceBounds.getHeight() - size.getHeight() - 60.0));
        }
        toast.setLocation(location);
        GraphicsDevice defaultScreenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        // Opacity is set only when the default screen supports uniform translucency. Otherwise the
        // toast stays fully opaque.
        boolean translucencySupported = defaultScreenDevice
                .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
        if (!defaultScreenDevice.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
            System.err.println("Shaped windows are not supported");
        }
        if (translucencySupported) {
            toast.setOpacity(0.5F);
        } else {
            System.out.println("Translucency is not supported.");
        }
        JLabel label = new JLabel();
        label.setFont(new Font("Dialog", Font.BOLD, 12));
        // msg goes between the HTML tags as is, so any markup inside it is rendered rather than
        // shown as text.
        label.setText(new StringBuilder("<html><body> <font color='black'>").append(toast.msg)
                .append("</font></body></html>").toString());
        toast.add(label);
    }
}
