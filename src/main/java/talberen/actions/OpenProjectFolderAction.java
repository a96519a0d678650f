/*
 * Opens the directory of the project returned by getOrCreateProject in the platform file browser
 * through java.awt.Desktop. The action carries a Ctrl+Shift+F shortcut, an F mnemonic and a folder
 * icon, and the shared instance is created when the class loads.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.StudioModel;

import com.experitest.logging.LogFactory;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class OpenProjectFolderAction extends ActionBase {

    /**
     * Instance of this action
     */
    private static OpenProjectFolderAction instance = new OpenProjectFolderAction();

    /**
     * Icon to use for this action
     */
    public final Icon icon;

    /**
     * Constructor
     */
    public OpenProjectFolderAction() {
        super(UiUtils.getString("open.Project.Folder.Action.text"), "OpenProjectFolder");
        putValue(SHORT_DESCRIPTION, text);
        putValue(MNEMONIC_KEY, KeyEvent.VK_F);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        icon = loadIcon("/talberen/resources/folder_window_16_16");
    }

    /**
     * Logger
     */
    private Logger log = LogFactory.getLogger(OpenProjectFolderAction.class);

    /**
     * Get instance of this action
     *
     * @return instance of this action
     */
    public static OpenProjectFolderAction getInstance() {
        return instance;
    }

    /**
     * Show project folder in system file explorer
     */
    @Override
    public final void performAction(ActionEvent e) {
        try {
            // Minimizes always-on-top windows before the browser window opens, which would
            // otherwise stay behind them.
            UiUtils.minimizeAlwaysOnTopWindows();
            Desktop.getDesktop().open(StudioModel.getInstance().getOrCreateProject().directory);
        } catch (IOException e1) {
            // An IOException, for example when no application can open the folder, is only logged
            // with its message; the user sees no dialog.
            log.error(e1.getMessage());
        }
    }
}
