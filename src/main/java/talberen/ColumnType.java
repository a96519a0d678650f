/*
 * Maps each element-table column to its index: check box 0, name 1, image 2.
 */
package talberen;

public enum ColumnType {
	SELECTED(0), NAME(1), IMAGE(2);

	public int value;

	private ColumnType(int value) {
		this.value = value;
	}
}
