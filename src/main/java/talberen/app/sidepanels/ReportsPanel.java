/*
 * Sets up the collapsible Reports view: the expanded state shows a ReportPanel, and the collapsed
 * state shows a narrow side panel of reporting buttons. initLayout creates the ReportPanel,
 * publishes it through shared application state and returns it from getContent. bindDevice builds
 * a new side panel and links its reporting toggle to the ReportPanel's report button. getContent
 * and getCollapsedContent return whatever the fields hold at the time of the call.
 */
package talberen.app.sidepanels;

import com.experitest.device.Device2;

import talberen.TalbeRenApp;
import talberen.actions.ActionBase;
import talberen.app.devicecontrols.Theme;
import talberen.app.report.view.ReportPanel;
import talberen.app.main.widgets.DeviceButton;
import talberen.app.main.widgets.LabelStyle;
import talberen.app.main.widgets.TogglePanel;
import talberen.app.devices.CollapsiblePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Provides a view of the report.
 */
public final class ReportsPanel extends CollapsiblePanel {

	private ReportPanel reportView;
	
	private JComponent content;
	
	// side panel that is displayed when the view is collapsed
	JComponent sidePanel = new JPanel();
	
	/**
	 * Passes the title, the side and a default of 0.75 to the collapsible superclass. A preferred
	 * width of 350 with height 0 leaves the height to the split pane.
	 */
	public ReportsPanel(JSplitPane container, String side, double lastDividerLocation) {
		super("Reports", null, side, 0.75);
		//Adjust width and background of reports panel here
		setPreferredSize(new Dimension(350, 0));
		setBackground(Theme.backgroundColor);
		
		bindDevice(null);

		// Two stacked 4-pixel matte strips on the left edge, light outside and dark inside, draw
		// the border between this panel and the area beside it.
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(0, 4, 0, 0, Theme.lightBorderColor), BorderFactory.createMatteBorder(0, 4, 0, 0, Theme.darkBorderColor)));		 

	}
	
	/**
	 * Initializes this view.
	 */
	public final void initLayout() {
		super.initLayout();
		
		reportView =  new ReportPanel(null, this);
		// Published in shared state so that other parts of the application reach this same view as
		// the status panel.
		TalbeRenApp.sharedState.statusPanel = reportView;
		add(reportView, BorderLayout.CENTER);
		content = reportView;
		
		revalidate();
	}
	
	public final JComponent getContent() {
		return content;
	}
	
	public final JComponent getCollapsedContent() {
		return sidePanel;
	}

	/**
	 * Builds a new sidePanel on every call, so a caller that still holds the previous panel keeps
	 * the old buttons.
	 */
	public final void bindDevice(Device2 panel) {
		sidePanel = new JPanel();
		
		// reapply divider layout
		addComponentListener(new DividerResizer(this));

		sidePanel.setLayout(new BorderLayout());
		sidePanel.setBorder(BorderFactory.createEmptyBorder(5,  5, 0, 5));
		
		// The toggle and the ReportPanel's report button are each added as a child of the other,
		// which ties the two controls together.
		TogglePanel report = new TogglePanel("Start/Stop Reporting", new ReportToggleListener(this), LabelStyle.NARROW);
		reportView.reportButton.addChild(report);
		report.addChild(reportView.reportButton);
		
		DeviceButton open = null;
		String openManualTooltip = "Open SeeTest Manual Report";
		String openManualText = "Open SeeTest Manual Report";
		// Both buttons get their actions from mouse listeners because the createButton callback is
		// passed as null. Their backgrounds are cleared so they blend with the panel.
		open = DeviceButton.createButton(openManualText, ActionBase.loadIcon("/talberen/resources/OpenManualReport.24"), null,
				false);
		open.addMouseListener(new ManualReportOpener(this));
		open.setBackground(null);
		open.setToolTipText(openManualTooltip);

		DeviceButton save = null;
		String saveManualText = "Save SeeTest Manual Report As";
		save = DeviceButton.createButton(saveManualText, ActionBase.loadIcon("/talberen/resources/SaveZoneAction.24"), null,
				false);
		save.addMouseListener(new ManualReportSaver(this));
		save.setBackground(null);
		save.setToolTipText("Generate/Open HTML Report");

		// A vertical BoxLayout stacks the three controls in order: reporting toggle, open, save.
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.PAGE_AXIS));
		innerPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

		styleComponent(report, "Start/Stop Reporting");
		styleComponent(open, openManualTooltip);
		styleComponent(save, "Generate/Open HTML Report");
		
		innerPanel.add(report);
		innerPanel.add(open);
		innerPanel.add(save);
		
		sidePanel.add(innerPanel, BorderLayout.CENTER);

		// BoxLayout reads alignment only when it lays out, so setting it after the adds still
		// right-aligns all three controls.
		open.setAlignmentX(RIGHT_ALIGNMENT);
		save.setAlignmentX(RIGHT_ALIGNMENT);
		report.setAlignmentX(RIGHT_ALIGNMENT);
	}

	/**
	 * Leaves an empty side panel until bindDevice builds the buttons again.
	 */
	public final void refreshDetails() {
		sidePanel = new JPanel();
	}

}
