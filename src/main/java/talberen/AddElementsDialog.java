/*
 * Modal dialog in which the user picks which extracted images to add, under which names and into
 * which zone. The constructor wraps each image in an ImageItem, names unnamed ones, flags names
 * the currently selected zone already holds and hides duplicate names, then builds the table and
 * combo on that same elements list. ElementTableListener and ZoneSelectionListener re-evaluate
 * flags and selection as names or the zone change, while the OK and Cancel listeners set accepted.
 * After closing, getSelectedZone and getSelectedElements read the outcome, and both return empty
 * results unless OK was pressed.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ThemedTable;
import talberen.model.ZoneComboBoxModel;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.TableColumn;

public final class AddElementsDialog extends BaseDialog {
	/**
	 * Shared by reference with ElementTableModel and the listeners; its order is the table's row
	 * order.
	 */
	ArrayList<ImageItem> elements = new ArrayList<ImageItem>();
	private JButton cancelButton;
	JTable table;
	private JLabel selectLabel;
	private JScrollPane jScrollPane1;
	JComboBox zoneCombo;

	public AddElementsDialog(ArrayList<ImageElement> images) {
		super(ApplicationController.getInstance().getFrame(), true);
		ZoneComboBoxModel model = ZoneComboBoxModel.getInstance();
		// Names are checked against the zone selected in the shared model at construction, which
		// is also the zone initComponents puts in the combo.
		ImageDocument selectedZone = (ImageDocument) model.getSelectedItem();

		// Load image props
		for (ImageElement image : images) {
			String name = image.getName();
			boolean flagged = false;
			// Null and empty names both get a generated name, which is free in the zone by
			// construction, so such rows are never flagged here.
			if (name == null || name.isEmpty()) {
				name = generateDefaultName(selectedZone);
			} else {
				// A row is flagged only when a name it brought along already exists in the
				// selected zone.
				flagged = containsName(name, selectedZone);
			}
			elements.add(new ImageItem(image, name, !flagged, flagged));
		}

		// Duplicates
		final HashMap<String, ImageItem> elementsMap = new HashMap<String, ImageItem>();
		// The first row with a name stays in the map, and each later row with that name hides and
		// deselects both itself and that first row. For names A, B, A, both A rows end hidden and
		// unselected, and B is untouched.
		for (ImageItem element : elements) {
			String name = element.name;
			if (!elementsMap.containsKey(name)) {
				elementsMap.put(name, element);
			} else {
				elementsMap.get(name).hidden = true;
				elementsMap.get(name).selected = false;
				element.hidden = true;
				element.selected = false;
			}
		}
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		setTitle(UiUtils.getString("extractMultipleElementsDialog.title"));

		// Must run before the listener registration below, because it creates zoneCombo and table.
		initComponents();

		// Register listeners
		this.zoneCombo.addActionListener(new ZoneSelectionListener(this));

		this.table.getModel().addTableModelListener(
				new ElementTableListener(this));
	}

	/**
	 * Tries the localized prefix with suffixes 0, 1, 2 and so on, and returns the first candidate
	 * found neither in doc nor among the current row names. If suffix 0 is in the zone and suffix
	 * 1 is on a row, it returns suffix 2. Since rows are consulted, calling it while rows are
	 * being added gives distinct names in list order.
	 */
	public String generateDefaultName(ImageDocument doc) {
		int i = 0;
		boolean found = false;
		String name;
		while (true) {
			name = UiUtils.getString("defaultElement.ObjectName") + i++;
			found = false;
			if (!containsName(name, doc)) {
				for (ImageItem element : elements) {
					if (element.name != null && element.name.equals(name)) {
						found = true;
					}
				}
				if (!found)
					break;
			}
		}
		return name;
	}

	/**
	 * Linear, case-sensitive scan of the document's elements that returns at the first exact
	 * match, and false when the document has no elements.
	 */
	public static boolean containsName(final String name,
			final ImageDocument document) {

		for (ImageElement menuImage : document.getElements()) {
			if (menuImage.getName().equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Null unless OK closed the dialog; otherwise the zone chosen in this combo, which need not
	 * match the shared model's selection.
	 */
	public ImageDocument getSelectedZone() {
		if (accepted) {
			return (ImageDocument) zoneCombo.getSelectedItem();
		} else
			return null;
	}

	/**
	 * Empty unless accepted. For each selected row, in row order, it first applies the row's
	 * possibly edited name to the image and then collects the image, so calling it also renames
	 * those images.
	 */
	public ArrayList<ImageElement> getSelectedElements() {
		if (!accepted)
			return new ArrayList<ImageElement>();

		ArrayList<ImageElement> selected = new ArrayList<ImageElement>();
		for (ImageItem element : elements) {
			if (element.selected) {
				element.image.applyName(element.name, true, true, true);
				selected.add(element.image);
			}
		}
		return selected;
	}

	private void initComponents() {

		this.selectLabel = new JLabel();
		this.zoneCombo = new JComboBox();
		this.jScrollPane1 = new JScrollPane();
		this.table = new ThemedTable();

		this.okButton.setText(UiUtils
				.getString("extractMultipleElementsDialog.addElements"));
		this.okButton.addActionListener(new AddElementsListener(this));

		this.cancelButton = new JButton();
		this.cancelButton.setText(UiUtils
				.getString("extractMultipleElementsDialog.cancel"));
		this.cancelButton.addActionListener(new AddElementsCancelListener(this));

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);

		this.selectLabel.setText(UiUtils
				.getString("extractMultipleElementsDialog.selectZone"));

		// The combo gets its own DefaultComboBoxModel filled from the shared zone list, so picking
		// a zone here changes that model's selection, not the shared one.
		this.zoneCombo
				.setModel(new DefaultComboBoxModel(ZoneComboBoxModel
						.getInstance().copyElements().toArray()));

		// Set current zone
		this.zoneCombo.getModel().setSelectedItem(
				(ImageDocument) ZoneComboBoxModel.getInstance()
						.getSelectedItem());

		// The model wraps the elements list itself, so changes the listeners make to items show
		// after a repaint without a new model.
		this.table.setModel(new ElementTableModel(this.elements));
		// Column 0 holds the selection check box and is capped at 35 pixels.
		this.table.getColumnModel().getColumn(0).setMaxWidth(35);
		TableColumn column = this.table.getColumnModel().getColumn(0);
		column.setCellRenderer(new ElementCellRenderer());
		column = this.table.getColumnModel().getColumn(1);
		column.setCellRenderer(new ElementCellRenderer());
		column = this.table.getColumnModel().getColumn(2);
		column.setCellRenderer(new ElementCellRenderer());

		this.jScrollPane1.setViewportView(this.table);

		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);

		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(
														this.jScrollPane1,
														GroupLayout.DEFAULT_SIZE,
														535, 32767)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		this.selectLabel)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		this.zoneCombo,
																		GroupLayout.PREFERRED_SIZE,
																		138,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(0, 0,
																		32767))
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(0, 0,
																		32767)
																.addComponent(
																		this.cancelButton)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		this.okButton)))
								.addContainerGap()));
		// linkSize with axis 0, the horizontal one, gives both buttons the same width.
		layout.linkSize(0, new Component[] { this.cancelButton, this.okButton });

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(this.jScrollPane1,
										GroupLayout.PREFERRED_SIZE, 248,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED,
										-1, 32767)
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(this.selectLabel)
												.addComponent(
														this.zoneCombo,
														GroupLayout.PREFERRED_SIZE,
														-1,
														GroupLayout.PREFERRED_SIZE))
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(this.okButton)
												.addComponent(this.cancelButton))
								.addContainerGap()));

		pack();
	}
}
