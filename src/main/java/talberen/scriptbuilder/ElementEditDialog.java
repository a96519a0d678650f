/*
 * Dialog owned by the application frame for naming a library element and editing it through an
 * element-specific editor panel. setElement loads an element into the dialog, applyTo writes the
 * name to an ImageElement and hands that element to the editor, and isCancelled tells whether OK
 * closed the dialog. The name field's document listener calls updateOkButton on every edit. The OK
 * and Cancel listeners set editCancelled before disposing the dialog.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.NameValidator;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.panels.BasePanel;
import talberen.panels.ZoneElementPanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * Create element dialog - contains library item creation UI.
 */
@SuppressWarnings("serial")
public final class ElementEditDialog extends BaseDialog implements Toggleable {

	private JLabel nameLabel;
	/**
	 * Text field with element name
	 */
	public JTextField textField;

	private JPanel editorContainer;
	private JButton cancelButton;
	BasePanel elementEditor;

	/**
	 * Starts true so that closing the window any way other than OK, including the title-bar close
	 * under DISPOSE_ON_CLOSE, reads as cancelled.
	 */
	boolean editCancelled = true;
	/**
	 * Name of original element (used in dialog editing mode). <code>null</code> in adding mode.
	 */
	String originalName = null;

	/**
	 * Create dialog.
	 */
	public ElementEditDialog() {
		super(ApplicationController.getInstance().getFrame(), true);

		nameLabel = new JLabel(UiUtils.getString("elementEditDialog.NameLabel.text"));

		textField = new JTextField();
		textField.setColumns(24);
		textField.setEditable(true);
		UiUtils.addContextMenu(new JTextComponent[] { textField });

		editorContainer = new JPanel(new BorderLayout());
		editorContainer.setOpaque(false);

		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

		okButton.setText(UiUtils.getString("ok.Action.text"));
		// OK stays disabled until updateOkButton or setActive enables it, so a dialog with an
		// empty name cannot be confirmed.
		okButton.setEnabled(false);

		initContentPane();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// listeners
		textField.getDocument().addDocumentListener(new NameFieldListener(this));
		okButton.addActionListener(new OkButtonListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));
	}

	/**
	 * Build content pane
	 */
	private void initContentPane() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// top panel
		FormLayout top = new FormLayout("default, $lcgap, default:grow, default", "default, $lgap, fill:default:grow");
		// The columns are the label, a gap, a growing field area and a trailing column; the name
		// field spans columns 3 and 4, and the editor spans all four on the growing third row.
		JPanel panel = new JPanel(top);
		panel.setBorder(panelBorder);
		panel.setBackground(textColor);
		
		panel.add(nameLabel, CC.xy(1, 1));
		panel.add(textField, CC.xywh(3, 1, 2, 1));
		panel.add(editorContainer, CC.xywh(1, 3, 4, 1));
		contentPane.add(panel, BorderLayout.CENTER);
		
		//bottom button panel
		FormLayout bottom = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives OK and Cancel equal widths, and the leading glue pushes
		// both buttons to the right.
		bottom.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttons = new JPanel(bottom);
		buttons.setBorder(buttonPanelBorder);
		
		buttons.add(okButton, CC.xy(2, 1));
		buttons.add(cancelButton, CC.xy(4, 1));
		contentPane.add(buttons, BorderLayout.SOUTH);

		pack();

		setResizable(false);

		setLocationRelativeTo(getOwner());
	}

	@Override
	public boolean isCancelled() {
		return editCancelled;
	}

	public void applyTo(ImageElement image) {
		image.setName(textField.getText(), true, false);
		if (elementEditor != null) {
			elementEditor.loadImage(image);
		}
	}
	
	public void setElement(ImageDocument element) {
		if (element == null) {
			return;
		}
		// originalName is stored before setText because setText fires the document listener and
		// updateOkButton compares the text with originalName, so an unchanged name enables OK
		// without consulting the editor.
		originalName = element.getName();
		textField.setText(element.getName() == null ? "" : element.getName());

		editorContainer.removeAll();
		// Each call replaces any earlier editor; only a ZoneElementPanel editor receives the
		// element itself, through showZone.
		elementEditor = ImageDocument.createEditor();
		if (elementEditor != null) {
			elementEditor.setOpaque(false);
			elementEditor.setScriptBuilder(this);
			elementEditor.refresh();
			if (elementEditor instanceof ZoneElementPanel) {
				((ZoneElementPanel) elementEditor).showZone(element);
			}
			editorContainer.add(elementEditor, BorderLayout.CENTER);
		}

		pack();
		setLocationRelativeTo(getOwner());
	}

	@Override
	public void setActive(boolean active) {
		// Checks only that the name is non-empty; neither NameValidator nor the editor is
		// consulted here.
		if (active && textField.getText() != null && !textField.getText().isEmpty()) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	/**
	 * Enables the OK button only for a valid name that the editor accepts.
	 */
	void updateOkButton() {
		String text = textField.getText();
		// For example, a name rejected by NameValidator disables OK, and the element's original
		// name enables it. Any other valid name is accepted only if the editor's validateText
		// agrees, and when there is no editor every valid name is accepted.
		if (!NameValidator.isValidName(text)) {
			okButton.setEnabled(false);
		} else if (text.equals(originalName) || elementEditor == null) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(elementEditor.validateText(textField.getText()));
		}
	}
}
