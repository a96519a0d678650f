/*
 * Links the scroll-lock check box to the log's auto-scroll flag. Checking the box clears
 * defaultEnabled, so LogPane.append stops moving the caret to the end; unchecking sets it again.
 * Each state also swaps the box's tooltip.
 */
package talberen.log;

import talberen.UiUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PauseCheckListener implements ItemListener
{
	private LogToolBar toolBar;

	PauseCheckListener(LogToolBar toolBar)
	{
		this.toolBar = toolBar;
	}

	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() ==  ItemEvent.SELECTED)
		{
			toolBar.pauseCheckBox.setToolTipText(UiUtils.getString("eventLogToolBar.PauseButton.tooltip1"));
			LogManager.getInstance().settings.defaultEnabled = false;
		}
		else
		{
			toolBar.pauseCheckBox.setToolTipText(UiUtils.getString("eventLogToolBar.PauseButton.tooltip2"));
			LogManager.getInstance().settings.defaultEnabled = true;
		}
	}
}
