/*
 * Non-modal dialog listing the image elements of the shared object table model. It has a zone type
 * combo and a toolbar above the list, and a search field below it. Buttons, context-menu items and
 * the Delete key all use the same singleton actions. The dialog registers with the studio model in
 * setupListeners and unregisters in dispose, clearing the search on project, image and closing
 * events. When the selection changes, it scrolls to the first selected element.
 */
package talberen;

import static talberen.actions.ActionBase.loadIcon;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.lookandfeel.LookAndFeelSetup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumn;

/**
 * Receives studio model callbacks from registration until dispose.
 */
public class ObjectsDialog extends BaseDialog implements talberen.model.ModelListener {

	/**
	 * Constructs the dialog object.
	 */
	public ObjectsDialog(Frame parent, boolean modal) {
		// The parent and modal arguments are not passed on, so this dialog is always created
		// without an owner and non-modal.
		super((Frame) null, false);

		// Every field styled below is created in initComponents, so this call has to come first.
		initComponents();

		setTitle(UiUtils.getString("objectsDialog.title"));

		toolBar.setOpaque(false);
		toolBar.setBorderPainted(true);
		Border toolBarBorder = BorderFactory.createEmptyBorder(4, 7, 4, 0);
		toolBar.setBorder(toolBarBorder);

		objectsTable.setFillsViewportHeight(true);
		objectsTable.getTableHeader().setBackground(textColor);
		objectsTable.setBackground(textColor);

		// Adds a top rule in the line border's color outside the field's current border, visually
		// separating the search field from the table.
		searchField.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, lineBorder.getLineColor()), searchField
				.getBorder()));

		// Layout

		JPanel pane = (JPanel) getContentPane();
		pane.setBorder(contentBorder);

		pane.setLayout(new BorderLayout());

		// Table + search panel
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(panelBorder);
		tablePanel.setBackground(textColor);

		tablePanel.add(toolBar, BorderLayout.NORTH);
		// This is the scroll pane wrapping objectsTable, created last in initComponents.
		tablePanel.add(tableScrollPane, BorderLayout.CENTER);
		tablePanel.add(searchField, BorderLayout.SOUTH);

		pane.add(tablePanel, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$glue, $button", "pref");
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(closeButton, CC.xy(2, 1));
		pane.add(buttonPanel, BorderLayout.SOUTH);

		setResizable(false);
		// The fixed minimum size matters because the dialog is not packed here and cannot be
		// resized.
		setMinimumSize(new Dimension(500, 400));
		setLocationRelativeTo(getOwner());

		// This runs after layout and registers with the studio model, which dispose later undoes.
		setupListeners();
	}

	/**
	 * This constructor skips the borders and layout, only creating components and wiring
	 * listeners.
	 */
	public ObjectsDialog() {
		super((Frame) null, false);
		initComponents();
		setupListeners();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// The startup check, look and feel and environment are set up before the dialog is built
		// on the event thread.
		com.experitest.utils.StartupCheck.check();
		LookAndFeelSetup lookAndFeel = new LookAndFeelSetup();
		TalbeRenApp.initEnvironment();
		
		SwingUtilities.invokeLater(new ObjectsDialogLauncher()
		);
	}

	@Override
	public void dispose() {
		// Unregistering first stops model callbacks from reaching a disposed dialog.
		talberen.model.StudioModel.getInstance().removeListener(this);
		super.dispose();
	}

	@Override
	public final void onProjectChanged(talberen.model.Project p, ChangeEvent2 reason) {
		// A new project makes the old search text meaningless, so it is cleared.
		searchField.setText("");
	}

	@Override
	public final void onSceneChanged(talberen.model.Scene s) {

	}

	@Override
	public final void onImageChanged(ImageDocument d) {
		// Switching images also resets the search text.
		searchField.setText("");
	}

	@Override
	public final void onImageUpdated(ImageDocument d) {

	}

	@Override
	public final void onSelectionChanged(ImageElement[] selection) {
		// When the selection changes - ensure the selected obj is visible...
		if (selection != null && selection.length > 0) {

			talberen.model.ObjectTableModel model = talberen.model.ObjectTableModel.getInstance();
			// Only the first selected element is brought into view.
			ImageElement sel = selection[0];

			int selected = -1;
			if (sel != null) {
				// Linear scan by equals over the model's objects; if selection[0] equals the
				// element at index 3, row 3 is scrolled into view. No match leaves the scroll
				// position alone.
				ArrayList objects = model.getObjects();
				for (int i = 0; i < objects.size(); i++) {
					if (((ImageElement) objects.get(i)).equals(sel)) {
						selected = i;
						break;
					}
				}
			}

			if (selected >= 0) {
				objectsTable.scrollRectToVisible(objectsTable.getCellRect(selected, 0, true));
			}
		}
	}

	@Override
	public final boolean onClosing(boolean finalState) {
		// The search is cleared before reporting true to the model.
		searchField.setText("");
		return true;
	}

	@Override
	public final void onStatus(String c) {

	}

	/**
	 * Initializes the dialog components.
	 */
	private void initComponents() {

		// This local empty border is used only for the first scroll pane setup.
		Border emptyBorder = BorderFactory.createEmptyBorder();

		tableScrollPane = new JScrollPane();
		tableScrollPane.setViewportBorder(emptyBorder);
		tableScrollPane.setBorder(emptyBorder);
		tableScrollPane.setOpaque(false);

		toolBar = new talberen.app.widget.infra.CompactToolBar();

		// Setup content types combo box
		typeCombo = new JComboBox();
		// The prototype plus fixed 300x23 sizes keep the combo width stable whatever zone names
		// the model holds.
		typeCombo.setPrototypeDisplayValue("default ");
		typeCombo.setMaximumSize(new Dimension(300, 23));
		typeCombo.setPreferredSize(new Dimension(300, 23));
		typeCombo.setModel(talberen.model.ZoneComboBoxModel.getInstance());

		// Add actions to the toolbar.
		newButton = new talberen.app.widget.infra.IconButton();
		editButton = new talberen.app.widget.infra.IconButton();
		deleteButton = new talberen.app.widget.infra.IconButton();
		moveUpButton = new talberen.app.widget.infra.IconButton();
		moveDownButton = new talberen.app.widget.infra.IconButton();

		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		// Assemble the toolbar
		toolBar.add(typeCombo);
		// The spacer and horizontal glue push the action buttons to the toolbar's right end.
		toolBar.add(new JLabel("  "));
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(newButton);
		toolBar.add(editButton);
		toolBar.add(deleteButton);
		toolBar.add(moveUpButton);
		toolBar.add(moveDownButton);
		toolBar.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));

		// The table shows the singleton model, so every instance of this dialog views the same
		// data.
		objectsTable = new talberen.app.widget.infra.ThemedTable(talberen.model.ObjectTableModel.getInstance());
		objectsTable.setName("ObjectsTable");

		// The model keeps the table's selection model and listens to its changes, which keeps the
		// model in step with what the user selects.
		talberen.model.ObjectTableModel.getInstance().selectionModel = objectsTable.getSelectionModel();
		TableColumn col = objectsTable.getColumnModel().getColumn(0);
		col.setPreferredWidth(100);

		// Column 0 is centered with a preferred width of 100. Column 1 is fixed at 72 pixels with
		// the image renderer. Column 2 uses the object cell renderer.
		TableColumn col2 = objectsTable.getColumnModel().getColumn(2);
		col2.setCellRenderer(new ObjectTableCellRenderer());

		TableColumn col1 = objectsTable.getColumnModel().getColumn(1);
		col1.setResizable(false);
		col1.setMaxWidth(72);
		col1.setPreferredWidth(72);
		col1.setWidth(72);
		col1.setCellRenderer(new ImageCellRenderer(this));

		objectsTable.getColumnModel().getColumn(0).setCellRenderer(talberen.app.widget.infra.ThemedTable.centerRenderer);

		objectsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		objectsTable.getSelectionModel().addListSelectionListener(talberen.model.ObjectTableModel.getInstance());

		objectsTable.addMouseListener(new TablePopupListener(this));

		// Delete key triggers the delete action
		KeyStroke delete = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		// The input map and action map must use the same key string, here "Name". Delete only
		// fires while the table has focus, since this is the focused-component map.
		objectsTable.getInputMap().put(delete, "Name");

		objectsTable.getActionMap().put("Name", talberen.actions.DeleteElementAction.getInstance());

		// Setup the table scroll-pane
		tableScrollPane = new JScrollPane(objectsTable);
		// The preferred size gives the table a starting height before the dialog's minimum size
		// applies.
		tableScrollPane.setPreferredSize(new Dimension(300, 89));
		tableScrollPane.setOpaque(false);

		// Setup the search text field.
		searchField = new talberen.panels.SearchTextField();
		// The maximum size caps the search field's width within the layout.
		searchField.setMaximumSize(new Dimension(196, 24));

		searchField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

		closeButton = new JButton(UiUtils.getString("close.Action.text"));

	}

	private void setupListeners() {
		// Closing the window disposes the dialog, which runs the overridden dispose and
		// unregisters from the model.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		talberen.model.StudioModel.getInstance().addListener(this);

		// Text Search
		searchField.getDocument().addDocumentListener(new SearchFieldListener(this));

		// Toolbar buttons
		newButton.setAction(talberen.actions.SaveZoneAction.getInstance());

		editButton.setAction(talberen.actions.ObjEditAction.getInstance());

		deleteButton.setAction(talberen.actions.DeleteElementAction.getInstance());

		moveUpButton.setAction(talberen.actions.MoveObjectUpAction.getInstance());
		moveDownButton.setAction(talberen.actions.MoveObjectDownAction.getInstance());

		// Context Menu
		editMenuItem = new javax.swing.JMenuItem();
		editMenuItem.setAction(talberen.actions.ObjEditAction.getInstance());
		editMenuItem.setMnemonic('M');

		popupMenu.add(editMenuItem);

		deleteMenuItem = new javax.swing.JMenuItem();
		deleteMenuItem.setAction(talberen.actions.DeleteElementAction.getInstance());
		deleteMenuItem.setMnemonic('D');

		popupMenu.add(deleteMenuItem);

		moveUpMenuItem = new javax.swing.JMenuItem();
		moveUpMenuItem.setAction(talberen.actions.MoveObjectUpAction.getInstance());
		moveUpMenuItem.setMnemonic('U');
		popupMenu.add(moveUpMenuItem);

		moveDownMenuItem = new javax.swing.JMenuItem();
		moveDownMenuItem.setAction(talberen.actions.MoveObjectDownAction.getInstance());
		moveDownMenuItem.setMnemonic('D');
		popupMenu.add(moveDownMenuItem);

		modifyMenuItem = new javax.swing.JMenuItem();
		modifyMenuItem.setAction(talberen.actions.MoveZoneAction.getInstance());
		modifyMenuItem.setMnemonic('M');

		popupMenu.add(modifyMenuItem);

		// Enter triggers the Close button.
		getRootPane().setDefaultButton(closeButton);

		// Close Button
		closeButton.addActionListener(new ObjectsDialogCloseListener(this));
	}

	/**
	 * Icons for the element kinds, loaded for each instance. Each normal icon has a matching "_b"
	 * variant in the fields below.
	 */
	final ImageIcon imageIcon = loadIcon("/talberen/resources/ico_image");
	final ImageIcon textIcon = loadIcon("/talberen/resources/ico_Text");
	final ImageIcon nativeAppIcon = loadIcon("/talberen/resources/ico_native_app");
	final ImageIcon webIcon = loadIcon("/talberen/resources/ico_web");

	final ImageIcon imageIconDisabled = loadIcon("/talberen/resources/ico_image_b");
	final ImageIcon textIconDisabled = loadIcon("/talberen/resources/ico_Text_b");
	final ImageIcon nativeAppIconDisabled = loadIcon("/talberen/resources/ico_native_b");
	final ImageIcon webIconDisabled = loadIcon("/talberen/resources/ico_web_b");

	public talberen.app.widget.infra.CompactToolBar toolBar;

	private JComboBox typeCombo;

	private talberen.app.widget.infra.IconButton newButton;

	private talberen.app.widget.infra.IconButton editButton;

	private talberen.app.widget.infra.IconButton deleteButton;

	private talberen.app.widget.infra.IconButton moveUpButton;

	private talberen.app.widget.infra.IconButton moveDownButton;

	public talberen.panels.SearchTextField searchField;

	public talberen.app.widget.infra.ThemedTable objectsTable;

	public JScrollPane tableScrollPane;

	private JButton closeButton;

	/**
	 * Created empty with the dialog and filled with the context menu items in setupListeners.
	 */
	JPopupMenu popupMenu = new JPopupMenu();

	private javax.swing.JMenuItem editMenuItem;

	private javax.swing.JMenuItem deleteMenuItem;

	private javax.swing.JMenuItem moveUpMenuItem;

	private javax.swing.JMenuItem moveDownMenuItem;

	private javax.swing.JMenuItem modifyMenuItem;
}
