/*
 * Empties the log text when the clear button is pressed, reaching the pane through the LogManager
 * singleton rather than the toolbar passed in.
 */
package talberen.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearButtonListener implements ActionListener
{
	ClearButtonListener(LogToolBar logToolBar)
	{
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		LogManager logManager = LogManager.getInstance();
		LogPanel logPanel = logManager.logPane;
		LogPane logPane = logPanel.logPane;
		logPane.textPane.setText("");
	}
}
