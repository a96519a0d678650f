/*
 * Serves as the single Swing table model that lists the image elements of the current
 * ImageDocument, optionally narrowed by a text filter. Row count, cell values and selection
 * lookups all rebuild the list from project.getImageElements() through filterObjects, so every row
 * index means a position in the filtered order. onImageChanged swaps in a new document and resets
 * selectedRow to -1, raising suppressSelection around fireTableDataChanged so valueChanged ignores
 * selection events the table emits while it refreshes. valueChanged records the lead row in
 * selectedRow and passes the selected elements to StudioModel. selectionModel must be assigned
 * from outside before getSelectedElements or clearSelection are called.
 */
package talberen.model;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.Element2;
import com.experitest.utils.ChangeEvent2;

import talberen.UiUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public final class ObjectTableModel extends AbstractTableModel implements ModelListener, ListSelectionListener {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ObjectTableModel instance;
	/**
	 * Shared immutable result returned whenever nothing is selected.
	 */
	private static Set<Element2> emptySet;
	/**
	 * Header texts come from UI resources, and the column count follows this array's length.
	 */
	private static String[] columnNames = UiUtils.getStringArray("objectsTable.ColumnNames[]");
	/**
	 * Lead row of the table selection in filtered order, or -1 when there is none.
	 */
	public int selectedRow;
	public ListSelectionModel selectionModel;

	private String filter;
	public ImageDocument project;
	/**
	 * While true, valueChanged ignores events so a data refresh cannot change the selection or
	 * notify StudioModel.
	 */
	public boolean suppressSelection;

	/**
	 * Private so that getInstance is the only way to get the model.
	 */
	private ObjectTableModel() {
		this.selectedRow = -1;
		this.selectionModel = null;
		this.filter = null;
		this.project = null;
		this.suppressSelection = false;
	}

	public static ObjectTableModel getInstance() {
		return (ObjectTableModel.instance == null) ? (ObjectTableModel.instance = new ObjectTableModel())
				: ObjectTableModel.instance;
	}

	@Override
	public final int getColumnCount() {
		return ObjectTableModel.columnNames.length;
	}

	@Override
	public final int getRowCount() {
		// Without a document the table shows no rows.
		if (this.project == null) {
			return 0;
		}
		return filterObjects(this.getObjects()).size();
	}

	// Name prefix matches come first, then name substring matches, then matches on an item's type.
	private ArrayList<ImageElement> filterObjects(final ArrayList<ImageElement> list) {
		// With no filter the given list comes back as is, so all elements appear in document
		// order.
		if (this.filter == null || this.filter.isEmpty()) {
			return list;
		}
		final ArrayList<ImageElement> list2 = new ArrayList<ImageElement>();
		// The loop walks a copy because matches are removed from the list inside it.
		for (final ImageElement imageElement : new ArrayList<ImageElement>(list)) {
			// Matching ignores case: with filter "ok", "OkButton" is found in this pass and
			// "bookmark" in the next.
			if (imageElement.getName().toLowerCase().startsWith(this.filter.toLowerCase())) {
				list2.add(imageElement);
				// Removing a match keeps the later passes from adding the same element again.
				list.remove(imageElement);
			}
		}
		for (final ImageElement imageElement : new ArrayList<ImageElement>(list)) {
			if (imageElement.getName().toLowerCase().contains(this.filter.toLowerCase())) {
				list2.add(imageElement);
				list.remove(imageElement);
			}
		}
		for (final ImageElement imageElement2 : new ArrayList<ImageElement>(list)) {
			for (final ImageItem imageItem : imageElement2.getImageItems()) {
				if (imageItem.type.name().toLowerCase().contains(this.filter.toLowerCase())) {
					list2.add(imageElement2);
					list.remove(imageElement2);
					// One matching item is enough, so an element with several matching items is
					// added only once.
					break;
				}
			}
		}
		// Elements that match in none of the three passes are left out.
		return list2;
	}

	public ArrayList<ImageElement> getObjects() {
		return this.filterObjects(this.project.getImageElements());
	}

	@Override
	public final String getColumnName(final int n) {
		return ObjectTableModel.columnNames[n];
	}

	@Override
	public final Object getValueAt(final int n, final int n2) {
		if (this.project == null) {
			return null;
		}
		// Column 0 gives the name, 1 the element itself for the renderer, and 2 a preview.
		final ImageElement imageElement = this.filterObjects(this.getObjects()).get(n);
		if (n2 == 0) {
			return imageElement.getName();
		}
		if (n2 == 1) {
			return imageElement;
		}
		if (n2 == 2) {
			if (imageElement.getImageCount() > 0) {
				return imageElement.getPreview((Color) null);
			}
			// An element without images is described as text instead, one line per identification
			// kind it has, each with its label and property=value.
			final StringBuffer sb = new StringBuffer();
			if (imageElement.hasText() && imageElement.getText() != null && !imageElement.getText().isEmpty()) {
				sb.append(UiUtils.getString("objectsTable.textColumn") + imageElement.getText() + "\n");
			}
			if (imageElement.hasNative()) {
				sb.append(UiUtils.getString("objectsTable.nativeColumn") + imageElement.getNativeProperty() + "=" + imageElement.getNativeValue() + "\n");
			}
			if (imageElement.hasNativeIos()) {
				sb.append(UiUtils.getString("objectsTable.nativeIosColumn") + imageElement.getNativeIosProperty() + "=" + imageElement.getNativeIosValue() + "\n");
			}
			if (imageElement.hasNativeBb()) {
				sb.append(UiUtils.getString("objectsTable.nativeBbColumn") + imageElement.getNativeBbProperty() + "=" + imageElement.getNativeBbValue() + "\n");
			}
			if (imageElement.hasNativeWp()) {
				sb.append(UiUtils.getString("objectsTable.nativeWpColumn") + imageElement.getNativeWpProperty() + "=" + imageElement.getNativeWpValue() + "\n");
			}
			if (imageElement.hasWeb()) {
				sb.append(UiUtils.getString("objectsTable.webColumn") + imageElement.getWebProperty() + "=" + imageElement.getWebValue() + "\n");
			}
			return sb.toString();
		}
		return null;
	}

	@Override
	public final void setValueAt(final Object value, final int selectedRow, final int n) {
		// Only a non-empty value for the name column leads to a rename; any other call just
		// repaints the row.
		if (n == 0 && value != null && !value.toString().isEmpty()) {
			final ArrayList<ImageElement> filterObjects = this.filterObjects(this.getObjects());
			// A row past the end of the filtered list is ignored.
			if (filterObjects.size() <= selectedRow) {
				return;
			}
			final ImageElement imageElement = filterObjects.get(selectedRow);
			// Only a successful rename marks the document modified, notifies listeners and lets
			// the zone combo box check the name and track the change.
			if (imageElement.rename(value.toString(), true, false)) {
				this.project.setModified(true);
				StudioModel.getInstance().fireImageChanged(this.project);
				ZoneComboBoxModel.getInstance();
				ZoneComboBoxModel.validateName(imageElement);
				ZoneComboBoxModel.getInstance().trackChange(imageElement);
			}
		}
		// The row update is fired whether or not anything changed.
		this.fireTableRowsUpdated(selectedRow, selectedRow);
	}

	@Override
	public final Class<?> getColumnClass(final int n) {
		if (n == 0) {
			return String.class;
		}
		if (n == 1) {
			return ImageElement.class;
		}
		if (n == 2) {
			return Object.class;
		}
		return null;
	}

	@Override
	public final boolean isCellEditable(final int n, final int n2) {
		// No cell can be edited in the table itself.
		return false;
	}

	public final Set<Element2> getSelectedElements() {
		if (this.selectedRow == -1 || this.project == null) {
			return ObjectTableModel.emptySet;
		}
		// Every index from min to max is checked, because the selection need not be contiguous.
		final int minSelectionIndex = this.selectionModel.getMinSelectionIndex();
		final int maxSelectionIndex = this.selectionModel.getMaxSelectionIndex();
		if (minSelectionIndex == -1) {
			return ObjectTableModel.emptySet;
		}
		final HashSet set = new HashSet();
		final ArrayList<ImageElement> objects = this.getObjects();
		for (int i = minSelectionIndex; i <= maxSelectionIndex; ++i) {
			if (this.selectionModel.isSelectedIndex(i)) {
				final ImageElement imageElement = objects.get(i);
				if (imageElement != null) {
					// Each selected row is mapped back to its position in the document, and the
					// object at that position in getElements() goes into the result.
					final int a = this.project.indexOf(imageElement);
					if (a >= 0) {
						set.add((Element2) this.project.getElements().get(a));
					}
				}
			}
		}
		return (Set<Element2>) set;
	}

	public final ImageElement getSelectedObject() {
		if (this.selectedRow == -1) {
			return null;
		}
		// selectedRow indexes the filtered list.
		return this.getObjects().get(this.selectedRow);
	}

	@Override
	public final void valueChanged(final ListSelectionEvent listSelectionEvent) {
		if (this.suppressSelection) {
			return;
		}
		final ListSelectionModel listSelectionModel = (ListSelectionModel) listSelectionEvent.getSource();
		final int leadSelectionIndex = listSelectionModel.getLeadSelectionIndex();
		// A lead index of -1 means nothing to follow.
		if (leadSelectionIndex == -1) {
			return;
		}
		// A lead past the last filtered row clears the selection instead.
		if (leadSelectionIndex >= this.getObjects().size()) {
			listSelectionModel.clearSelection();
			return;
		}
		// Listeners hear only of a change of lead row: with row 2 selected, ctrl-clicking row 5
		// fires with row 5 first and row 2 after it.
		if (leadSelectionIndex != this.selectedRow) {
			this.selectedRow = leadSelectionIndex;
			StudioModel.getInstance().fireSelectedObjects(getSelections(this, listSelectionEvent));
		}
	}

	// The lead selection goes first, the other selected objects follow.
	private static ImageElement[] getSelections(final ObjectTableModel objectTableModel, final ListSelectionEvent listSelectionEvent) {
		final ListSelectionModel listSelectionModel = (ListSelectionModel) listSelectionEvent.getSource();
		final LinkedList list = new LinkedList();
		final ArrayList<ImageElement> objects = objectTableModel.getObjects();
		// Only indices in the range the event reports as changed are examined.
		for (int i = listSelectionEvent.getFirstIndex(); i <= listSelectionEvent.getLastIndex(); ++i) {
			if (listSelectionModel.isSelectedIndex(i)) {
				final ImageElement imageElement = objects.get(i);
				if (imageElement != null) {
					if (objectTableModel.selectedRow == i) {
						list.addFirst(imageElement);
					} else {
						list.addLast(imageElement);
					}
				}
			}
		}
		return (ImageElement[]) list.toArray(new ImageElement[list.size()]);
	}

	private boolean hasFilter() {
		return this.filter != null && !this.filter.isEmpty();
	}

	public final boolean canMoveUp() {
		if (this.selectedRow < 0) {
			return false;
		}
		// Moving is disabled while a filter is set, since row positions then differ from document
		// positions.
		if (this.hasFilter()) {
			return false;
		}
		// The selected element's document position must be above 0 to have an element before it.
		final int a = this.project.indexOf(this.project.getImageElements().get(this.selectedRow));
		return a > 0;
	}

	public final boolean canMoveDown() {
		if (this.selectedRow < 0) {
			return false;
		}
		if (this.hasFilter()) {
			return false;
		}
		final int a = this.project.indexOf(this.project.getImageElements().get(this.selectedRow));
		// It can move down only while it is not the last element of the document.
		return a < this.project.getElements().size() - 1;
	}

	public final void setFilter(final String filter) {
		this.filter = filter;
		// The table reloads every row under the new filter, but selectedRow is kept.
		this.fireTableDataChanged();
	}

	@Override
	public final void onSceneChanged(final Scene scene) {
	}

	@Override
	public final void onProjectChanged(final Project project, final ChangeEvent2 changeEvent2) {
		// A project change drops the row selection.
		this.selectedRow = -1;
	}

	@Override
	public final void onImageChanged(final ImageDocument project) {
		this.project = project;
		this.selectedRow = -1;
		this.suppressSelection = true;
		this.fireTableDataChanged();
		this.suppressSelection = false;
	}

	@Override
	public final void onSelectionChanged(final ImageElement[] array) {
		// An empty selection clears selectedRow; a non-empty one leaves it as it is.
		if (array == null || array.length == 0) {
			this.selectedRow = -1;
		}
	}

	@Override
	public final boolean onClosing(final boolean b) {
		// Never blocks closing.
		return true;
	}

	public final void clearSelection() {
		this.selectionModel.clearSelection();
	}

	@Override
	public final void onImageUpdated(final ImageDocument imageDocument) {
	}

	@Override
	public final void onStatus(final String s) {
	}

	static {
		ObjectTableModel.instance = null;
		ObjectTableModel.emptySet = Collections.emptySet();
	}
}
