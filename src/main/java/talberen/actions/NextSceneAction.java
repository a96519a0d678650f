package talberen.actions;

import talberen.UiUtils;
import talberen.model.Scene;
import talberen.model.SceneManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Move to next action
 */
public final class NextSceneAction extends ActionBase {
	/**
	 * we use singleton instance of this class
	 */
	private static NextSceneAction instance = new NextSceneAction();

	/**
	 * Get instance of this action
	 * @return instance of this action
	 */
	public static NextSceneAction getInstance() {
		return instance;
	}
	
	/**
	 * Constructor
	 */
	private NextSceneAction() {
		super(UiUtils.getString("next.Scene.Action.text"), "NextSceneAction");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, KeyEvent.VK_N);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.ALT_MASK));
		// The action starts disabled and is only enabled by onSceneChanged.
		setEnabled(false);
	}
	
	/**
	 * Move to next action in scene
	 */
	@Override
	public final void performAction(ActionEvent e) {
		SceneManager.getInstance().next();
	}

	/** 
	 * Enable this action depending if current scene step have next or not
	 */
	@Override
	public final void onSceneChanged(Scene scene) {
		// This is rechecked on every scene change, so the action is disabled once the current step
		// has no following step.
		setEnabled(SceneManager.getInstance().hasNext());
	}
}
