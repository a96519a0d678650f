/*
 * Collects a license value, first name, surname and email in a modal dialog over the application
 * frame. A three-column form holds the fields, and a right-aligned OK and Cancel pair sits below
 * it. Every edit runs validateFields through one shared FieldChangeListener, which colours each
 * field and enables OK only when every check passes. The confirm and cancel listeners then set the
 * outcome flags and dispose the dialog.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public final class LicenseDialog extends BaseDialog
{
	private JButton cancelButton;
	JTextField surNameField;
	JTextField emailField;
	private JLabel pleaseLabel;
	private JLabel licenseLabel;
	private JLabel firstNameLabel;
	private JLabel emailLabel;
	private JLabel surNameLabel;
	JTextField licenseField;
	JTextField firstNameField;

	public LicenseDialog()
	{
		super(ApplicationController.getInstance().getFrame(), true);
		setTitle(UiUtils.getString("licenseString.Dialog.title"));
		pleaseLabel = new JLabel();
		pleaseLabel.setText(UiUtils.getString("licenseString.PleaseLabel.text"));
		licenseLabel = new JLabel(UiUtils.getString("licenseString.LicenseLabel.text"));
		licenseField = new JTextField();
		licenseField.setColumns(24);
		firstNameLabel = new JLabel(UiUtils.getString("licenseString.FirstNameLabel.text"));
		firstNameField = new JTextField();
		emailLabel = new JLabel(UiUtils.getString("licenseString.EmailLabel.text"));
		emailField = new JTextField();
		surNameLabel = new JLabel(UiUtils.getString("licenseString.SurNameLabel.text"));
		surNameField = new JTextField();
		// Replaces the OK button created by BaseDialog with one that carries the localized label.
		okButton = new JButton(UiUtils.getString("ok.Action.text"));
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
		JPanel content = (JPanel) getContentPane();
		content.setBorder(contentBorder);
		content.setLayout(new BorderLayout());
		// The columns are label, gap and growing field. The row spec expands to five content rows
		// with gaps between them, so content sits on rows 1, 3, 5, 7 and 9.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow", "4*(default, $rgap), default");
		JPanel panel = new JPanel(layout);
		panel.setBorder(panelBorder);
		panel.setBackground(textColor);
		CellConstraints cc;
		// The prompt spans all three columns of the first row.
		panel.add(pleaseLabel, CC.xywh(1, 1, 3, 1));
		cc = CC.xy(1, 3);
		panel.add(licenseLabel, cc);
		cc = CC.xy(3, 3);
		panel.add(licenseField, cc);
		cc = CC.xy(1, 5);
		panel.add(firstNameLabel, cc);
		cc = CC.xy(3, 5);
		panel.add(firstNameField, cc);
		cc = CC.xy(1, 7);
		panel.add(surNameLabel, cc);
		cc = CC.xy(3, 7);
		panel.add(surNameField, cc);
		cc = CC.xy(1, 9);
		panel.add(emailLabel, cc);
		cc = CC.xy(3, 9);
		panel.add(emailField, cc);
		content.add(panel, BorderLayout.CENTER);
		// The glue column takes the spare width and pushes both buttons to the right.
		FormLayout layout1 = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width.
		int[][] groups1 = new int[][] { { 2, 4 } };
		layout1.setColumnGroups(groups1);
		JPanel panel1 = new JPanel(layout1);
		panel1.setBorder(buttonPanelBorder);
		cc = CC.xy(2, 1);
		panel1.add(okButton, cc);
		cc = CC.xy(4, 1);
		panel1.add(cancelButton, cc);
		content.add(panel1, BorderLayout.SOUTH);
		pack();
		setResizable(true);
		setLocationRelativeTo(this.getOwner());
		
		UiUtils.addContextMenu(new JTextComponent[] { licenseField});
		okButton.addActionListener(new LicenseConfirmListener(this));
		// OK stays disabled until an edit makes validateFields pass.
		okButton.setEnabled(false);
		cancelButton.addActionListener(new LicenseCancelListener(this));
		FieldChangeListener fieldListener = new FieldChangeListener(this);
		emailField.getDocument().addDocumentListener(fieldListener);
		firstNameField.getDocument().addDocumentListener(fieldListener);
		surNameField.getDocument().addDocumentListener(fieldListener);
		emailField.getDocument().addDocumentListener(fieldListener);
		licenseField.getDocument().addDocumentListener(fieldListener);
		

	}
	
	/**
	 * Checks only that the text is non-empty, so a single space passes. An empty field turns
	 * yellow and a filled one white, and the method returns whether the field was filled.
	 */
	final boolean checkField(JTextField field) {
		boolean isOk = !field.getText().isEmpty();
		
		if (!isOk) {
			field.setBackground(Color.YELLOW);
		}else {
			field.setBackground(Color.WHITE);
		}
		return isOk;
	}

	/**
	 * Highlights missing or invalid fields and enables OK only when all are filled in.
	 */
	static void validateFields(LicenseDialog dialog) {
		boolean isOk = true;
		String email = dialog.emailField.getText();
		if (!email.matches(".+@.+\\.[a-z]+"))
		{
			dialog.emailField.setBackground(Color.YELLOW);
			isOk = false;
		}else {
			dialog.emailField.setBackground(Color.WHITE);
		}
		
		// &= does not short-circuit, so each field is checked and recoloured even after an earlier
		// failure.
		isOk &= dialog.checkField(dialog.licenseField);
		isOk &= dialog.checkField(dialog.firstNameField);
		isOk &= dialog.checkField(dialog.surNameField);
		dialog.okButton.setEnabled(isOk);
	}
}
