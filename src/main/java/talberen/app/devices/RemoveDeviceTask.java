/*
 * Undoes a device addition. It takes the device held by the paired AddDeviceTask out of the shared
 * device list, then the agent event registry, then the device manager.
 */
package talberen.app.devices;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloud.AgentEventRegistry;

import talberen.TalbeRenApp;
import talberen.app.dialogs.Executable;

/**
 * Task that removes a device
 * 
 */
final class RemoveDeviceTask implements Executable {
	private AddDeviceTask task;

	RemoveDeviceTask(AddDeviceTask addDeviceTask) {
		this.task = addDeviceTask;
	}

	@Override
	public final void execute() {
		TalbeRenApp.sharedState.devices.remove(task.device);
		AgentEventRegistry.getInstance().removeDevice(task.device);
		DeviceManager.getInstance().removeDevice(task.device);
	}
}
