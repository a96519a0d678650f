/*
 * Builds the report section of a collapsible panel. It installs a new report view owned by the
 * main frame, hides that view's own header controls and places a Report toggle above the view's
 * content. A resize listener keeps the report content sized to this panel.
 */
package talberen.app.report.view;

import com.experitest.image.report.ui.ReportManager;
import com.experitest.image.report.ui.ReportView;

import talberen.TalbeRenApp;
import talberen.app.devicecontrols.Theme;
import talberen.app.appmanager.ui.AppListPanel;
import talberen.app.main.widgets.LabelStyle;
import talberen.app.main.widgets.TogglePanel;
import talberen.app.devices.CollapsiblePanel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ReportPanel extends AppListPanel {
	/**
	 * Null until createContent runs.
	 */
	public TogglePanel reportButton;


	public ReportPanel(String key, CollapsiblePanel parent) {
		super(parent);
	}


	@Override
	public final JComponent createContent() {
		// The main frame is passed on as the report view's owner.
		ReportManager.getInstance().setReportView(new ReportView((Frame) TalbeRenApp.getApp().getMainFrame()));

	    JPanel p = new JPanel(new BorderLayout());
		JPanel p1 = new JPanel(new BorderLayout());
		p1.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

		ReportManager.getInstance().reportView.content.header.controls.setVisible(false);
		reportButton = new TogglePanel("Report", new ReportButtonListener(this), LabelStyle.WIDE);
		p1.add(reportButton, BorderLayout.WEST);
		p1.setBackground(Theme.backgroundColor);

		p.add(p1, BorderLayout.NORTH);
		p.add(ReportManager.getInstance().reportView.content, BorderLayout.CENTER);


		addRow(p);


		// The listener watches contentPanel, so resizing the whole section drives the size of the
		// report content.
		contentPanel.addComponentListener(new ReportResizeListener(this));

		return contentPanel;
	}
}
