/*
 * Gathers the distinct names from a device list, starts one DeviceNameThread per name, and waits
 * on those threads for a bounded time. It then queues DeviceTableUpdater on the Swing event
 * thread. The device list and table model are package-visible fields, and the helper objects are
 * handed this thread.
 */
package talberen.panels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import com.experitest.image.agent.model.AgentDevice;

final class DeviceRefreshThread extends Thread
{
	List<AgentDevice> devices = null;
	AbstractTableModel tableModel = null;

	/**
	 * A set drops duplicate names, so two devices with the same name start only one lookup thread.
	 */
	private HashSet<String> deviceNames = new HashSet();

	public DeviceRefreshThread(RemoteDevicePanel owner,
			List devices, AbstractTableModel model)
	{
		new HashMap();
		this.devices = devices;
		this.tableModel = model;
	}

	  @Override
	  public final void run() {
	    for (AgentDevice d : this.devices) {
	      String name = d.name;
	      this.deviceNames.add(name);
	    }

	    ArrayList<Thread> threadArray = new ArrayList<>();
	    for (String deviceName : this.deviceNames)
	    {
	      Thread temp = new DeviceNameThread(this, deviceName);
	      temp.start();
	      threadArray.add(temp);

	      // Each pass joins every thread started so far, waiting at most 2 seconds on each, and an
	      // interrupt during a wait is ignored.
	      for (Thread th : threadArray) {
	        try {
	          th.join(2000L);
	        } catch (InterruptedException ie) {
	        }
	      }
	    }
	    // The table is updated on the event thread only after all the waits above have ended or
	    // timed out.
	    SwingUtilities.invokeLater(new DeviceTableUpdater(this));
	  }
}
