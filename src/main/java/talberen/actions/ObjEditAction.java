package talberen.actions;

import talberen.UiUtils;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.model.ObjectTableModel;
import talberen.model.Project;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Edit object action
 */
public final class ObjEditAction extends ActionBase {
	/**
	 * we use singleton instance of this class
	 */
	private static ObjEditAction instance = new ObjEditAction();
	
	/**
	 * Progress dialog shown while the element editor is being opened
	 */
	final ProgressDialog dialog;
	
	/**
	 * Are we editing object
	 */
	boolean editing = false;

	/**
	 * Get instance of this action
	 * @return instance of this action
	 */
	public static ObjEditAction getInstance() {
		return instance;
	}
	
	/**
	 * Constructor
	 */
	private ObjEditAction() {
		super(UiUtils.getString("edit.Element.Action.text"), "ObjEditAction");
		
		// One progress dialog is created for this singleton and reused for every edit.
		// EditObjectWorker hides it and disposes it.
		dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, KeyEvent.VK_E);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
		setEnabled(false);
	}

	/** 
	 * Perform object edit
	 */
	@Override
	public final void performAction(ActionEvent e) {
		// show edit progress dialog
		dialog.setTitle(UiUtils.getString("edit.Object.Action.Dialog.Title"));
		dialog.setIndeterminate(true);
		// The dialog is shown through invokeLater, so performAction returns and the worker starts
		// without waiting for it.
		SwingUtilities.invokeLater(new ShowEditProgressRunnable(this));		
		
		// edit the element in a background worker
		EditObjectWorker worker = new EditObjectWorker(this);
		worker.execute();
	}

	/**
	 * Act on current selected object
	 */
	@Override
	public final void onSelectionChanged(ImageElement[] elements) {
		// while editing, do nothing
		if (editing) {
			return;
		}
		
		// The action is enabled only for exactly one selected element that equals an element in
		// the project's element list.
		if (elements != null && elements.length == 1) {
			ImageElement element = elements[0];
			boolean found = false;
			for (Object candidate : ObjectTableModel.getInstance().project.getElements()) {
				if (element.equals(candidate)) {
					found = true;
					break;
				}
			}
			setEnabled(found);
		} else {
			setEnabled(false);
		}
	}
	
	/** 
	 * Disable this action when project changed
	 */
	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 event) {
		setEnabled(false);
	}
	
	/** 
	 * Disable this action when image changed
	 */
	@Override
	public final void onImageChanged(ImageDocument image) {
		setEnabled(false);
	}
}
