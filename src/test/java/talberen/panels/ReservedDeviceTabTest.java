/*
 * Drives a device reservation in manual mode. A cloud server is registered, the first device it
 * lists gets a one-hour reservation window on the panel's dialog, and the reservation worker runs
 * on the test thread. The test then checks the shared application state for exactly one device tab
 * bound to that device. It waits for the tab's screen to open and searches the left panel's test
 * view for a label.
 */
package talberen.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

import org.joda.time.DateTime;
import org.junit.Test;

import com.experitest.image.agent.cloud.AgentEventRegistry;
import com.experitest.image.agent.model.AgentDevice;

import talberen.CloudServerInfo;
import talberen.DeviceReservationDialog;
import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.model.StudioFixture;

// Manual mode: a device reserved from the remote device panel is connected into a tab of the main window.
public class ReservedDeviceTabTest
{
	/**
	 * Searches nested containers depth first for a JLabel whose text equals the given text
	 * exactly, recursing into every child that is itself a container.
	 */
	static boolean holds(Container c, String text)
	{
		for (Component k : c.getComponents())
			if (k instanceof JLabel && text.equals(((JLabel) k).getText()) || k instanceof Container && holds((Container) k, text))
				return true;
		return false;
	}

	@Test
	public void aReservedDeviceOpensInATabWithItsDeviceMenu() throws Exception
	{
		// Manual mode is a static flag set before anything else runs, and this test does not reset
		// it.
		TalbeRenApp.manualMode = true;
		StudioFixture.start();
		AgentEventRegistry.getInstance().addServer(new CloudServerInfo("cloud.invalid:80:user:pw:false:true"));
		RemoteDevicePanel panel = new RemoteDevicePanel();
		AgentDevice device = AgentEventRegistry.getInstance().getDevices().get(0);
		panel.reservationDialog = new DeviceReservationDialog(null, device);
		panel.reservationDialog.reservedStart = DateTime.now();
		panel.reservationDialog.reservedEnd = DateTime.now().plusHours(1);
		// Calling doInBackground directly, not execute, runs the reservation on this thread, so
		// the tab assertions below already see its result.
		new DeviceReservationWorker(panel, device, 0).doInBackground();
		assertEquals(1, TalbeRenApp.sharedState.deviceList.tabs.size());
		assertEquals(device.name, TalbeRenApp.sharedState.deviceList.tabs.get(0).device.getProfile().getName());
		// the bound device (ACTIVE) opens in its tab
		PopupAnswerer.await(() -> TalbeRenApp.sharedState.deviceList.tabs.get(0).device.isScreenOpen());
		assertTrue(holds(TalbeRenApp.sharedState.leftPanel.testView, "Network condition"));
	}
}
