/*
 * Checks the automation frame's menu bar and toolbar as ApplicationController builds them after
 * StudioFixture.start(). Menus are looked up by component name and items by accelerator or action.
 * The test checks that Ctrl+L runs ShowCodeAction, that the scene menu size is right, that the
 * licence items are present and that the toolbar sits inside the frame.
 */
package talberen.app.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import talberen.actions.ActivateAction;
import talberen.actions.DeactivateAction;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioFixture;
import talberen.scriptbuilder.ShowCodeAction;

// The automation frame's menu bar and toolbar as the program builds them.
public class MainFrame2MenusTest
{
	/**
	 * Matches on Component.getName(), not the shown text, and throws an AssertionError when no
	 * menu has that name.
	 */
	static JMenu menu(MainFrame2 frame, String name)
	{
		for (Component c : frame.menuBar.getComponents())
			if (name.equals(c.getName()))
				return (JMenu) c;
		throw new AssertionError("no menu " + name);
	}

	/**
	 * Returns the first JMenuItem whose accelerator equals the key stroke; separators and other
	 * components are skipped.
	 */
	static JMenuItem item(JMenu menu, KeyStroke key)
	{
		for (Component c : menu.getMenuComponents())
			if (c instanceof JMenuItem && key.equals(((JMenuItem) c).getAccelerator()))
				return (JMenuItem) c;
		throw new AssertionError("no item for " + key);
	}

	@Test
	public void ctrlLShowsTheCodeAndTheSceneMenuToolbarAndLicenceItemsAreShown() throws Exception
	{
		StudioFixture.start();
		MainFrame2 frame = ApplicationController.getInstance().getFrame();
		KeyStroke ctrlL = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK);
		assertSame(ShowCodeAction.getInstance(), item(menu(frame, "scriptMenu"), ctrlL).getAction());
		// getMenuComponentCount includes separators, so the 5 counts every component in the scene
		// menu.
		assertEquals(5, menu(frame, "sceneMenu").getMenuComponentCount());
		JMenu help = menu(frame, "helpMenu");
		boolean activate = false, deactivate = false;
		for (Component c : help.getMenuComponents())
		{
			activate |= c instanceof JMenuItem && ((JMenuItem) c).getAction() == ActivateAction.getInstance();
			deactivate |= c instanceof JMenuItem && ((JMenuItem) c).getAction() == DeactivateAction.getInstance();
		}
		assertTrue(activate && deactivate);
		// Deactivate is listed in the help menu but starts disabled.
		assertFalse(DeactivateAction.getInstance().isEnabled());
		Component toolbar = null;
		// The toolbar is found by the name "mainToolbar" among the children of the content pane's
		// first component.
		for (Component c : ((java.awt.Container) frame.getContentPane().getComponent(0)).getComponents())
			if ("mainToolbar".equals(c.getName()))
				toolbar = c;
		assertTrue(toolbar != null && SwingUtilities.getWindowAncestor(toolbar) == frame);
	}
}
