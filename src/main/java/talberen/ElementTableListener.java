/*
 * Re-evaluates the rows after a name cell is edited in AddElementsDialog. It reflags the edited
 * row against the zone now chosen in the combo, then walks every row. Rows whose name is shared
 * are hidden and unselected, and flagged rows are unselected. Each remaining row becomes selected
 * only if the edited row had been hidden or flagged before the edit. Edits to other columns are
 * ignored.
 */
package talberen;

import com.experitest.image.ImageDocument;
import talberen.model.ZoneComboBoxModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class ElementTableListener implements TableModelListener {

	private AddElementsDialog dialog;

	ElementTableListener(AddElementsDialog dialog) {
		this.dialog = dialog;
	}

	public final void tableChanged(TableModelEvent evt) {
		// setValueAt fires a single-cell update, so the first row and the column are the edited
		// cell.
		int row = evt.getFirstRow();
		int column = evt.getColumn();
		if (column != ColumnType.NAME.value) {
			return;
		}
		ElementTableModel model = (ElementTableModel) evt.getSource();

		ImageItem element = model.rows.get(row);
		String name = element.name;
		boolean wasFlagged = element.flagged;
		boolean wasHidden = element.hidden;

		String docName = this.dialog.zoneCombo.getSelectedItem().toString();
		ImageDocument doc = ZoneComboBoxModel.getInstance()
				.getElement(docName);
		element.flagged = AddElementsDialog.containsName(name, doc);

		for (ImageItem item : dialog.elements) {
			boolean selectRow = true;

			String elementName = item.name;
			if (!((ElementTableModel) dialog.table.getModel())
					.isNameUnique(elementName)) {
				selectRow = false;
			}

			if (!selectRow || item.flagged) {
				item.selected = false;
			} else {
				if (wasHidden || wasFlagged) {
					item.selected = true;
				}
			}

			item.hidden = !selectRow;
		}
		dialog.table.repaint();
	}
}
