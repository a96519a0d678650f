/*
 * Singleton action that moves SceneManager back one scene, bound to Alt+P with mnemonic R. Each
 * scene change re-evaluates whether it is enabled, using SceneManager's hasPrevious.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.model.Scene;
import talberen.model.SceneManager;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class PreviousSceneAction extends ActionBase
{
	private static PreviousSceneAction instance = new PreviousSceneAction();
	
	
	public static PreviousSceneAction getInstance()
	{		
		return instance;
	}

	
	private PreviousSceneAction() 
	{
		super(UiUtils.getString("previous.Scene.Action.text"), "PreviousSceneAction");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK));
		
		// Disabled until the first onSceneChanged call reports a previous scene.
		setEnabled(false);
	}
	

	@Override
	public final void performAction(ActionEvent e) 
	{
		SceneManager.getInstance().goPrevious();
	}
	
	@Override
	public final void onSceneChanged(Scene scene) 
	{
		setEnabled(SceneManager.getInstance().hasPrevious());
	}
}
