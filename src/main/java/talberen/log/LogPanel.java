/*
 * Places the log toolbar above the scrollable log pane, with a 4-pixel gap and top inset, at a
 * preferred size of 600 by 400 pixels. LogManager holds one instance, and the listeners reach its
 * logPane through it.
 */
package talberen.log;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public final class LogPanel extends JPanel
{
	public LogPane logPane;
	private LogToolBar toolBar;

	public LogPanel()
	{
		logPane = new LogPane();
		toolBar = new LogToolBar();
		this.setLayout(new BorderLayout(0, 4));
		this.setOpaque(false);
		this.toolBar.setBorder(BorderFactory.createEmptyBorder());
		this.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		this.add(toolBar, "North");
		this.add(logPane, "Center");
		this.setPreferredSize(new Dimension(600, 400));
		this.validate();
	}
}
