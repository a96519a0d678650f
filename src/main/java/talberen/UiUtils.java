package talberen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import talberen.panels.DeviceScreenFrame;

import sun.swing.FilePane;

public class UiUtils {
    static final Logger _log = Logger.getLogger(MessageDialogs.class);

    final static Dimension defaultSize = new Dimension(400, 300);

    private static KeyStroke
            forwardTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
            backwardTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, Event.SHIFT_MASK),
            ctrlTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK),
            plainTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

    /**
     * Returns the nearest Window among the component and its parents.
     */
    public static Window findWindow(final Component component) {
        Component c = component;
        while (c != null) {
            if (c instanceof Window) {
                return (Window) c;
            }
            c = c.getParent();
        }
        // no window found. Fall back to frame.
        return JOptionPane.getRootFrame();
    }

    /**
     * @param component Potential descendant
     * @param ancestor Potential ancestor
     * @return True iff neither argument is null, they differ and the ancestor includes the
     *         component, directly or indirectly
     */
    public static boolean isAncestorOf(Component component, Component ancestor) {
        // Returns false when both arguments are the same component.
        Component c = component;
        while (c != null && ancestor != null && c != ancestor) {
            if (c.getParent() == ancestor) {
                return true;
            }
            c = c.getParent();
        }
        return false;
    }

    /**
     * Scales src to width by height with the given interpolation hint.
     */
    public static BufferedImage scaleImage(BufferedImage src, int width, int height, Object interpolation, boolean ignored) {
        // Opaque sources get RGB; any other transparency gets ARGB so alpha survives.
        final int type = (src.getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;

        BufferedImage img = src;
        BufferedImage ret = null;
        Graphics2D g2d = null;

        int w = img.getWidth();
        int h = img.getHeight();
        final boolean hasTransparent = src.getTransparency() != Transparency.OPAQUE;

        // iterate until target dimensions are reached
        int targetW = width;
        int targetH = height;
        // Targets equal the requested size, so this loop runs exactly once.
        do {
            // An opaque result is drawn into the same image on later passes; a transparent one
            // gets a fresh image each pass.
            if (ret == null || hasTransparent) {
                // A zero or negative width or height makes BufferedImage throw
                // IllegalArgumentException.
                ret = new BufferedImage(targetW, targetH, type);
                g2d = ret.createGraphics();
            }
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);

            g2d.drawImage(img, 0, 0, targetW, targetH, 0, 0, w, h, null);

            w = targetW;
            h = targetH;
            img = ret;
        } while (w != width || h != height);

        // Only the last Graphics is disposed, once, after the loop.
        if (g2d != null) {
            g2d.dispose();
        }

        // copy into an image of exactly the requested size if the result differs
        if (width != img.getWidth() || height != img.getHeight()) {
            final BufferedImage finalImg = new BufferedImage(width, height, type);
            final Graphics2D g2di = finalImg.createGraphics();
            g2di.drawImage(img, 0, 0, null);
            g2di.dispose();
            img = finalImg;
        }

        return img;
    }

    /**
     * One popup is shared by all given components; its items act on the popup's invoker, which the
     * mouse listener sets to the clicked component.
     */
    public static void addContextMenu(final JTextComponent... components) {
        final JPopupMenu popup = new JPopupMenu();
        // add popup items
        final JMenuItem cutMenuItem = new JMenuItem(UiUtils.getString("cut.Action.text"), KeyEvent.VK_T);
        cutMenuItem.addActionListener(new TextCutListener(popup));
        popup.add(cutMenuItem);
        final JMenuItem copyMenuItem = new JMenuItem(UiUtils.getString("copy.Action.text"), KeyEvent.VK_C);
        copyMenuItem.addActionListener(new TextCopyListener(popup));
        popup.add(copyMenuItem);
        final JMenuItem pasteMenuItem = new JMenuItem(UiUtils.getString("paste.Action.text"), KeyEvent.VK_P);
        pasteMenuItem.addActionListener(new TextPasteListener(popup));
        popup.add(pasteMenuItem);
        popup.addSeparator();
        final JMenuItem selectAllMenuItem = new JMenuItem(UiUtils.getString("selectAll.Action.text"), KeyEvent.VK_A);
        selectAllMenuItem.addActionListener(new TextSelectAllListener(popup));
        popup.add(selectAllMenuItem);
        // register listeners for the text components
        for (JTextComponent c : components) {
            c.addMouseListener(new TextContextMenuListener(c, popup));
        }
    }

    /**
     * Adds the text context menu to an editable combo's editor, at most once per combo.
     */
    public static void addComboEditorMenu(JComboBox comboBox) {
        if (!Boolean.TRUE.equals(comboBox.getClientProperty("PopupMenuAdded"))) {
            // Assumes the editor component is a JTextField; any other editor fails this cast.
            final JTextField editor = (JTextField) comboBox.getEditor().getEditorComponent();
            addContextMenu(editor);
            // This flag shares its key with addComboContextMenu, so whichever runs first blocks
            // the other for that combo.
            comboBox.putClientProperty("PopupMenuAdded", true);
        }
    }

    /**
     * Gives a non-editable combo a popup with a single Copy item, at most once per combo.
     */
    public static void addComboContextMenu(final JComboBox comboBox) {
        assert !comboBox.isEditable();
        if (!Boolean.TRUE.equals(comboBox.getClientProperty("PopupMenuAdded"))) {
            comboBox.putClientProperty("PopupMenuAdded", true);
            final JPopupMenu popup = new JPopupMenu();
            final JMenuItem copyMenuItem = new JMenuItem(UiUtils.getString("copy.Action.text"), KeyEvent.VK_C);
            copyMenuItem.addActionListener(new ComboCopyListener(comboBox));
            popup.add(copyMenuItem);
            comboBox.addMouseListener(new ComboContextMenuListener(comboBox, popup));
        }
    }

    /**
     * By default, tab key movement is set to 'CTRL + tab' (forward) and 'CTRL + shift + tab' (backward).
     * This method resets it back to the common 'tab' (forward) and 'shift + tab' (backward).
     * @param component The component to fix.
     * @see JComponent#getFocusTraversalKeys
     */
    public static void setTabTraversalKeys(JComponent component) {
        //noinspection unchecked
        Set<KeyStroke> forwardKeys = new HashSet(component.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        // A new set is built because getFocusTraversalKeys returns an unmodifiable set.
        forwardKeys.remove(ctrlTabKey);
        forwardKeys.add(forwardTabKey);
        component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        //noinspection unchecked
        Set<KeyStroke> backwardKeys = new HashSet(component.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
        // Without this, plain Tab would also move focus backward.
        backwardKeys.remove(plainTabKey);
        backwardKeys.add(backwardTabKey);
        component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }

    private static ResourceMap resourceMap;

    /**
     * Synchronized so the resource map is looked up once and then reused for the life of the
     * process.
     */
    private static synchronized ResourceMap getResourceMap() {
        if (resourceMap == null) {
            resourceMap = Application.getInstance(TalbeRenApp.class).getContext().getResourceMap();
        }
        return resourceMap;
    }

    /**
     * Keys and results are checked only by assertions; with assertions off a missing key returns
     * whatever the resource map gives.
     */
    public static String getString(final String key, final Object... params) {
        assert !key.isEmpty();
        final String result = getResourceMap().getString(key, params);
        assert hasText(result);
        return result;
    }

    public static String[] getStringArray(final String key) {
        assert !key.isEmpty();
        final String result = getResourceMap().getString(key);
        assert hasText(result);
        // Parts are not trimmed: "a, b" gives "a" and " b".
        return result.split(",");
    }

    private static boolean hasText(final String key) {
        return key != null && !key.isEmpty();
    }

    public static JEditorPane createHtmlPane() {
        return new HtmlTextPane();
    }

    public static JFileChooser createFileChooser() {
        return new MinSizeFileChooser();
    }

    /**
     * This function creates a new file chooser. The filechooser will use the selected directory saved under the given
     * key in the user preferences.
     * @param preferenceKey    The preference key to search for.
     * @param defaultDirectory default directory to use if the user preference doesn't exist.
     * @return The file chooser that will use the current or default directory.
     */
    public static JFileChooser newPersistentFileChooser(String preferenceKey, String defaultDirectory) {
        return newConfirmingFileChooser(preferenceKey, defaultDirectory, false);
    }

    /**
     * A file chooser that remembers it's directory as well is support user confirmation of overwriting files.
     * @param confirmOverwrite set to true to show a dialog notifying user that the selected file exists already and
     *                         overwriting an existing file.
     * @see #newPersistentFileChooser
     */
    public static JFileChooser newConfirmingFileChooser(String preferenceKey, String defaultDirectory, boolean confirmOverwrite) {
        return new ConfirmingFileChooser(confirmOverwrite, preferenceKey, defaultDirectory);
    }

    /**
     * Cleanup the file chooser,
     * <ul>
     * <li>remove the side bar popup menu
     * <li>remove the file type and file name rows
     * <li>labels without text get the folder selection text
     * </ul>
     * @param chooser The chooser to clean.
     */
    public static void cleanFileChooser(JFileChooser chooser) {
        removeFilePanePopup(chooser);
        fixChooserLabels(chooser.getComponents());
    }

    /**
     * Removes the 'Side Bar' popup menu from chooser.
     */
    public static void removeFilePanePopup(JFileChooser chooser) {
        // Only direct children of the chooser are scanned.
        for (Component component : chooser.getComponents()) {
            if (component instanceof FilePane) {
                JPopupMenu componentPopupMenu = ((FilePane) component).getComponentPopupMenu();
                componentPopupMenu.removeAll();
                ((FilePane) component).remove(componentPopupMenu);
            }
        }
    }

    /**
     * Removes the 'Files of type' and 'File name' rows from chooser panel.
     */
    private static void fixChooserLabels(Component[] components) {

        // Walks the whole component tree of the chooser.
        for (Component component : components) {
            if (component instanceof JLabel) {
                String labelString = ((JLabel) component).getText();
                if (labelString != null) {
                    // Matching compares against the localized resource texts, so these must equal
                    // the labels the chooser shows.
                    if (labelString.equals(UiUtils.getString("filesTypeLabel.text"))
                            || labelString.equals(UiUtils.getString("fileNameLabel.text"))) {
                        // The label's row is its parent, removed from the grandparent;
                        // getComponents returns a copy, so removing during the loop does not
                        // disturb iteration.
                        component.getParent().getParent().remove(component.getParent());
                    }
                } else { // label without text
                    ((JLabel) component).setText(UiUtils.getString("selectFolderLabel.text"));
                }
            }
            // JLabel is itself a Container, so labels are recursed into too.
            if (component instanceof Container) {
                fixChooserLabels(((Container) component).getComponents());
            }
        }
    }

    /**
     * Checks if there are always on top windows.
     * If so, minimizes them and adds them to the list to be restored later.
     * @return A list of all windows that were minimized.
     */
    @Deprecated
    public static ArrayList<Frame> minimizeAlwaysOnTopWindows() {
        Window[] windows = Window.getWindows();
        ArrayList<Frame> frames = new ArrayList<Frame>();
        for (Window window : windows) {
            // if we find such a window, we want to minimize it.
            boolean minimizeForFileChooser = window instanceof DeviceScreenFrame && window.isShowing() && window.isAlwaysOnTop();
            if (minimizeForFileChooser) {
                DeviceScreenFrame frame = (DeviceScreenFrame) window;
                // ICONIFIED is added to the existing state bits, so maximized bits are kept.
                frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
                frames.add(frame);
            }
        }
        return frames;
    }

    /**
     * Marshall through list of frames and restore all items to normal state.
     * @param frames The list of frames to restore.
     */
    public static void restoreWindows(ArrayList<Frame> frames) {
        // now we restore them
        for (Frame frame : frames) {
            // NORMAL replaces the whole state, so a frame that was maximized comes back
            // unmaximized.
            frame.setExtendedState(Frame.NORMAL);
        }
    }

    /**
     * Minimizes (iconifies) all alwaysOnTop windows and restores them when the given {@code chooser}
     * closes.
     * @param chooser the file choose that triggered the minimization
     */
    public static void minimizeUntilChooserCloses(JFileChooser chooser) {
        Window[] windows = Window.getWindows();
        ArrayList<Frame> frames = new ArrayList<Frame>();
        for (Window window : windows) {
            // only showing, always on top windows that are not minimized yet
            boolean minimizeForFileChooser =
                    window instanceof DeviceScreenFrame &&
                            window.isShowing() &&
                            window.isAlwaysOnTop() &&
                            (((DeviceScreenFrame) window).getExtendedState() & Frame.ICONIFIED) == 0;
            // if we find such a window, we want to minimize it.
            if (minimizeForFileChooser) {
                DeviceScreenFrame frame = (DeviceScreenFrame) window;
                frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
                frames.add(frame);
            }
        }
        // Approve and cancel fire actions, while closing the dialog fires this property; each
        // listener restores the frames and removes itself.
        chooser.addActionListener(new ChooserActionListener(frames, chooser));
        chooser.addPropertyChangeListener("JFileChooserDialogIsClosingProperty", new ChooserCloseListener(frames, chooser));
    }
}
