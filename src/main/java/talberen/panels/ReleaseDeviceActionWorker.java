package talberen.panels;

import com.experitest.image.agent.model.AgentDevice;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import javax.swing.SwingWorker;

/**
 * Performs the release.
 */
final class ReleaseDeviceActionWorker extends SwingWorker
{
  private AgentDevice device;
  private ReleaseDeviceAction owner;

  /**
   * Creates a ReleaseDeviceActionWorker
   *
   * @param owner
   *          the ReleaseDeviceAction
   * @param device
   *          the device to release
   */
  ReleaseDeviceActionWorker(ReleaseDeviceAction owner, AgentDevice device)
  {
    this.owner = owner;
    this.device = device;
  }

  /**
   * Release the selected device
   *
   * @return null
   */
  private Void release()
  {
    // Failures are only logged through the owning action's logger. The caller gets no result
    // either way.
    try
    {
      AgentEventRegistry.getInstance().releaseDevice(this.device);
    }
    catch (Exception e)
    {
      this.owner._log.error("Failure. Cannot release the device.", e);
    }
    return null;
  }

  /**
   * In the background it performs the release.
   *
   * @return null
   */
  @Override
  protected final Object doInBackground()
  {
    // Runs on the worker thread. There is no done() override, so nothing updates the UI after the
    // release.
    return release();
  }
}
