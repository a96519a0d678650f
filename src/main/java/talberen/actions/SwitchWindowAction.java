/*
 * Lets the user pick an application window name through a SwitchWindowDialog and stores it as the
 * current project's application name. After each run, the picked text and whether the dialog was
 * cancelled stay in the public fields. The text "clipboard" is recorded there but not saved to the
 * project.
 */
package talberen.actions;

import talberen.SwitchWindowDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.StudioModel;
import talberen.UiUtils;

import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTextField;

/**
 * Switch window action. Gives possibility to change application name.
 */
public final class SwitchWindowAction extends ActionBase {
    
    private static SwitchWindowAction instance;
    public boolean cancelled = false;
    public String selectedWindow = null;
    
    private SwitchWindowAction() {
        super(UiUtils.getString("switch.Window.Action.text"), 
                "SwitchWindowAction");
        
        putValue(Action.SHORT_DESCRIPTION, text);
        putValue(Action.LONG_DESCRIPTION, text);
    }
    
    public static SwitchWindowAction getInstance() {
        return instance;
    }
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        // Reset first, so a cancelled run leaves selectedWindow null.
        selectedWindow = null;
        SwitchWindowDialog dialog = new SwitchWindowDialog(
                ApplicationController.getInstance().getFrame(), true);
        dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        dialog.setVisible(true);
        this.cancelled = false;
        if (!dialog.isCancelled()) {
            // The choice is the text in the combo box's editor, so a typed name counts as well as
            // one picked from the list.
            selectedWindow =
                    ((JTextField)dialog.windowCombo.getEditor().
                    getEditorComponent()).getText();
            if ("clipboard".equals(selectedWindow)) return;
            Project project = StudioModel.getInstance().getOrCreateProject();
            // The name goes into the project's settings, and the project is then passed to the
            // main frame through onModelChanged.
            project.applicationName = selectedWindow;
            StudioModel.getInstance().getOrCreateProject().saveSettings();
            ApplicationController.getInstance().getFrame().
                    onModelChanged(StudioModel.getInstance().getOrCreateProject());
        } else {
            this.cancelled = true;
        }
    }
    
    @Override
    public final void onProjectChanged(Project aProject, ChangeEvent2 anEvent) {
        // Any project change enables the action; nothing in this class disables it.
        setEnabled(true);
    }
    
    static {
        instance = new SwitchWindowAction();
    }
}
