/*
 * Deletes the elements selected in the object table after a confirmation. Each selected element is
 * removed from the zone model's selection, and each of its image objects is queued as a pending
 * change in fill mode. The table selection is then cleared, the table refreshed and an empty
 * selection broadcast through StudioModel. A non-empty selection enables the action, and any image
 * change disables it.
 */
package talberen.actions;

import com.experitest.image.Element2;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.ImageSlot;
import talberen.model.ObjectTableModel;
import talberen.model.StateFlags;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;

import javax.swing.KeyStroke;

public final class DeleteElementAction extends ActionBase {

	private static DeleteElementAction instance = new DeleteElementAction();

	private DeleteElementAction() {
		super(UiUtils.getString("delete.Element.Action.text"),
				"DeleteElementAction");
		putValue(SHORT_DESCRIPTION, text);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D,
				InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		setEnabled(false);
	}

	public static DeleteElementAction getInstance() {
		return instance;
	}

	@Override
	public final void performAction(ActionEvent evt) {	
		int answer = MessageDialogs.askConfirmWithOptions(UiUtils.getString("delete.Element.Dialog.message"),
				UiUtils.getString("delete.Element.Dialog.title"), 2);

		// Only the first option, 0, deletes; any other answer leaves everything unchanged.
		if (answer == 0) {
			Set<Element2> selectedSet = ObjectTableModel.getInstance().getSelectedElements();
			for ( Element2 element: selectedSet) {
				List<ImageElement> imageElements = element.getObjects();
				ZoneComboBoxModel.getInstance().removeFromSelected(element);
				for (ImageElement imageElement : imageElements) { 
					// The image objects are not changed here; they are queued with MODE_FILL in
					// pendingChanges.
					ZoneComboBoxModel.getInstance().pendingChanges.add(new ImageSlot(imageElement, StateFlags.MODE_FILL));
				}
			}
			ObjectTableModel.getInstance().clearSelection();
			ObjectTableModel.getInstance().fireTableDataChanged();
			StudioModel.getInstance().fireSelectedObjects(new ImageElement[0]);
		}

	}

	@Override
	public final void onSelectionChanged(ImageElement[] selection) {
		// A null selection is treated like an empty one and disables the action.
		setEnabled(selection != null && selection.length != 0);
	}

	@Override
	public final void onImageChanged(ImageDocument image) {
		setEnabled(false);
	}
}
