package talberen;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

// Test helper: waits for a window the program shows, answers its option panes and records log lines.
public final class ShownWindows {
	public static <T extends Window> T await(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && (type != JDialog.class || PopupAnswerer.find(w, JOptionPane.class, null) != null)) {
					Thread.sleep(200); // closing a modal dialog as it shows can hang the thread that showed it
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	// Answers the next option pane from a helper thread: input (when not null) and the button value.
	public static Thread answer(final Object input, final Object value) {
		Thread t = new Thread(() -> {
			try {
				final JOptionPane p = PopupAnswerer.find(await(JDialog.class), JOptionPane.class, null);
				SwingUtilities.invokeAndWait(() -> {
					if (input != null) {
						p.setInputValue(input);
					}
					p.setValue(value);
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		t.start();
		return t;
	}

	// The messages logged from now on by the named logger.
	public static List<String> record(Logger logger) {
		final List<String> lines = new ArrayList<String>();
		logger.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				lines.add(e.getRenderedMessage() + (e.getThrowableInformation() == null ? "" : " " + e.getThrowableInformation().getThrowable()));
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		});
		return lines;
	}
}
