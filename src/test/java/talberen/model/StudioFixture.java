package talberen.model;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;

// Test helper: the program's frame and model listeners as TalbeRenApp.startup joins them, in a throwaway home.
public final class StudioFixture
{
	public static PopupAnswerer popups;
	static Thread running;
	public static File home;

	public static synchronized void start() throws Exception
	{
		if (home != null)
			return;
		home = Files.createTempDirectory("studio").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("stub.devices", "stubs/devices.txt");
		popups = new PopupAnswerer();
		TalbeRenApp.getApp();
		SwingUtilities.invokeAndWait(() -> {
			ApplicationController.getInstance().loadApplicationFrame();
			ApplicationController.getInstance().getFrame().setSize(1200, 800);
			ApplicationController.getInstance().getFrame().setVisible(true);
		});
		StudioModel.getInstance().setupActions(null);
	}

	public static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs a job (if any) that opens a modal dialog of that type on another thread; returns the dialog once shown. */
	public static <T extends JDialog> T open(Runnable job, Class<T> type) throws Exception
	{
		java.util.List<Window> before = new java.util.ArrayList<Window>();
		for (Window w : Window.getWindows())
			if (job != null && w.isShowing())
				before.add(w);
		Thread t = job == null ? null : new Thread(job);
		if (t != null)
		{
			t.setDaemon(true);
			t.start();
			running = t;
		}
		AtomicReference<T> found = new AtomicReference<T>();
		PopupAnswerer.await(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && !before.contains(w))
					found.set(type.cast(w));
			return found.get() != null;
		});
		Thread.sleep(200); // closing a modal dialog as it shows can hang the thread that showed it
		return found.get();
	}

	/** Clicks the dialog's button with that text and waits until the dialog and its job are done. */
	public static void click(JDialog d, String text) throws Exception
	{
		edt(() -> button(d, text).doClick());
		PopupAnswerer.await(() -> !d.isShowing());
		if (running != null)
			running.join(20000);
		running = null;
	}

	public static AbstractButton button(Container c, String text)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name)
	{
		try
		{
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
