/*
 * Non-floating toolbar above the log. It has a clear button on the left and, pushed right by
 * horizontal glue, a configuration button and a scroll-lock check box. Each control is wired to
 * its own listener. The buttons are not focusable, so clicking them leaves keyboard focus where it
 * was.
 */
package talberen.log;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.lookandfeel.LookAndFeelConfig;

import javax.swing.Box;
import javax.swing.JCheckBox;

public final class LogToolBar extends CompactToolBar
{
	private IconButton configButton = new IconButton(UiUtils.getString("eventLogToolBar.ConfigurationButton.text"));
	private IconButton clearButton = new IconButton(UiUtils.getString("eventLogToolBar.ClearLogButton.text"));
	/**
	 * This is package-visible because PauseCheckListener swaps its tooltip when the box is
	 * toggled.
	 */
	JCheckBox pauseCheckBox;

	public LogToolBar()
	{
		this.configButton.setIcon(ActionBase.loadIcon("/talberen/resources/gear"));
		this.configButton.setFocusable(false);
		this.configButton.addActionListener(new ConfigButtonListener(this));
		this.configButton.setToolTipText(UiUtils.getString("eventLogToolBar.ConfigurationButton.tooltip"));

		this.clearButton.setIcon(ActionBase.loadIcon("/talberen/resources/document_error"));
		this.clearButton.setFocusable(false);
		this.clearButton.setToolTipText(UiUtils.getString("eventLogToolBar.ClearLogButton.tooltip"));
		this.clearButton.addActionListener(new ClearButtonListener(this));
		
		this.pauseCheckBox = new JCheckBox(UiUtils.getString("eventLogToolBar.ScrollLock.text"));
		this.pauseCheckBox.setOpaque(false);
		// The box starts unchecked with the second tooltip, which is the same tooltip
		// PauseCheckListener sets when the box is cleared, so the initial state matches
		// auto-scrolling.
		this.pauseCheckBox.setSelected(false);
		this.pauseCheckBox.addItemListener(new PauseCheckListener(this));
		this.pauseCheckBox.setToolTipText(UiUtils.getString("eventLogToolBar.PauseButton.tooltip2"));

		this.setFloatable(false);
		this.setAlignmentX(0.0F);
		this.setBackground(LookAndFeelConfig.getInstance().toolbarBackground);
		this.add(clearButton);
		this.add(Box.createHorizontalGlue());
		this.add(configButton);
		this.add(pauseCheckBox);
		this.validate();
	}
}
