package talberen.app.widget.infra;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableModel;

/**
 * Base of the studio's tables: a JTable with the shared cell renderers and cell border that the
 * tables and their renderers use.
 */
public class ThemedTable extends JTable {
	/** The unfocused cell border: the focus-border space plus the cell padding. */
	public static final Border cellBorder = new CompoundBorder(FocusHighlightCellRenderer.emptyBorder, LabelCellRenderer.cellPadding);
	public static final FocusHighlightCellRenderer leftRenderer = new FocusHighlightCellRenderer();
	public static final FocusHighlightCellRenderer centerRenderer = new FocusHighlightCellRenderer();

	static {
		centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public ThemedTable() {
		this(null);
	}

	public ThemedTable(TableModel model) {
		super(model);
	}
}
