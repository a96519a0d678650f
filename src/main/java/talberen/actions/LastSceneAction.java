/*
 * Jumps to the last scene through SceneManager. The action starts disabled, and after each scene
 * change it is enabled only while SceneManager reports a next scene.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.Scene;
import talberen.model.SceneManager;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Go to the last scene
 */
public final class LastSceneAction extends ActionBase {
    
    private static LastSceneAction instance;
    
    public static LastSceneAction getInstance() {
        return instance;
    }
    
    private LastSceneAction() {
        super(UiUtils.getString("go.To.Last.Scene.Action.text"), 
                "LastSceneAction");
        
        putValue(Action.SHORT_DESCRIPTION, text);
        setEnabled(false);
    }
    
    @Override
    public final void performAction(ActionEvent anEvent) {
        SceneManager.getInstance().goToLast();
    }
    
    @Override
    public final void onSceneChanged(Scene aScene) {
        setEnabled(SceneManager.getInstance().hasNext());
    }
    
    static {
        // Builds the single instance when the class is loaded, so getInstance never returns a
        // different one.
        instance = new LastSceneAction();
    }
}
