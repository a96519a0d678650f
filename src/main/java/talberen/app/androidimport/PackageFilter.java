package talberen.app.androidimport;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

/**
 * Keeps table rows whose display name contains the search text, ignoring case, and passes every
 * row while no search field exists yet. Example: search "map" keeps "Maps".
 */
final class PackageFilter extends RowFilter<TableModel, Integer> {
	private AndroidImportDialog dialog;


	PackageFilter(AndroidImportDialog dlog) {
		dialog = dlog;
	}


	@Override
	public final boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
		String val;


		val = (String)entry.getValue(0);
		if (dialog.searchField != null) {
			return (val.toLowerCase().contains(dialog.searchField.getText().toLowerCase()));
		} else {
			return true;
		}		
	}
}
