/*
 * Copies the color last picked on the scene canvas to the system clipboard as a hexadecimal
 * string. Image changes enable the action and project changes disable it. Scene changes enable it
 * only while at least one scene exists.
 */
package talberen.actions;

import talberen.UiUtils;
import talberen.SceneCanvas;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.SceneManager;
import com.experitest.image.ImageDocument;
import com.experitest.utils.ChangeEvent2;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

public final class ExtractColorAction extends ActionBase
{
	private static ExtractColorAction instance = new ExtractColorAction();

	public static ExtractColorAction getInstance()
	{
		return instance;
	}

	private ExtractColorAction()
	{
		super(UiUtils.getString("copy.text.Action.text"), "ExtractColorAction");

		final ExtractColorAction action = this;

		action.putValue(SHORT_DESCRIPTION, text);

		action.setEnabled(false);
	}

	public final void performAction(final ActionEvent e)
	{
		final SceneCanvas canvas = ApplicationController.getInstance().getFrame().canvasPanel;
		int selectedColor = canvas.pickedColor ;

		// The mask drops the alpha byte, and the hex string is not zero-padded. For example,
		// 0xFF00FF00 masks to 0x00FF00 and becomes "0xFF00".
		String selectedColorTxt = "0x" + Integer.toString(selectedColor & 0xFFFFFF, 16).toUpperCase();
        StringSelection ss = new StringSelection(selectedColorTxt);
		// A null owner means no callback is made when another program takes the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
	}

	public final void onProjectChanged(final Project project, final ChangeEvent2 changeType)
	{
		this.setEnabled(false);
	}
	public final void onImageChanged(final ImageDocument image)
	{
		this.setEnabled(true);
	}
	public final void onSceneChanged(final Scene scene)
	{
		this.setEnabled(SceneManager.getInstance().size() != 0);
	}
}
