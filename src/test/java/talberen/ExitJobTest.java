/*
 * Runs the whole program in a throwaway home with the device list read from a stubs file. The
 * PopupAnswerer answers each save prompt with whatever answer is set when that prompt appears. A
 * security manager stands in only for the final exit. The test checks the frame, agent 0, the
 * device list and the session file before and after each exit attempt.
 */
package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.experitest.device.DeviceManager;
import com.experitest.image.ImageDocument;
import com.experitest.image.agent.AgentManager;

import talberen.actions.ExitAction;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

// Exit on the started program: a veto from closing the project stops it, else devices and agents close,
// the window's session is saved and the program ends (the end is caught here).
public class ExitJobTest
{
	@Test
	public void exitStopsOnAVetoElseClosesDevicesAndAgentsSavesTheSessionAndEnds() throws Exception
	{
		// The home is set before the program starts, so settings and the session file go to an
		// empty folder; that is why the session file can be expected absent at first.
		System.setProperty("user.home", Files.createTempDirectory("exit").toString());
		System.setProperty("stub.devices", "stubs/devices.txt");
		// The answerer is created before the program starts, so popups shown during startup are
		// answered too.
		PopupAnswerer popups = new PopupAnswerer();
		TalbeRenApp.runWithMonitor(new String[0]);
		final JFrame frame = ApplicationController.getInstance().getFrame();
		// Waits up to 30 seconds for the frame and a selected zone, because the next steps cast
		// and change that selection.
		PopupAnswerer.await(() -> frame.isShowing() && ZoneComboBoxModel.getInstance().getSelectedItem() != null);
		DeviceManager.getInstance().addDevice(DeviceManager.getInstance().loadDevices(true, true).get(0));
		assertTrue(AgentManager.getInstance().isRunning(0));

		// a changed zone asks to be saved; Cancel vetoes the exit
		((ImageDocument) ZoneComboBoxModel.getInstance().getSelectedItem()).setChanged(true);
		popups.answer = JOptionPane.CANCEL_OPTION;
		ExitAction.getInstance().performAction(null);
		assertTrue(popups.last().startsWith(UiUtils.getString("zoneManager.Dialog.title")));
		assertTrue(frame.isShowing() && AgentManager.getInstance().isRunning(0));

		File session = new File(StudioModel.getStorageDir(), frame.getName() + ".session.xml");
		assertFalse(session.exists());
		final int[] status = { -1 };
		// Every permission is allowed, but System.exit records its status and throws instead, so
		// the JVM running the tests survives the program's end. Status starts at -1, so the wait
		// below passes only on exit(0).
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit " + s);
			}
		});
		try
		{
			popups.answer = JOptionPane.NO_OPTION;
			// The closing event goes through the frame's own close handling, as a click on the
			// window's close box would. NO declines saving the changed zone, so the exit goes on.
			SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			PopupAnswerer.await(() -> status[0] == 0);
		}
		finally
		{
			// The manager is removed in finally, so later code runs without the exit trap even if
			// the wait times out.
			System.setSecurityManager(null);
		}
		assertFalse(AgentManager.getInstance().isRunning(0));
		assertEquals(0, DeviceManager.getInstance().devices.size());
		assertTrue(session.isFile());
	}
}
