/*
 * Builds the log settings dialog around a given LogConfig: a three-column reporter table backed by
 * LogTableModel, a general severity combo, three field checkboxes, and OK and Cancel buttons.
 * Table edits reach config as each cell editor commits. The combo and checkbox values reach it
 * only when ApplyAction runs on OK, and Cancel just disposes. The package-private fields are read
 * by those listeners and by the renderers.
 */
package talberen.log;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.UiUtils;
import talberen.app.widget.infra.ThemedTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public final class LogConfigDialog extends BaseDialog {

	private JTable table;
	private AbstractTableModel tableModel;
	private JLabel severityLabel;
	JComboBox severityCombo;
	private JLabel fieldsLabel;
	JCheckBox timeCheck;
	JCheckBox severityCheck;
	JCheckBox sourceCheck;
	private JButton cancelButton;
	/**
	 * Shared by reference with the table model, both renderers and ApplyAction, which all read it
	 * through this field, so it is assigned before the table model is created.
	 */
	LogConfig config = null;

	/**
	 * The table's severity editor offers Default as a choice, which the general severity combo
	 * does not.
	 */
	private ComboCellEditor severityChoices = new ComboCellEditor(new Severity[]{
		Severity.Error, Severity.Info, Severity.Debug, Severity.Default
	});

	private ComboCellEditor boolChoices = new ComboCellEditor(UiUtils.getStringArray("trueFalseChoices[]"));


	public LogConfigDialog(Frame owner, boolean implUndecorated, LogConfig config) {

		super(owner, true);

		this.config = config;

		table = new ThemedTable();
		table.setFillsViewportHeight(true);
		table.setBackground(BaseDialog.textColor);
		table.getTableHeader().setBackground(BaseDialog.textColor);
		table.setDefaultRenderer(Object.class, ThemedTable.centerRenderer);
		table.setPreferredScrollableViewportSize(new Dimension(400, 100));

		tableModel = new LogTableModel(this);
		table.setModel(tableModel);

		for (int i=0; i<3; i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			col.setResizable(false);
		}

		// Column 1 holds the enabled flag and column 2 the severity, matching LogTableModel's
		// column order.
		TableColumn enabled = table.getColumnModel().getColumn(1);
		enabled.setCellEditor(boolChoices);
		enabled.setCellRenderer(new BoolCellRenderer(this));

		TableColumn severity = table.getColumnModel().getColumn(2);
		severity.setCellEditor(severityChoices);
		severity.setCellRenderer(new SeverityCellRenderer(this));

		severityLabel = new JLabel(UiUtils.getString("logConfiguration.Dialog.SeverityLabel.text"));

		severityCombo = new JComboBox();
		severityCombo.setModel(new DefaultComboBoxModel(new Severity[]{Severity.Error, Severity.Info, Severity.Debug}));
		// Index 1 selects Info in the Error, Info, Debug list, which matches LogConfig's default
		// generalSeverity.
		severityCombo.setSelectedIndex(1);

		fieldsLabel = new JLabel(UiUtils.getString("logConfiguration.Dialog.FieldsLabel.text"));

		timeCheck = new JCheckBox(UiUtils.getString("logConfiguration.Dialog.TimeCheckbox.text"));
		timeCheck.setBorder(paddingBorder);
		timeCheck.setOpaque(false);

		severityCheck = new JCheckBox(UiUtils.getString("logConfiguration.Dialog.SeverityCheckbox.text"));
		severityCheck.setOpaque(false);
		severityCheck.setBorder(paddingBorder);

		sourceCheck = new JCheckBox(UiUtils.getString("logConfiguration.Dialog.SourceCheckbox.text"));
		sourceCheck.setOpaque(false);
		sourceCheck.setBorder(paddingBorder);

		cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
		// okButton is not declared here, so it is inherited from BaseDialog, like the border
		// fields.
		okButton = new JButton(UiUtils.getString("ok.Action.text"));

		JPanel contentPanel = (JPanel) getContentPane();
		contentPanel.setBorder(contentBorder);
		contentPanel.setLayout(new BorderLayout());

		// The specification expands to nine columns (gap, label, gap, then controls in columns 4,
		// 6 and 8 with gaps between them, the last one growing, gap) and seven rows with content
		// rows 2, 4 and 6.
		FormLayout formLayout = new FormLayout("$ugap, default, $lcgap, 2*(default, $rgap), default:grow, $ugap",
				"$ugap, default, $rgap, 2*(default, $ugap)");

		JPanel formPanel = new JPanel(formLayout);
		formPanel.setBorder(panelBorder);
		formPanel.setBackground(BaseDialog.textColor);

		JScrollPane tableScrollPane = new JScrollPane(table);
		tableScrollPane.setBorder(emptyBorder);
		tableScrollPane.setViewportBorder(emptyBorder);
		// Spans all nine columns of row 2, so the table takes the full width, outer gaps included.
		formPanel.add(tableScrollPane, CC.xywh(1,2,9,1));

		formPanel.add(severityLabel, CC.xy(2,4));
		// Starts at column 4 and spans five columns through 8, lining up with the checkboxes
		// below.
		formPanel.add(severityCombo, CC.xywh(4,4,5,1));

		formPanel.add(fieldsLabel, CC.xy(2,6));
		formPanel.add(timeCheck, CC.xy(4,6));
		formPanel.add(severityCheck, CC.xy(6,6));
		formPanel.add(sourceCheck, CC.xy(8,6));

		contentPanel.add(formPanel, BorderLayout.CENTER);

		FormLayout buttonPanelLayout = new FormLayout("$glue, $button, $rgap, $button",
				"pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width.
		buttonPanelLayout.setColumnGroups(new int[][]{{2, 4}});

		JPanel buttonPanel = new JPanel(buttonPanelLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2,1));
		buttonPanel.add(cancelButton, CC.xy(4,1));

		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		okButton.addActionListener(new ApplyAction(this));
		cancelButton.addActionListener(new CancelAction(this));
	}


	// lets the package's listeners set the inherited protected flag
	void markConfirmed() {
		confirmed = true;
	}

}
