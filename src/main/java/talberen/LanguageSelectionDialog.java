/*
 * Modal dialog that shows a "not set" row followed by every Language, sorted by display name, and
 * preselects the language passed in. OK stores the choice in selectedLanguage and closes the
 * dialog. Cancel, Escape and the close box are routed to listener classes that receive this
 * dialog, and onCancel closes it without touching the field. Callers read selectedLanguage once
 * the modal dialog returns.
 */
package talberen;

import com.experitest.image.agent.Language;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class LanguageSelectionDialog extends BaseDialog {

	JList list;

	private JButton okButton;

	private JButton cancelButton;

	/**
	 * Holds the initial language and, after OK, the chosen one or null for "not set"; it keeps the
	 * initial value on cancel.
	 */
	Language selectedLanguage;

	/**
	 * Orders languages by display name for the static sort below.
	 */
	private static Comparator<Language> displayNameComparator = new DisplayNameComparator();

	static {
		// Sorting a copy leaves the enum's declaration order untouched. The languages field is
		// declared further down with no initializer, so this assignment is not overwritten.
		List<Language> temp = new ArrayList<Language>(Arrays.asList(Language.values()));
		Collections.sort(temp, displayNameComparator);
		languages = temp.toArray(new Language[temp.size()]);
	}

	public LanguageSelectionDialog(Language selectedLanguage) {
		super(ApplicationController.getInstance().getFrame(), true);

		this.selectedLanguage=selectedLanguage;
		
		Language current = selectedLanguage;
		// Initialize components
		setModal(true);
		setTitle(UiUtils.getString("languageSelection.Dialog.title"));

		// Stays -1 when the current language is null or not in the array, so no row is
		// preselected.
		int index = -1;

		DefaultListModel model = new DefaultListModel();
		// Row 0 is the "not set" entry, so list row i+1 shows languages[i]; for example
		// languages[0] appears in row 1.
		model.addElement(UiUtils.getString("notSet.text"));

		for (int i = 0; i < languages.length; i++) {
			Language item = languages[i];
			model.addElement(item.displayName);

			if (item.equals(current)) {
				// Adds one to skip the "not set" row at the top of the list.
				index = i + 1;
			}
		}

		list = new JList();
		list.setModel(model);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		if (index >= 0) {
			list.setSelectedIndex(index);
			list.ensureIndexIsVisible(index);
		}

		list.setCellRenderer(new LanguageListCellRenderer(this));

		// Buttons
		okButton = new JButton(UiUtils.getString("ok.Action.text"));
		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

		// Layout

		JPanel pane = (JPanel) getContentPane();
		pane.setBorder(contentBorder);

		pane.setLayout(new BorderLayout());

		// List panel
		FormLayout formLayout = new FormLayout("default:grow", "fill:default:grow");
		JPanel tablePanel = new JPanel(formLayout);
		tablePanel.setBorder(panelBorder);
		tablePanel.setBackground(textColor);

		list.setVisibleRowCount(12);
		// The prototype string fixes the cell width from a resource value instead of measuring
		// every language name.
		list.setPrototypeCellValue(UiUtils.getString("languageSelection.LaunguagesList.cellPrototype"));

		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setBorder(emptyBorder);
		scrollPane.setViewportBorder(emptyBorder);

		tablePanel.add(scrollPane, CC.xy(1, 1));
		pane.add(tablePanel, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives the OK and Cancel buttons the same width.
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		pane.add(buttonPanel, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		getRootPane().setDefaultButton(okButton);

		okButton.addActionListener(new LanguageApplyListener(this));
		cancelButton.addActionListener(new LanguageCancelListener(this));
		// The close box does nothing by itself so the window listener decides what happens.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new LanguageWindowCloseListener(this));
		((JPanel) getContentPane()).registerKeyboardAction(new LanguageEscapeListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	static Language[] languages;

	/**
	 * Standalone launcher that starts with the DEFAULT language and exits once the modal dialog
	 * returns.
	 */
	public static void main(String[] args) {
		LanguageSelectionDialog dialog = new LanguageSelectionDialog(Language.DEFAULT);
		dialog.pack();
		dialog.setVisible(true);
		System.exit(0);

	}

	// Stores the chosen language (index 0 means "not set") and closes the dialog
	void onOk() {
		// An index of -1 (nothing selected) matches neither branch, so the previous language is
		// kept. Otherwise index k maps back to languages[k-1].
		int selectedIndex = list.getSelectedIndex();
		if (selectedIndex == 0) {
			selectedLanguage = null;
		} else if (selectedIndex > 0) {
			selectedLanguage = languages[selectedIndex - 1];
		}
		dispose();
	}

	void onCancel() {
		dispose();
	}
}
