/*
 * Builds the automation frame once and tests the Tools and Help menu items through doClick. The
 * items covered are scene-to-text, the launch-report toggle and its check icon, the
 * network-condition server setting, the About dialog, the tray hide and restore listeners, and the
 * help links that go to the desktop browser. All tests share one frame and one StudioModel, so
 * each settings test leaves the setting as it found it. Prompts are answered in advance through
 * ShownWindows.answer, and error-log entries are captured with ShownWindows.record.
 */
package talberen.app.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import talberen.AboutDialog;
import talberen.PopupAnswerer;
import talberen.ShownWindows;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.app.tray.HideFrameListener;
import talberen.app.tray.ShowFrameListener;
import talberen.model.StudioModel;

public class ToolsMenuTest {
	private static MainFrame2 frame;

	@BeforeClass
	public static void buildFrame() throws Exception {
		// The temporary home is set before getApp so the settings start from defaults.
		System.setProperty("user.home", Files.createTempDirectory("tools").toString());
		talberen.TalbeRenApp.getApp();
		SwingUtilities.invokeAndWait(() -> ApplicationController.getInstance().loadApplicationFrame());
		frame = ApplicationController.getInstance().getFrame();
	}

	/**
	 * Searches every menu for an item with this component name; the cast assumes each menu-bar
	 * component is a JMenu.
	 */
	private static JMenuItem item(String name) {
		for (Component menu : frame.menuBar.getComponents()) {
			for (Component c : ((JMenu) menu).getMenuComponents()) {
				if (name.equals(c.getName())) {
					return (JMenuItem) c;
				}
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void sceneToTextIsInTheToolsMenu() {
		for (Component menu : frame.menuBar.getComponents())
			if ("toolsMenu".equals(menu.getName()))
				for (Component c : ((JMenu) menu).getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == talberen.actions.ToTextAction.getInstance())
						return;
		throw new AssertionError("no scene-to-text item in Tools");
	}

	@Test
	public void launchReportToggleFlipsSettingAndIcon() {
		JMenuItem toggle = item("launchReport");
		assertTrue(StudioModel.getInstance().isLaunchReportEnabled());
		toggle.doClick();
		assertEquals("false", StudioModel.getInstance().getSetting("launch.report"));
		// After the first click the setting is "false" and the item no longer shows the frame's
		// checked icon; the second click restores both.
		assertTrue(toggle.getIcon() != frame.checkedIcon);
		toggle.doClick();
		assertTrue(StudioModel.getInstance().isLaunchReportEnabled());
		assertSame(frame.checkedIcon, toggle.getIcon());
	}

	@Test
	public void networkServerIsSavedClearedByEmptyAndKeptOnCancel() throws Exception {
		JMenuItem server = item("networkCondition");
		// Each ShownWindows.answer call sets the text and button for the next input prompt. OK
		// with "nv-host" stores it, Cancel keeps it, and OK with an empty string removes the
		// setting.
		ShownWindows.answer("nv-host", JOptionPane.OK_OPTION);
		server.doClick();
		assertEquals("nv-host", StudioModel.getInstance().getSetting("network.server"));
		ShownWindows.answer(null, JOptionPane.CANCEL_OPTION);
		server.doClick();
		assertEquals("nv-host", StudioModel.getInstance().getSetting("network.server"));
		ShownWindows.answer("", JOptionPane.OK_OPTION);
		server.doClick();
		assertNull(StudioModel.getInstance().getSetting("network.server"));
	}

	@Test
	public void aboutShowsVersionLicenceAndHomepage() throws Exception {
		// The About dialog is opened later on the event thread so this thread can wait for it with
		// ShownWindows.await.
		SwingUtilities.invokeLater(() -> item("aboutMenuItem").doClick());
		AboutDialog about = ShownWindows.await(AboutDialog.class);
		assertTrue(about.getTitle().endsWith(" 1.0"));
		// The licence text area must hold more than 100 characters.
		assertTrue(PopupAnswerer.find(about, javax.swing.JTextArea.class, null).getText().length() > 100);
		JButton homepage = PopupAnswerer.find(about, JButton.class, "www.vendorco.example");
		// Both clicks run in one event-thread task: the homepage button first, then Close, after
		// which the dialog must no longer be showing.
		SwingUtilities.invokeAndWait(() -> {
			homepage.doClick();
			PopupAnswerer.find(about, JButton.class, UiUtils.getString("close.Action.text")).doClick();
		});
		assertFalse(about.isShowing());
	}

	@Test
	public void trayHideAndRestoreSwapTheFrameAndTheirItems() {
		MenuItem hide = new MenuItem(), restore = new MenuItem();
		frame.setVisible(true);
		// The first constructor argument is null here; hiding must enable the restore item and
		// disable the hide item, and showing must do the reverse.
		new HideFrameListener(null, restore, hide).actionPerformed(null);
		assertFalse(frame.isVisible());
		assertTrue(restore.isEnabled() && !hide.isEnabled());
		new ShowFrameListener(null, restore, hide).actionPerformed(null);
		assertTrue(frame.isVisible());
		assertTrue(hide.isEnabled() && !restore.isEnabled());
	}

	@Test
	public void helpAndLogsFolderGoToTheDesktopAndFailuresAreOnlyLogged() {
		java.util.List<String> logged = ShownWindows.record(talberen.ErrorLogger.getInstance()._log);
		item("gettingStartedItem").doClick();
		item("howToItem").doClick();
		// The logs-folder item is clicked only where Desktop is supported, so it adds no log entry
		// elsewhere.
		if (java.awt.Desktop.isDesktopSupported()) {
			item("logsFolderItem").doClick();
		}
		boolean browser = java.awt.Desktop.isDesktopSupported()
				&& java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE);
		// With browsing available, no errors are logged; without it, the two help items each log
		// one error and nothing is shown to the user.
		assertEquals(browser ? 0 : 2, logged.size());
	}
}
