/*
 * Jumps to the scene at index 0 through the shared SceneManager. The action is enabled only while
 * SceneManager reports a previous scene, and this is re-checked on every scene change.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.Scene;
import talberen.model.SceneManager;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class FirstSceneAction extends ActionBase {

	private static FirstSceneAction instance=new FirstSceneAction();
	
	public static FirstSceneAction getInstance(){
		return instance;
	}
	/**
	 * Constructor
	 */
	private FirstSceneAction() {
		super(UiUtils.getString("go.To.First.Scene.Action.text"),"FirstSceneAction");

		putValue(Action.SHORT_DESCRIPTION, text);
		 // Stays disabled until the first onSceneChanged call.
		 setEnabled(false);
	}

	@Override
	public final void performAction(ActionEvent ev) {
		SceneManager sm = SceneManager.getInstance();
		sm.selectScene(0);
	}
	@Override
	public void onSceneChanged(Scene newScene) {
		setEnabled(SceneManager.getInstance().hasPrevious());
	}

}
