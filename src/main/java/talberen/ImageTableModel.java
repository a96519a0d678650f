/*
 * Presents a list of match results as a table with a name column and an image column, taking the
 * column count and headers from a localized string array.
 */
package talberen;

import com.experitest.image.MatchResult;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
final class ImageTableModel extends AbstractTableModel {

	/**
	 * Loaded once for the class. The array's length sets the number of columns, and every column
	 * after the first shows the image.
	 */
	private static String[] columnNames = UiUtils.getStringArray("imageSelectTable.ColumnNames[]");

	ArrayList<MatchResult> rows = new ArrayList<>();

	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public final int getRowCount() {
		return rows.size();
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Object value;
		// Column 0 returns the item name and any other index returns the image, matching the
		// column classes reported below.
		switch (columnIndex) {
		case 0:
			value = rows.get(rowIndex).item.getName();
			break;
		default:
			value = rows.get(rowIndex).item.imageSource.getImage();
			break;
		}

		return value;
	}

	@Override
	public final String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public final Class<?> getColumnClass(int column) {
		switch (column) {
		case 0:
			return String.class;
		default:
			break;
		}
		return BufferedImage.class;
	} // end of getColumnClass method

} // end of ImageTableModel class
