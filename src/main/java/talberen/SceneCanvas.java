/*
 * Shows a scene's screenshot at an adjustable zoom and draws layers over it: the scene dump, the
 * selection tool's overlay, dashed outlines of matched objects and a green auto-detected region.
 * Model events cancel any running SearchTask and reset the selection. Scene changes, and element
 * selections made while the first debug tab is not selected, then start a new SearchTask through
 * the application's task service. Mouse positions become image pixels by subtracting origin and
 * dividing by scale. They then go to the SelectionTool, the popup menus and each registered
 * PanelLayoutListener. The first canvas constructed is kept as a shared instance.
 */
package talberen;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageDocumentListener;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.MatchResult;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.f.CaptureListener;
import com.experitest.image.capture.CaptureOptions;
import com.experitest.image.dump.ImageBuffer;
import com.experitest.recorder.RegionRules;
import com.experitest.utils.ChangeEvent2;
import com.experitest.utils.SystemInfo;

import talberen.actions.ActionBase;
import talberen.actions.ExtractElementAction;
import talberen.actions.ExtractColorAction;
import talberen.actions.ExtractOcrTextAction;
import talberen.app.controller.ApplicationController;
import talberen.app.frame.MainFrame2;
import talberen.model.ModelListener;
import talberen.model.ObjectTableModel;
import talberen.model.Platform;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.application.TaskService;

public final class SceneCanvas extends JPanel implements ImageDocumentListener,
    CaptureListener, ModelListener, KeyListener, MouseListener,
    MouseMotionListener {

    private static AtomicReference<SceneCanvas> instance = new AtomicReference<SceneCanvas>();
	/**
	 * Returns null until some canvas has been constructed; later canvases never replace the stored
	 * one.
	 */
	public final static SceneCanvas getInstance()
	{
		return instance.get();
	}
    /**
     * Panel offset of the image's top-left corner. The same Point object is handed to the
     * selection tool, so both always agree. Size and bounds calculations add each coordinate twice
     * as a margin.
     */
    public final Point origin = new Point(10, 10);
    public SelectionTool selection;
    /**
     * Panel pixels per image pixel; a panel coordinate maps to image pixel (panel - origin) /
     * scale, e.g. x 210 with origin 10 at scale 2.0 gives 100.
     */
    private double scale = 1.0;
    /**
     * Panel point of the last press that landed inside the image; mouseDragged measures the drag
     * size from it, and it is never reset to null afterwards.
     */
    private Point pressPoint = null;
    /**
     * True when the latest press used a button other than button 1, so the drags and release that
     * follow leave the selection alone.
     */
    private boolean nonLeftPress = false;
    public PropertiesDialog propertiesDialog = null;
    private boolean shiftDown = false;
    /**
     * Match results outlined in paint; a selection reset replaces the list with a new empty one
     * instead of clearing it in place.
     */
    ArrayList<MatchResult> selectedObjects = new ArrayList<MatchResult>();
    public BufferedImage image = null;
    Scene scene = null;
    /**
     * Resized copy of image built by setScale; painting and press hit-testing use it, while hover
     * and drag read pixels from the unscaled image.
     */
    private BufferedImage scaledImage = null;
    /**
     * Image document set by onImageChanged and handed to every SearchTask this canvas starts.
     */
    ImageDocument filter = null;
    /**
     * Search started most recently; cancelTask sets its stop flag and forgets it.
     */
    private SearchTask currentTask = null;
    private JPopupMenu popupMenu = new JPopupMenu();
    private JPopupMenu objectPopupMenu = new JPopupMenu();
    private JMenuItem propertiesItem = new JMenuItem();
    private JMenuItem copyItem = new JMenuItem();
    private JMenuItem cutItem = new JMenuItem();
    private JMenuItem pasteItem = new JMenuItem();
    private JMenuItem deleteItem = new JMenuItem();
    private JMenuItem secondPasteItem = new JMenuItem();
    private JMenuItem secondDeleteItem = new JMenuItem();
    private JMenuItem doneItem = new JMenuItem();
    /**
     * Chooses the background popup: true gives a single Done item, false the three extract
     * actions.
     */
    private boolean inDialog = false;
    JDialog ownerDialog = null;
    public ArrayList<PanelLayoutListener> listeners = new ArrayList<PanelLayoutListener>();
    private Color selectColor = Color.red;
    /**
     * Auto-detected region in image pixels, found on hover and enlarged with Shift plus arrow
     * keys; it is drawn only while the selection tool is neither moving nor creating.
     */
    public Rectangle selectedRect = null;
    /**
     * When true, mouseMoved returns at once, so hovering neither updates the selection nor
     * notifies listeners.
     */
    boolean ignoreMoves = false;
    /**
     * ARGB colour under the last in-image press, read from the scaled image with alpha forced to
     * opaque; -1 until such a press.
     */
    public int pickedColor = -1;

    public SceneCanvas() {
        this(false, null);
    }

    public SceneCanvas(boolean inDialog, JDialog ownerDialog) {
        this.ownerDialog = ownerDialog;
        this.inDialog = inDialog;
        ready = false;
        setBackground(new Color(0xBDC1C5));
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        addHierarchyBoundsListener(new AncestorBoundsListener(this));
        getBorder();
        // The tool receives the canvas's own origin Point, not a copy, so both draw from the same
        // offset.
        selection = new SelectionTool(this);
        SelectionTool sel = selection;
        sel.origin = origin;
        scale = 1.0;
        // The object popup built below offers the three extract actions in either mode; only the
        // background popup differs.
        if (!inDialog) {
            copyItem.setAction(ExtractElementAction.getInstance());
            secondPasteItem.setAction(ExtractColorAction.getInstance());
            pasteItem.setAction(ExtractOcrTextAction.getInstance());
            popupMenu.add(copyItem);
            popupMenu.add(pasteItem);
            popupMenu.add(secondPasteItem);
            popupMenu.addPopupMenuListener(new PopupVisibilityListener(this));
        } else {
            doneItem.setText(UiUtils.getString("scenesPanel.DoneMenu.text"));
            doneItem.addActionListener(new SceneCanvasDoneListener(this));
            popupMenu.add(doneItem);
        }
        propertiesItem.setText(UiUtils.getString("scenesPanel.OpenProperties.Menu.text"));
        propertiesItem.setIcon(ActionBase.loadIcon("/talberen/resources/ico_spy"));
        propertiesItem.addActionListener(new RefreshActionListener(this));
        objectPopupMenu.add(propertiesItem);
        // extractItem is declared further down, but field initializers run before the constructor
        // body, so it already exists here.
        extractItem.addActionListener(new SearchActionListener(this));
        extractItem.setText(UiUtils.getString("scenesPanel.ExtractObject.Menu.text"));
        extractItem.setIcon(ActionBase.loadIcon("/talberen/resources/ico_native_app"));
        objectPopupMenu.add(extractItem);
        // Items in both menus share the same action singletons, so enabling or disabling an action
        // changes both menus together.
        cutItem.setAction(ExtractElementAction.getInstance());
        secondDeleteItem.setAction(ExtractColorAction.getInstance());
        deleteItem.setAction(ExtractOcrTextAction.getInstance());
        objectPopupMenu.add(cutItem);
        objectPopupMenu.add(deleteItem);
        objectPopupMenu.add(secondDeleteItem);

        try {
            // The setting is read as "r,g,b", e.g. "0,255,0" gives green. Any other number of
            // parts keeps red, and a non-numeric or out-of-range part throws and is caught below.
            String val = StudioModel.getInstance().getSetting("select.color");
            if (val != null) {
                String[] vals = val.split(",");
                if (vals.length == 3) {
                    selectColor = new Color(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]));
                }
            }
        } catch (Exception e) {
            // an invalid setting keeps the default color
        }
        // the first canvas created becomes the shared instance
        if (SceneCanvas.getInstance() == null) {
            instance.set(this);
        }
    }

    /**
     * True only while a dialog exists and is on screen; a dialog that is hidden or was never
     * created counts as closed.
     */
    public boolean isPropertiesShowing() {
        if (propertiesDialog != null && propertiesDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Shows an error and returns false when a properties dialog is already showing. It is
     * synchronized on this canvas, the same lock refresh holds while calling it.
     */
    public synchronized boolean checkPropertiesNotOpen() {
        if (isPropertiesShowing()) {
            MessageDialogs.showError(UiUtils.getString("scenesPanel.PropertiesDialog.error.alreadyOpen.message"),
                UiUtils.getString("scenesPanel.PropertiesDialog.error.alreadyOpen.title"));
            return false;
        }
        return true;
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D graphics2D = (Graphics2D) g;
        // Without an image only the background is painted. Otherwise the layers go in order:
        // screenshot, selection overlay, scene dump, match outlines and detected region.
        if (image != null) {
            // The scaled copy is drawn at origin at its own size, with transparent pixels filled
            // white.
            graphics2D.drawImage(scaledImage, origin.x, origin.y,
                origin.x + scaledImage.getWidth(), origin.y
                    + scaledImage.getHeight(), 0, 0,
                scaledImage.getWidth(), scaledImage.getHeight(),
                Color.white, null);
            selection.paint(g, new Point(0, 0));
            if (scene != null &&
                scene.dump != null) {
                scene.dump.paint(
                    graphics2D,
                    scale, false,
                    new Rectangle(image.getWidth(), image.getHeight()),
                    origin.x,
                    origin.y);
            }
            // Dash pattern grows with zoom: line width and miter limit equal scale, and each dash
            // and gap is twice scale long, so outlines keep their size relative to image pixels.
            graphics2D.setStroke(new BasicStroke((float)(1.0 * scale), 0, 2, (float)(1.0 * scale), new float[]{(float)(2.0 * scale)}, 0));
            graphics2D.setColor(Color.red);
            // XOR drawing keeps outlines visible on any background; setPaintMode below restores
            // normal drawing before the green rectangle.
            graphics2D.setXORMode(Color.white);
            for (int i = 0; i < selectedObjects.size(); i++) {
                graphics2D.setColor(selectColor);
                MatchResult elem = selectedObjects.get(i);
                // The outline sits one panel pixel outside the element. For example, bounds x 50
                // and width 20 at scale 2 with origin 10 give x 109 and width 42.
                graphics2D.drawRect((int) (origin.x + elem.bounds.x * scale - 1),
                    (int) (origin.y + elem.bounds.y * scale - 1),
                    (int) (elem.bounds.width * scale + 1 + scale / 2.0),
                    (int) (elem.bounds.height * scale + 1 + scale / 2.0));
            }
            graphics2D.setPaintMode();

            if (selectedRect != null && selection.state != SelectionState.MOVING &&
                selection.state != SelectionState.CREATING) {
                graphics2D.setColor(Color.green);
                graphics2D.setStroke(new BasicStroke(2));
                // Offset by half a scale step; e.g. x 50 at scale 2 with origin 10 gives x 111.
                graphics2D.drawRect((int) (origin.x + selectedRect.x * scale + scale / 2.0),
                    (int) (origin.y + selectedRect.y * scale + scale / 2.0),
                    (int) (selectedRect.width * scale),
                    (int) (selectedRect.height * scale));
            }
        }
    }

    @Override
	public final Dimension getPreferredSize() {
        // Without an image a fixed 100x100 size is reported. Otherwise the size is the scaled
        // image plus an origin-sized margin on both sides, e.g. 800 wide with origin 10 gives 820.
        if (image == null) {
            return new Dimension(100, 100);
        }
        return new Dimension((origin.x << 1) + scaledImage.getWidth(),
            (origin.y << 1) + scaledImage.getHeight());
    }

    /**
     * Unlike clearSelection, it also passes the current scale to the selection tool and repaints.
     */
    private void resetSelection() {
        selectedObjects = new ArrayList<MatchResult>();
        selection.reset();
        SelectionTool sel = selection;
        sel.scale = scale;
        repaint();
    }

    @Override
	public final void mouseClicked(MouseEvent e) {
        // Clicks matter only when the scene has a dump; the panel position relative to origin and
        // the current scale are passed to the dump.
        if (hasFilter) {
            ImageBuffer filter = getFilter();
            int x = e.getX() - origin.x;
            int y = e.getY() - origin.y;
            double eScale = scale;
            Dimension origSize =
                scene.platform != Platform.ANDROID ?
                    new Dimension(scene.width, scene.height) :
                    new Dimension(scene.width, scene.height);
            filter.clickAt(x, y, eScale);
        }
    }
    /**
     * Recomputed on each scene change as whether the scene has a dump. It picks the popup menu and
     * gates clicks and dump properties in refresh.
     */
    boolean hasFilter = false;

    @Override
	public final void mouseEntered(MouseEvent e) {
    }

    @Override
	public final void mouseExited(MouseEvent e) {
    }

    @Override
	public final void mousePressed(MouseEvent e) {
        // Recorded before the hit test, so even a press outside the image decides whether later
        // drags and the release are ignored.
        if (e.getButton() != MouseEvent.BUTTON1) {
            nonLeftPress = true;
        } else {
            nonLeftPress = false;
        }
        // A press outside the scaled image does nothing more: no colour pick, no popup, no
        // selection.
        if (!ImageUtils.contains(scaledImage, new Point(e.getX()
            - origin.x, e.getY() - origin.y))) {
            return;
        }
        pressPoint = e.getPoint();
        pickedColor = scaledImage.getRGB(e.getX() - origin.x,
            e.getY() - origin.y) | 0xFF000000;
        // The popup is tried on press and again on release because platforms differ in which of
        // the two is the popup trigger.
        showPopup(e);
        if (e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        // When the selection tool accepts the press, its size is capped at 1500x1500 and focus is
        // requested, so Shift and arrow keys reach keyPressed.
        if (selection.pressAt(e.getPoint())) {
            selection.setMaxSize(1500, 1500);
            requestFocusInWindow();
            repaint();
        }
    }

    @Override
	public final void mouseReleased(MouseEvent e) {
        showPopup(e);
        if (e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        // The release is forwarded only when the press was also with button 1; the flag is then
        // cleared for the next press.
        if (!nonLeftPress && selection.releaseAt(e.getPoint())) {
            repaint();
        }
        nonLeftPress = false;
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // When a scene dump is present, the object menu (properties, extract) replaces the
            // background menu.
            if (hasFilter) {
                objectPopupMenu.show(e.getComponent(), e.getX(), e.getY());
            } else {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    @Override
	public final void mouseMoved(MouseEvent e) {
        if (ignoreMoves) {
            return;
        }
        if (selection.hoverAt(e.getPoint())) {
            repaint();
        }
        // White is reported whenever the pointer is outside the image or the pixel read fails.
        int rgb = 0xFFFFFF;
        // Converted to image pixels; e.g. x 60 with origin 10 at scale 0.5 gives 100.
        Point p = new Point((int) ((e.getX() - origin.x) / scale),
            (int) ((e.getY() - origin.y) / scale));
        if (ImageUtils.contains(image, p)) {
            // The scene is read without a null check, so an image is expected only alongside a
            // scene, as onSceneChanged sets them.
            Platform platform = scene.platform;
            int w = scene.width;
            int h = scene.height;
            RegionRules rule = RegionRules.forPlatform(platform);
            try {
                rgb = image.getRGB(p.x, p.y) & 0xFFFFFF;
            } catch (Exception e2) {
                ErrorLogger.getInstance().logException(e2);
            }

            // The search starts from a regionSize square at the pointer and runs only when that
            // square lies wholly inside the image; a failed search keeps the previous
            // selectedRect.
            if (p.x + rule.regionSize < image.getWidth() && p.y + rule.regionSize < image.getHeight()) {
                ImageRegionFinder finder = new ImageRegionFinder(image, new Rectangle(p.x, p.y, rule.regionSize, rule.regionSize),
                    rule.edgeThreshold, rule.minRegionSize, rule.maxRegionSize, rule.regionMargin);
                if (finder.findRegion(true)) {
                    selectedRect = finder.getBounds();
                    repaint();
                }
            }
        } else {
            // Leaving the image drops the detected region, but no repaint is requested here.
            selectedRect = null;
        }
        Dimension size = null;
        if (scene != null &&
            scene.getImage() != null) {
            size = new Dimension(scene.getImage().getWidth(),
                scene.getImage().getHeight());
        }
        // Listeners get the image position, no drag size, the colour, a false drag flag and the
        // scene image's full size, or null when there is none.
        for (PanelLayoutListener listener : listeners) {
            listener.setBounds((int) p.getX(),
                (int) p.getY(), null, rgb, false, size);
        }
    }

    @Override
	public final void mouseDragged(MouseEvent e) {
        // Drags that began with a button other than button 1 are ignored entirely.
        if (nonLeftPress) {
            return;
        }

        if (selection.dragTo(e.getPoint())) {
            repaint();
        }

        // Listeners hear of drags only once a press inside the image has set pressPoint. The drag
        // size is the press-to-pointer distance in image pixels, e.g. 40 panel pixels at scale 2
        // gives 20.
        if (e != null && pressPoint != null) {
            Dimension size = null;
            int rgb = 0xFFFFFF;
            Point p = new Point((int) ((e.getX() - origin.x) / scale),
                (int) ((e.getY() - origin.y) / scale));
            if (ImageUtils.contains(image, p)) {
                rgb = image.getRGB(p.x, p.y) & 0xFFFFFF;
            }
            if (scene != null &&
                scene.getImage() != null) {
                size = new Dimension(scene.getImage().getWidth(),
                    scene.getImage().getHeight());
            }
            for (PanelLayoutListener listener : listeners) {
                listener.setBounds((int) p.getX(),
                    (int) p.getY(), new Dimension((int) (Math.abs(pressPoint.x - e.getX()) / scale),
                    (int) (Math.abs(pressPoint.y - e.getY()) / scale)), rgb, true, size);
            }
        }
    }

    /**
     * Leaves the tool's scale and the display unchanged; callers repaint when needed.
     */
    private void clearSelection() {
        selectedObjects = new ArrayList<MatchResult>();
        selection.reset();
    }

    @Override
	public final void onProjectChanged(Project project, ChangeEvent2 event) {
        cancelTask();
        clearSelection();
    }

    /**
     * Only marks the task to stop and drops the reference; nothing waits for the task to finish.
     */
    private void cancelTask() {
        if (currentTask != null) {
            currentTask.stop = true;
            currentTask = null;
        }
    }

    @Override
	public final synchronized void onSceneChanged(Scene newScene) {
        cancelTask();
        clearSelection();
        scene = newScene;
        // Both object-menu items are enabled for any scene and disabled again below when the scene
        // is null.
        extractItem.setEnabled(true);
        propertiesItem.setEnabled(true);
        // A null scene clears the image and resets zoom to 1.0, so paint draws only the
        // background.
        if (newScene == null) {
            image = null;
            scaledImage = image;
            scale = 1.0;
            extractItem.setEnabled(false);
            propertiesItem.setEnabled(false);
        } else {
            switch (scene.platform) {
            case ANDROID:
                Platform platform = Platform.ANDROID;
                break;
            case BB:
                Platform platform2 = Platform.BB;
                break;
            case IPHONE:
                Platform platform3 = Platform.IPHONE;
                break;
            case WINDOWS_PHONE:
                Platform platform4 = Platform.WINDOWS_PHONE;
                break;
            }
            // Must follow the scene assignment, since getFilter reads the new scene's dump.
            hasFilter = getFilter() != null;
            image = newScene.getImage();
            scaledImage = image;
            // The scene's own stored zoom is restored. setScale rebuilds scaledImage and writes
            // the value back to SceneManager's current scene.
            scale = newScene.scale;
            setScale(scale);
            // A scene without an image is reported on standard error. setBounds then throws
            // NullPointerException, which is rethrown to the caller.
            if (image == null) {
                System.err.println("Current scene is null !!!");
            }
            try {
                setBounds(new Rectangle(0, 0, (origin.x << 1) + image.getWidth(),
                    (origin.y << 1) + image.getHeight()));
            } catch (NullPointerException e1) {
                throw e1;
            }
        }
        // With both a document and an image, ImageDocument.update is called; any exception it
        // throws is ignored.
        if (filter != null) {
            if (image != null) {
                try {
                    new Rectangle(0, 0, image.getWidth(), image.getHeight());
                    ImageDocument.update();
                } catch (Exception e2) {
                }
            }
        }
        repaint();
        ApplicationController.getInstance().getFrame();
        MainFrame2.isDefaultLayout();
        // A new search starts every time: with the items of the object selected in the table, or
        // with an empty array when nothing is selected.
        if (ObjectTableModel.getInstance().getSelectedObject() != null) {
            currentTask = new SearchTask(this, filter, (ImageItem[]) ObjectTableModel.
                getInstance().getSelectedObject().getItems().
                toArray(new ImageItem[0]));
        } else {
            ArrayList<ImageItem> emptilist = new ArrayList<ImageItem>();
            currentTask = new SearchTask(this, filter, emptilist.toArray(new ImageItem[0]));
        }
        // The task runs through the application framework's TaskService and becomes the monitor's
        // foreground task, replacing the one cancelled above.
        ApplicationContext appContext = Application.getInstance().getContext();
        TaskMonitor taskMonitor = appContext.getTaskMonitor();
        TaskService taskService = appContext.getTaskService();
        taskService.execute(currentTask);
        taskMonitor.setForegroundTask(currentTask);
    }

    @Override
	public final void onImageChanged(ImageDocument imageData) {
        // Unlike a scene change, a new image document stops the search and resets the selection
        // but starts no new search.
        cancelTask();
        resetSelection();
        filter = imageData;
        if (image != null) {
            if (filter != null) {
                try {
                    new Rectangle(0, 0, image.getWidth(), image.getHeight());
                    ImageDocument.update();
                } catch (Exception e1) {
                }
            }
        }
        repaint();
    }

    @Override
	public final void onSelectionChanged(ImageElement[] selection) {
        cancelTask();
        // The reset goes to the main frame's canvasPanel, not to this object.
        ApplicationController.getInstance().getFrame().canvasPanel.resetSelection();
        MainFrame2 frame = ApplicationController.getInstance().getFrame();
        // While the first tab of testDebugTabs is selected, the search is only cancelled.
        if (frame.testDebugTabs.getSelectedIndex() == 0) {
            return;
        }
        // The items of every selected element are merged into one search; a null or empty
        // selection only cancels.
        if (selection != null && selection.length > 0) {
            ArrayList<ImageItem> list =
                new ArrayList<ImageItem>();
            for (ImageElement element : selection) {
                list.addAll(element.getItems());
            }
            currentTask = new SearchTask(this, filter, list.toArray(new ImageItem[0]));
            ApplicationContext appContext = Application.getInstance().getContext();
            TaskMonitor taskMonitor = appContext.getTaskMonitor();
            TaskService taskService = appContext.getTaskService();
            taskService.execute(currentTask);
            taskMonitor.setForegroundTask(currentTask);
        }
    }

    @Override
	public final void onImageUpdated(ImageDocument imageData) {
        // Handled the same as a replacement of the image document.
        onImageChanged(imageData);
    }

    @Override
	public final void keyPressed(KeyEvent e) {
        // With Shift held, each arrow key grows the detected region by 3 image pixels on one side:
        // right widens it, left moves the left edge outward, down extends the bottom, up moves the
        // top edge upward.
        if (shiftDown && selectedRect != null) {
            int plust = 3;
            int xdel = 0;
            int ydel = 0;
            int tdel = 0;
            int ldel = 0;
            if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                tdel = plust;
            } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                ldel = -plust;
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                ydel = plust;
            } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                xdel = -plust;
            } else {
                return;
            }

            selectedRect.width += tdel;
            selectedRect.height += ydel;
            selectedRect.x += ldel;
            selectedRect.width -= ldel;
            selectedRect.y += xdel;
            selectedRect.height -= xdel;

            // The grown rectangle is refitted with the opposite flag to hover. If no region is
            // found, every change is undone and no repaint happens.
            ImageRegionFinder finder = new ImageRegionFinder(image, selectedRect);
            if (finder.findRegion(false)) {
                selectedRect = finder.getBounds();
                repaint();
            } else {
                selectedRect.width -= tdel;
                selectedRect.height -= ydel;
                selectedRect.x -= ldel;
                selectedRect.width += ldel;
                selectedRect.y -= xdel;
                selectedRect.height += xdel;
            }
        }
        // The flag is set after the resize check, so the Shift press itself never resizes
        // anything.
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            shiftDown = true;
        }
    }

    @Override
	public final void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            shiftDown = false;
        }
    }

    @Override
	public final void keyTyped(KeyEvent e) {
    }

    /**
     * With no image, only this canvas and the current scene record the new zoom. Otherwise the
     * scaled copy, panel bounds and selection tool are also updated.
     */
    public final void setScale(double newScale) {
        scale = newScale;
        Scene sc = SceneManager.getInstance().getCurrentScene();
        if (sc != null) {
            sc.scale = newScale;
        }

        if (image == null) {
            return;
        }

        if (scaledImage != null) {
            // The previous copy's cached resources are released; right after a scene change that
            // copy is image itself.
            scaledImage.flush();
        }
        // Sizes are truncated, e.g. 1080 x 0.5 gives 540. Bilinear filtering is used when
        // shrinking, nearest neighbour at 1.0 or larger so enlarged pixels stay sharp.
        int width = (int) (image.getWidth() * newScale);
        int height = (int) (image.getHeight() * newScale);
        Object hint = newScale < 1 ? RenderingHints.VALUE_INTERPOLATION_BILINEAR
            : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        scaledImage = UiUtils.scaleImage(image, width, height, hint, false);
        setBounds(new Rectangle(0, 0, (origin.x << 1) + scaledImage.getWidth(),
            (origin.y << 1) + scaledImage.getHeight()));
        SelectionTool sel = selection;
        sel.scale = newScale;
        repaint();
    }

    /**
     * Picks the largest zoom at which the image plus margins fits inside the grandparent's bounds.
     * For example, 820x620 bounds with origin 10 and an 800x1200 image give min(1.0, 0.5) = 0.5; a
     * parent and grandparent must exist.
     */
    public final void fitToWindow() {
        if (image == null) {
            return;
        }
        Rectangle bounds = getParent().getParent().getBounds();
        double widthScale = (bounds.getWidth() - (origin.x << 1))
            / image.getWidth();
        double heightScale = (bounds.getHeight() - (origin.y << 1))
            / image.getHeight();
        double newScale = Math.min(widthScale, heightScale);
        setScale(newScale);
    }

    @Override
	public final boolean onClosing(boolean doSave) {
        return true;
    }

    @Override
	public final void onStatus(String status) {
    }
    private JMenuItem extractItem = new JMenuItem();

	/**
	 * Both capture repaint callbacks only request a repaint; the options are not read.
	 */
	public final void onRepaintEventE(CaptureOptions options)
    {
        this.repaint();
    }

	public final void onRepaintEventF(CaptureOptions options)
    {
        this.repaint();
    }

    /**
     * Returns null when no scene is set; otherwise returns the scene's dump, which may itself be
     * null.
     */
    final ImageBuffer getFilter() {
        if (scene == null) {
            return null;
        }
        return scene.dump;
    }

    public final Scene getScene() {
        return scene;
    }
    public boolean ready;

    // Opens the modal properties dialog for the current scene's dump.
    final void refresh() {
        ImageBuffer dump;
        // The open check and the dialog creation run together under this canvas's lock; showing
        // the dialog happens later, outside the lock.
        synchronized (this) {
            if (!checkPropertiesNotOpen()) {
                return;
            }
            dump = getFilter();
            propertiesDialog = new PropertiesDialog(TalbeRenApp.getApp().getMainFrame(), dump, null, this);
        }
        // Only when the scene has a dump is the dialog wired to it: the dialog and this canvas are
        // stored as dump properties, and the dialog gets the dump's model.
        if (hasFilter && propertiesDialog != null) {
            dump.putProperty("dailog", propertiesDialog);
            dump.putProperty("panel", this);
            propertiesDialog.setModel(dump.getModel());
        }
        propertiesDialog.setLocationRelativeTo(TalbeRenApp.getApp().getMainFrame());
        // The close adapter is given this canvas and the dump.
        propertiesDialog.addWindowListener(new PropertiesDialogCloseAdapter(this, dump));
        // Because the dialog is modal, setVisible below blocks the caller until the dialog closes.
        propertiesDialog.setModal(true);
        if (SystemInfo.useAlwaysOnTop()) {
            propertiesDialog.setAlwaysOnTop(true);
        }
        propertiesDialog.setVisible(true);
    }
}
