/*
 * Saves every zone through ZoneComboBoxModel.saveAll and then disables itself. It is enabled only
 * while the latest changed or updated image is non-null and marked changed, and any project change
 * disables it.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.Project;
import talberen.model.ZoneComboBoxModel;

import com.experitest.image.ImageDocument;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Saves all zones.
 */
public final class SaveZoneAction extends ActionBase {
    
    private static SaveZoneAction instance;
    
    private SaveZoneAction() {
        super(UiUtils.getString("save.Zone.Action.text"), 
                "SaveZoneAction");
        
        putValue(Action.SHORT_DESCRIPTION, text);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));        
        putValue(Action.ACCELERATOR_KEY, 
                KeyStroke.getKeyStroke(KeyEvent.VK_S, 
                InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        setEnabled(false);
    }
    
    public static SaveZoneAction getInstance() {
        return instance;
    }
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        // After saving, the action stays off until an image change or update event reports an
        // image marked changed.
        ZoneComboBoxModel.getInstance().saveAll();        
        setEnabled(false);
    }
    
    @Override
    public final void onProjectChanged(Project aProject, ChangeEvent2 anEvent) {
        setEnabled(false);
    }
    
    @Override
    public final void onImageChanged(ImageDocument anImage) {
        // Changed and updated events use the same test, so saving becomes available as soon as
        // either one reports an image with unsaved changes. A null image disables the action.
        if (anImage != null && anImage.isChanged()) {
            setEnabled(true);
        }
        else {
            setEnabled(false);
        }
    }
    
    @Override
    public final void onImageUpdated(ImageDocument anImage) {
        if (anImage != null && anImage.isChanged()) {
            setEnabled(true);
        }
        else {
            setEnabled(false);
        }
    }
    
    static {
        instance = new SaveZoneAction();
    }
}
