/*
 * Moves the elements selected in the object table from the current zone into another zone the user
 * picks. The chooser lists every zone except the current image; chosen image elements are appended
 * to the target, dropped from the selected zone, and the table and selection listeners are
 * refreshed. The action is enabled only while elements are selected and more than one zone exists,
 * and an image change disables it until the next selection.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.ObjectTableModel;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

import com.experitest.image.Element2;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.KeyStroke;

/**
 * Move zone action
 */
public final class MoveZoneAction extends ActionBase {
	/**
	 * we use singleton instance of this class
	 */
	private static MoveZoneAction instance = new MoveZoneAction();

	/**
	 * Get instance of this action
	 * @return instance of this action
	 */
	public static MoveZoneAction getInstance() {
		return instance;
	}
	
	/** 
	 * Constructor
	 */
	private MoveZoneAction() {
		super(UiUtils.getString("move.To.Zone.Action.text"), "MoveZoneAction");
		
		putValue(SHORT_DESCRIPTION, text);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
		setEnabled(false);
	}

	/**
	 * Move objects to the target zone
	 */
	@Override
	public final void performAction(ActionEvent e) {
		ArrayList<ImageDocument> zones = ZoneComboBoxModel.getInstance().copyElements();
		// The current zone is never a target; with two zones A and B and A current, the chooser
		// offers only B.
		zones.remove(StudioModel.getInstance().currentImage);
		if (zones.size() == 0) {
			return;
		}
		
		Object choice = MessageDialogs.askChoice(UiUtils.getString("move.To.Zone.Dialog.message"), 
				UiUtils.getString("move.To.Zone.Dialog.title"), zones.toArray(), zones.get(0));
		if (choice == null) {
			return;
		}
				
		ImageDocument target = (ImageDocument)choice;
		Set<Element2> selectedElements = ObjectTableModel.getInstance().getSelectedElements();
		for (Element2 element : selectedElements) {
			// Selected entries that are not image elements are left where they are.
			if (element instanceof ImageElement) {
				target.getElements().add((ImageElement) element);
				target.setModified(true);
				ZoneComboBoxModel.getInstance().removeFromSelected(element);
			}
		}
				
		ObjectTableModel.getInstance().clearSelection();
		
		ObjectTableModel.getInstance().fireTableDataChanged();
		
		StudioModel.getInstance().fireSelectedObjects(new ImageElement[0]);
	}

	/** 
	 * If this action is enabled or disabled depends on selected objects
	 */
	@Override
	public final void onSelectionChanged(ImageElement[] elements) {
		// With a single zone there is nowhere to move to, whatever is selected.
		if (ZoneComboBoxModel.getInstance().getSize() == 1) {
			setEnabled(false);
			return;
		} 
		setEnabled(elements != null && elements.length != 0);
	}
	
	/** 
	 * When image is changed, we disable this action 
	 */
	@Override
	public final void onImageChanged(ImageDocument element) {
		setEnabled(false);
	}
}
