/*
 * Holds application-wide objects behind a lazily created shared instance: the menu and popup
 * managers built in the constructor, a look-and-feel setup and a title string set from outside,
 * and the main frame. The frame is chosen from the manual and old-UI mode flags by
 * loadApplicationFrame, and getFrame returns null until that method has run.
 */
package talberen.app.controller;

import talberen.TalbeRenApp;
import talberen.app.controller.manager.MenuManager;
import talberen.app.controller.manager.PopupManager;
import talberen.app.frame.MainFrame;
import talberen.app.frame.MainFrame2;
import talberen.app.main.MainWindow;
import talberen.lookandfeel.LookAndFeelSetup;

public final class ApplicationController {

    private MenuManager menuManager = null;
    private PopupManager popupManager = null;
    private LookAndFeelSetup lookAndFeelManager = null;
    private String fixTitle = null;

    public String getFixTitle() {
		return fixTitle;
	}

	public void setFixTitle(String fixTitle) {
		this.fixTitle = fixTitle;
	}

	private static ApplicationController controller = null;

    MainFrame2 frame;

    public LookAndFeelSetup getLookAndFeelManager() {
        return lookAndFeelManager;
    }

    public void setLookAndFeelManager(LookAndFeelSetup lookAndFeelManager) {
        this.lookAndFeelManager = lookAndFeelManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public void setMenuManager(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public PopupManager getPopupManager() {
        return popupManager;
    }

    public void setPopupManager(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    /**
     * Manual mode with old UI gives MainFrame, manual mode without it gives MainWindow, and any
     * other case gives MainFrame2; both other types are stored in the MainFrame2 field, so both
     * are subtypes of it.
     */
    public synchronized void loadApplicationFrame() {
        if (TalbeRenApp.manualMode) {
            if (TalbeRenApp.oldUiMode) {
                frame = new MainFrame();
            } else {
                frame = new MainWindow();
            }
        } else {
            frame = new MainFrame2();
        }
    }

    public synchronized void loadApplicationData() {

    }

    private synchronized void start() {
        try {
            // An exception while building either manager is swallowed, leaving that field and any
            // later one null.
            menuManager = new MenuManager();
            popupManager = new PopupManager();
        } catch (Exception e) {
        }

    }

    /**
     * Delegates only to the static LookAndFeelSetup.close, not to the stored lookAndFeelManager.
     */
    public void close() {
        LookAndFeelSetup.close();

    }

    public static void main(String... args) {

    }

    //singleton implementation
    public static ApplicationController getInstance() {
        // The first call creates the instance, whose constructor builds the managers, and later
        // calls return that same instance.
        return (controller == null) ? controller = new ApplicationController() : controller;
    }

    /**
     * @return the frame
     */
    public MainFrame2 getFrame() {
        return frame;
    }

    public ApplicationController() {
        start();
    }
}
