package talberen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Test helper: answers the modal message popups the jobs open and keeps their texts.
public final class PopupAnswerer extends Thread
{
	public final List<String> texts = new CopyOnWriteArrayList<String>();
	public volatile int answer = JOptionPane.NO_OPTION;
	// the choice made in an input popup; none (cancel) when null
	public volatile Object input;
	private final Set<JOptionPane> seen = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
	private final java.util.Map<JOptionPane, Long> shownSince = new IdentityHashMap<JOptionPane, Long>();

	static
	{
		// Loads the X clipboard's data transfer classes before any job copies: loading them while a
		// copy is in flight on another thread can deadlock the JDK's X11 clipboard.
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(java.awt.datatransfer.DataFlavor.stringFlavor);
	}

	public PopupAnswerer()
	{
		setDaemon(true);
		start();
	}

	public void run()
	{
		while (true)
		{
			for (Window w : Window.getWindows())
			{
				final JOptionPane p = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class, null) : null;
				// Answered once it has shown for a while: a modal dialog closed at the moment it
				// shows can leave the thread that showed it waiting forever.
				if (p != null && shownSince.putIfAbsent(p, System.currentTimeMillis()) != null
						&& System.currentTimeMillis() - shownSince.get(p) > 200 && seen.add(p))
				{
					texts.add(((JDialog) w).getTitle() + ": " + p.getMessage());
					final Object typed = input;
					SwingUtilities.invokeLater(() -> {
						if (typed != null && p.getWantsInput())
							p.setInputValue(typed);
						p.setValue(p.getOptions() != null ? p.getOptions()[answer] : answer);
					});
				}
			}
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
		}
	}

	// The first component of this type inside c whose label or button text is text (any when null).
	public static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (text == null || text.equals(k instanceof JLabel ? ((JLabel) k).getText() : ((AbstractButton) k).getText())))
				return type.cast(k);
			T f = k instanceof Container ? find((Container) k, type, text) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	public String last()
	{
		return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
	}

	// The first showing window of this type, once one shows.
	public static <T extends Window> T window(Class<T> type) throws Exception
	{
		await(() -> showing(type) != null);
		Thread.sleep(200); // see run(): closing a modal dialog as it shows can hang its caller
		return showing(type);
	}

	static <T extends Window> T showing(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	// A condition that throws (state the job is still replacing) counts as not met yet.
	public static void await(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (!met(condition))
		{
			if (System.currentTimeMillis() > end)
			{
				StringBuilder shown = new StringBuilder("timed out; showing:");
				for (Window w : Window.getWindows())
					if (w.isShowing())
						shown.append(' ').append(w.getClass().getSimpleName());
				throw new AssertionError(shown.toString());
			}
			Thread.sleep(50);
		}
	}

	private static boolean met(Callable<Boolean> condition) throws Exception
	{
		try
		{
			return condition.call();
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}
}
