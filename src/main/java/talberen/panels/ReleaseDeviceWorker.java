/*
 * Releases a remote device through AgentEventRegistry on a SwingWorker background thread. It then
 * clears the owner's cached device list and asks the owner to refresh the row at the stored index.
 * Any exception is logged and swallowed, so the worker's result is null either way.
 */
package talberen.panels;

import javax.swing.SwingWorker;

import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;

final class ReleaseDeviceWorker extends SwingWorker
{
    private RemoteDevicePanel owner;
    private AgentDevice device;
    private int index;
  ReleaseDeviceWorker(RemoteDevicePanel p_owner, AgentDevice d,
      int ind) {
    this.owner = p_owner;
    this.device = d;
    this.index = ind;
  }

  private Void releaseDevice() {
    System.err.println("Release device");
    try {
      RemoteDevicePanel._log.debug("Release device " + this.device);
      AgentEventRegistry.getInstance().releaseDevice(this.device);
      // These steps run only if the release call returned normally, and refreshDeviceInfo is
      // called on the worker thread.
      this.owner.devices = null;
      this.owner.refreshDeviceInfo(this.index);
    } catch (Exception e) {
      RemoteDevicePanel._log.error("Failure. Could not release the device.", e);
    }
    return null;
  } 
  @Override
  protected final Object doInBackground() {
    return releaseDevice();
  }
}
