/*
 * Builds a modal dialog with ten fixed agent rows. Each row has a port spinner, start and stop
 * buttons, a title and a list of licensed device types. initComponents creates the rows and picks
 * an optional note, layoutDialog arranges them in a form grid, and updateState syncs every row
 * with the agent manager. updateState runs at construction and again after each spinner change.
 * The note must be chosen before layoutDialog runs, because the layout reads noteText to decide
 * the height of the top row and whether the note gets a row.
 */
package talberen;

import com.experitest.License.LicenseManager2;
import com.experitest.License.LicenseManager3;
import com.experitest.image.agent.AgentManager;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.ActionBase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.WindowConstants;

public final class AgentsConfigDialog extends BaseDialog
{
	/**
	 * Ten entries, matching the fixed 0..9 loops in initComponents, layoutDialog and updateState.
	 */
	private SpinnerRowWidgets[] agentRows = new SpinnerRowWidgets[10];
	private String noteText;
	private JButton refreshButton = new JButton(UiUtils.getString("refresh.Action.text"));
	
	private void initComponents()
	{
		setTitle(UiUtils.getString("agentsConfiguration.Dialog.title"));

		for (int i=0; i<10; i++)
		{
			final int index = i;
			final SpinnerRowWidgets row = new SpinnerRowWidgets();
			row.label = new JLabel();
			// Row labels are one-based: index 0 shows "#1" and index 9 shows "#10".
			row.label.setText(new StringBuilder().append("#").append(i + 1).toString());
			row.spinner = new JSpinner();
			// The "#" pattern shows the port with no grouping separator, so 8889 is shown as 8889
			// and not 8,889.
			row.spinner.setEditor(new JSpinner.NumberEditor(row.spinner, "#"));
			row.spinner.setValue(AgentManager.getInstance().getPort(index));
			// Each listener is bound to its row's index, so a change in row 3 affects only agent
			// index 3 and its setting.
			row.spinner.addChangeListener(new AgentSpinnerListener(this, index, row));
			row.applyButton = new JButton();
			row.applyButton.addActionListener(new StartAgentListener(this, index));
			row.applyButton.setIcon(ActionBase.loadIcon("/talberen/resources/PlayAction"));
			row.applyButton.setToolTipText(UiUtils.getString("agentsConfiguration.PlayButton.tooltip"));
			row.closeButton = new JButton();
			row.closeButton.addActionListener(new ShutdownAgentListener(this, index));
			row.closeButton.setIcon(ActionBase.loadIcon("/talberen/resources/StopAction"));
			row.closeButton.setToolTipText(UiUtils.getString("agentsConfiguration.StopButton.tooltip"));
			row.titleLabel = new JLabel();
			row.valueLabel = new JLabel();

			agentRows[i] = row;
		}

		updateState();

		// With fewer than two agents the first note is used; otherwise a licensed install gets the
		// second note; in all other cases the text is empty, which layoutDialog treats as "no note
		// row".
		if (AgentManager.getInstance().getAgentCount() < 2)
		{
			noteText = UiUtils.getString("agentsConfiguration.Note.text1");
		}
		else if (LicenseManager3.getInstance().isLicensed())
		{
			noteText = UiUtils.getString("agentsConfiguration.Note.text2");
		}
		else
		{
			noteText = "";
		}
	}

	public AgentsConfigDialog(Frame parent, boolean modal)
	{
		super(parent, true);
		initComponents();
		layoutDialog();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		okButton.addActionListener(new DisposeDialogListener(this));
		// This is attached after layoutDialog because layoutDialog replaces refreshButton with a
		// new instance; the listener has to go on the button actually placed in the button bar.
		refreshButton.addActionListener(new RefreshDialogListener(this));
	}

	private void layoutDialog()
	{
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		refreshButton = new JButton(UiUtils.getString("refresh.Action.text"));
		// The refresh button is the default button, so pressing Enter in the dialog triggers a
		// refresh.
		getRootPane().setDefaultButton(refreshButton);

		// The first grid row is 25px high, or 56px when it holds a note.
		String topSeparator = "25";
		if (noteText.length() > 0)
		{
			topSeparator = "56";
		}

		// There are 11 columns: label, spinner (110dlu), start, stop, title and device types, with
		// gaps between them. There are 22 rows: the top row, a gap, then ten content rows with
		// gaps between them, then a closing gap.
		FormLayout layout = new FormLayout("default, $lcgap, 110dlu, $ugap, " + "default, $rgap, default, $rgap, " + "default, $ugap, default",
				"top:" + topSeparator + "px, $ugap, 9*(default, $rgap), default, $ugap");
		JPanel panel = new JPanel(layout);
		panel.setBorder(panelBorder);
		panel.setBackground(textColor);
		int rowIndex = 1;
		if (noteText.length() > 0)
		{
			JLabel label = new JLabel("<html>" + noteText + "</html>");
			panel.add(label, CC.xywh(1, rowIndex, 11, 1));
			// With a note the agent rows start at grid row 3, so i=9 lands at 3+18=21, the last
			// content row. Without a note they start at row 1, and the first agent occupies the
			// fixed-height top row.
			rowIndex += 2;
		}

		for (int i=0; i<10; i++)
		{
			panel.add(agentRows[i].label,        CC.xy(1, rowIndex + 2 * i));
			panel.add(agentRows[i].spinner,      CC.xy(3, rowIndex + 2 * i));
			panel.add(agentRows[i].applyButton,  CC.xy(5, rowIndex + 2 * i));
			panel.add(agentRows[i].closeButton,  CC.xy(7, rowIndex + 2 * i));
			panel.add(agentRows[i].titleLabel,   CC.xy(9, rowIndex + 2 * i));
			panel.add(agentRows[i].valueLabel,   CC.xy(11, rowIndex + 2 * i));
		}
		
		contentPane.add(panel, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives the refresh and OK buttons the same width.
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttonBar = new JPanel(buttonLayout);
		buttonBar.setBorder(buttonPanelBorder);

		buttonBar.add(okButton, CC.xy(4, 1));
		buttonBar.add(refreshButton, CC.xy(2, 1));
		contentPane.add(buttonBar, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * For each row, the label and spinner follow the enabled flag. Start is usable only while the
	 * agent is stopped and stop only while it runs. The title is the agent's text when it is
	 * enabled and listed, and "Disabled" otherwise. The value label joins the licensed device
	 * types for that index.
	 */
	final void updateState()
	{
		for (int i=0; i<10; i++)
		{
			boolean enabled = AgentManager.getInstance().isEnabled(i);
			boolean running = AgentManager.getInstance().isRunning(i);

			agentRows[i].label.setEnabled(enabled);
			agentRows[i].spinner.setEnabled(enabled);
			agentRows[i].applyButton.setEnabled(enabled && !running);
			agentRows[i].closeButton.setEnabled(enabled && running);

			final AgentManager agentManager = AgentManager.getInstance();
			String title = "Disabled";
			// The size check keeps get(i) in range when the manager lists fewer agents than the
			// ten rows.
			if (agentManager.isEnabled(i) && agentManager.agents.size() > i) title = agentManager.agents.get(i).toString();
			agentRows[i].titleLabel.setText(title);

			StringBuffer deviceTypesBuffer = new StringBuffer();
			HashMap deviceTypes = LicenseManager2.getInstance().getDeviceTypes(i);
			if (deviceTypes.containsKey(FeatureFlag.ANDROID))         deviceTypesBuffer.append("Android,"); 
			if (deviceTypes.containsKey(FeatureFlag.IPHONE))          deviceTypesBuffer.append("iOS,"); 
			if (deviceTypes.containsKey(FeatureFlag.BLACKBERRY))      deviceTypesBuffer.append("Blackberry,"); 
			if (deviceTypes.containsKey(FeatureFlag.WINDOWS_PHONE))   deviceTypesBuffer.append("WP8,"); 

			String deviceTypesString = deviceTypesBuffer.toString();
			// The trailing comma is dropped, so Android and iOS give "Android,iOS"; with no types
			// the string stays empty.
			if (deviceTypesString.endsWith(",")) deviceTypesString = deviceTypesString.substring(0, deviceTypesString.length() - 1);
			agentRows[i].valueLabel.setText("");
			// The label is cleared first and filled only for enabled rows, so disabled rows show
			// no device types.
			if (enabled) agentRows[i].valueLabel.setText(deviceTypesString);
		}
	}
}
