/*
 * Read-only, scrollable text pane that shows the log. append adds colored text at the document end
 * and moves the caret there, which keeps the newest line in view unless scrolling is paused. The
 * scroll bar's wheel listeners are swapped for LogWheelListener, which scrolls by wheel units
 * times the 16-pixel unit increment.
 */
package talberen.log;

import java.awt.Color;
import java.awt.event.MouseWheelListener;
import java.text.SimpleDateFormat;

import talberen.lookandfeel.LookAndFeelConfig;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public final class LogPane extends JScrollPane
{
	/**
	 * This is a 12-hour clock with an AM/PM marker, for example "03:15:02 PM".
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
	public JTextPane textPane;

	public LogPane()
	{
		int[] DEFAULT_WIDTHS = new int[] { 90, 70, 110, 10000 };
		int[] PREFERRED_WIDTHS = new int[] { 90, 70, 110, 100 };
		boolean[] PREFERRED_FLEX = new boolean[] { false, false, false, true };

		textPane = new JTextPane();

		this.getVerticalScrollBar().setUnitIncrement(16);
		this.getVerticalScrollBar().setAutoscrolls(true);

		// Existing wheel listeners are removed so that only LogWheelListener handles wheel events
		// on the scroll bar.
		for (MouseWheelListener listener : this.getVerticalScrollBar().getMouseWheelListeners())
		{
			this.getVerticalScrollBar().removeMouseWheelListener(listener);
		}
		this.getVerticalScrollBar().addMouseWheelListener(new LogWheelListener(this));
		this.textPane.setName("logTextArea");
		this.textPane.setFont(LookAndFeelConfig.getInstance().headerFont);
		this.textPane.setForeground(LookAndFeelConfig.getInstance().foreground);
		this.textPane.setEditable(false);
		this.textPane.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
		this.setViewportBorder(null);
		this.setBorder(null);
		this.setViewportView(textPane);
	}

	public final void append(Color color, String text)
	{
		StyleContext context = StyleContext.getDefaultStyleContext();
		AttributeSet attributeSet = context.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, color);

		int len = textPane.getDocument().getLength();
		try
		{
			// Inserting at the current length appends the text, coloured only by the foreground
			// attribute built above.
			textPane.getDocument().insertString(len, text, attributeSet);
		}
		catch (BadLocationException e)
		{
		}
		// PauseCheckListener clears defaultEnabled, which stops the caret from following new
		// lines.
		if (LogManager.getInstance().settings.defaultEnabled) textPane.setCaretPosition(textPane.getDocument().getLength());
	}
}
