/*
 * Reworks the AddElementsDialog rows when another zone is picked in its combo. It clears generated
 * names, regenerates them against the new zone and restores image names into emptied rows. It then
 * reflags every row against the new zone and recalculates selection and hiding as
 * ElementTableListener does, except that each row's reselection depends on that row's own earlier
 * flagged or hidden state.
 */
package talberen;

import com.experitest.image.ImageDocument;
import talberen.model.ZoneComboBoxModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ZoneSelectionListener implements ActionListener {

	private AddElementsDialog dialog;

	ZoneSelectionListener(AddElementsDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent evt) {
		String name = this.dialog.zoneCombo.getSelectedItem().toString();
		ImageDocument doc = ZoneComboBoxModel.getInstance()
				.getElement(name);

		ArrayList<Boolean> flagLog = new ArrayList<Boolean>();
		// Clearing generated names first lets generateDefaultName, which skips names held by rows,
		// hand them out again from suffix 0 for the new zone.
		for (ImageItem element : dialog.elements) {
			if (null == element.image.getName()) {
				element.name = null;
			}
		}
		for (final ImageItem element : dialog.elements) {
			final String preName = element.name;
			final boolean wasFlagged = element.flagged;
			final boolean wasHidden = element.hidden;

			final String elementName = element.image.getName();

			if (elementName == null) {
				element.name = dialog.generateDefaultName(doc);
			} else if (preName == null || preName.isEmpty()){
				element.name = element.image.getName();
			}

			element.flagged = AddElementsDialog.containsName(element.name, doc);
			flagLog.add(wasFlagged || wasHidden);
		}

		int count = 0;
		for (ImageItem element : dialog.elements) {
			boolean selectRow = true;

			String elementName = element.name;
			if (!((ElementTableModel) dialog.table.getModel())
					.isNameUnique(elementName)) {
				selectRow = false;
			}

			if (!selectRow || element.flagged) {
				element.selected = false;
			} else {
				// flagLog holds, by row index, whether the row was flagged or hidden before the
				// change, so a row flagged in the old zone whose name is free and unique in the
				// new one becomes selected.
				if (flagLog.get(count)) {
					element.selected = true;
				}
			}

			element.hidden = !selectRow;
			count++;
		}
	}
}
