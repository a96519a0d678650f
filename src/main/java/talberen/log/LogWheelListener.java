/*
 * Scrolls the log pane by wheel units times the scroll bar's unit increment, for example 3 × 16 =
 * 48 pixels. The event is consumed so it is not handled further.
 */
package talberen.log;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

final class LogWheelListener implements MouseWheelListener
{
	LogWheelListener(LogPane pane)
	{
	}

	@Override
	public final void mouseWheelMoved(MouseWheelEvent e)
	{
		e.consume();
		LogManager logManager = LogManager.getInstance();
		LogPanel logPanel = logManager.logPane;
		LogPane logPane = logPanel.logPane;
		JScrollBar scrollBar = logPane.getVerticalScrollBar();
		scrollBar.setValue(scrollBar.getValue() + e.getUnitsToScroll() * scrollBar.getUnitIncrement());
	}
}
