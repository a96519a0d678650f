/*
 * Modal dialog that asks for a test file name, with a save and a cancel button. Listeners attached
 * at the end of the constructor react to edits of the name field and to the two buttons, and
 * isFilenameValid is the character check they can use. selectedFile is a public field for the
 * chosen file, which this class itself never assigns. main opens the dialog on its own through
 * SaveTestDialogLauncher on the Swing event thread.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class SaveTestDialog extends BaseDialog {
	private JButton cancelButton;
	JTextField filenameField;
	/**
	 * Characters rejected in a file name; isFilenameValid scans exactly 15 entries, which is the
	 * whole array, so that loop bound must change whenever this array does.
	 */
	static final char[] invalidChars = new char[] { '/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '"', ':' };

	public File selectedFile;

	/**
	 * Creates new dialog
	 */
	public SaveTestDialog(Frame parent, boolean modal) {
		// The modal argument is ignored; true is always passed, so the dialog is always modal.
		super(parent, true);
		setTitle(UiUtils.getString("save.Test.As.FileDialog.title"));

		filenameField = new JTextField();
		UiUtils.addContextMenu(new JTextComponent[] { filenameField });

		okButton.setText(UiUtils.getString("save.Action.text"));
		// The save button starts disabled, before any text has been typed.
		okButton.setEnabled(false);
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

		JPanel pane = (JPanel) getContentPane();
		pane.setBorder(contentBorder);
		pane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout(
				"default, $lcgap, default:grow",
				"default, $rgap, default");
		JPanel box = new JPanel(layout);
		box.setBorder(panelBorder);
		box.setBackground(textColor);
		// Although added first, the note goes on row 3 spanning all columns, below the label and
		// field on row 1.
		box.add(new JLabel(UiUtils.getString("save.Test.Note")),				CC.xywh(1, 3, 3, 1));
		box.add(new JLabel(UiUtils.getString("save.Test.FilenameLabel.text")),	CC.xy(1, 1));
		box.add(filenameField,													CC.xy(3, 1));
		pane.add(box, BorderLayout.CENTER);

		FormLayout buttonsLayout = new FormLayout(
				"$glue, $button, $rgap, $button",
				"pref");
		buttonsLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttons = new JPanel(buttonsLayout);
		buttons.setBorder(buttonPanelBorder);
		buttons.add(okButton,						CC.xy(2, 1));
		buttons.add(cancelButton,					CC.xy(4, 1));
		pane.add(buttons, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());

		/* Adds common listeners. */
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		/* Adds listeners. */
		filenameField.getDocument().addDocumentListener(new SaveTestDocumentListener(this));
		okButton.addActionListener(new SaveAsConfirmListener(this));
		cancelButton.addActionListener(new SaveTestCancelListener(this));
	}

	public static void main(String[] args) {
		// invokeLater builds the dialog on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new SaveTestDialogLauncher());
	}

	/**
	 * Checks that the file name holds none of the invalid characters.
	 */
	boolean isFilenameValid() {
		String text = filenameField.getText();
		// Checked only when assertions are enabled.
		assert text != null;
		for (int i = 0; i < 15; i++) {
			// Any match fails the check: e.g. "report:1" is rejected at ':', while an empty name
			// passes because it contains none of the characters.
			if (text.contains(String.valueOf(invalidChars[i]))) {
				return false;
			}
		}
		return true;
	}

}
