/*
 * Deletes the current scene after the user picks the first option of a confirmation dialog. The
 * action is enabled only while SceneManager holds at least one scene, which is rechecked on every
 * scene change.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.SceneManager;
import talberen.model.Scene;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class DeleteSceneAction extends ActionBase {
	
	private static DeleteSceneAction instance = new DeleteSceneAction();
	private DeleteSceneAction() {
		super(UiUtils.getString("delete.Scene.Action.text"),"DeleteSceneAction");
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.ALT_MASK));
		setEnabled(false);
	}
	
	/**
	 * Gets the single instance of DeleteSceneAction.
	 * 
	 * @return single instance of DeleteSceneAction
	 */
	public static DeleteSceneAction getInstance(){
		return instance;
	}

	/* (non-Javadoc)
	 * @see talberen.actions.ActionBase#performAction(java.awt.event.ActionEvent)
	 */
	@Override
	public final void performAction(ActionEvent evt) {
		int answer = MessageDialogs.askConfirmWithOptions(UiUtils.getString("delete.Scene.Dialog.message"), 
				UiUtils.getString("delete.Scene.Dialog.title"), 2);
		// Answer 0 is the first option; any other answer keeps the scene.
		if(answer == 0){
			SceneManager.getInstance().deleteCurrentScene();
		}
	}

	/* (non-Javadoc)
	 * @see talberen.model.ModelListener#onSceneChanged(talberen.model.Scene)
	 */
	@Override
	public final void onSceneChanged(Scene scene) {
		// The scene argument is ignored; counting scenes keeps the action enabled whenever any
		// scene remains, including after a deletion that leaves others.
		this.setEnabled(SceneManager.getInstance().size() != 0);
	}

}
