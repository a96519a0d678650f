/*
 * Thread that executes a single script command for ScriptRunner and hands the result map back to
 * it. It calls every listener's onStart and brings a setup command's device window forward. It
 * then runs the command in place if it is a comment, on the given Controller if one was supplied,
 * or else through the Client. Failures show an error dialog and set the owner's stop flag, which
 * suppresses notifyOutput.
 */
package talberen.scriptbuilder;

import com.experitest.client.Client;
import com.experitest.device.Device2;
import com.experitest.image.Capturable;
import com.experitest.image.CaptureFactory;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.ControllerRegistry;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.StudioModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ScriptStepRunner extends Thread {

	private ScriptCommand command;
	private boolean waitForResult;
	private Controller controller;
	private Client client;
	private ScriptRunner owner;

	ScriptStepRunner(ScriptRunner owner, String string, ScriptCommand command, boolean waitForResult, Controller controller, Client client) {
		super(string);
		this.owner = owner;
		this.command = command;
		this.waitForResult = waitForResult;
		this.controller = controller;
		this.client = client;
	}

	@Override
	public final void run() {
		// A command with no method returns at once, before any listener receives onStart.
		if ((this.command.method == null) || (this.command.method.isEmpty()))
			return;
		int index = this.owner.currentIndex;
		Iterator listenerIterator = this.owner.listeners.iterator();
		Map map = null;
		while (listenerIterator.hasNext()) {
			ScriptResultListener listener = (ScriptResultListener) listenerIterator.next();
			listener.onStart();
		}
		// Disabled commands are skipped when waiting for results; the owner is still notified.
		if (!this.waitForResult || this.command.enabled) {
			if (this.command.isSetupCommand()) {
				String appName = null;
				Iterator<ScriptParameter> parameterIterator = this.command.parameters.iterator();
				// Takes the first parameter of type application; if there is none, appName stays
				// null and is passed to getCapturable as it is.
				while (true) {
					if (parameterIterator.hasNext()) {
						ScriptParameter next = parameterIterator.next();
						if (!next.type.equals(ParameterType.application)) {
							continue;
						}
						appName = next.getValue().toString();
					}
					break;
				}
				Capturable agent = CaptureFactory.getInstance().getCapturable(appName);
				if (agent instanceof Device2) {
					Device2 device = (Device2) agent;
					if (device.getWindow() != null) {
						device.getWindow().toFront();
					}
				}

			}

			// A comment step is not sent anywhere; it succeeds with its first parameter as the log
			// line.
			if ("comment".equals(this.command.method)) {
				map = new HashMap();
				map.put("status", true);
				map.put("logLine", this.command.parameters.get(0).getValue());
			} else if (this.controller != null) {

				this.controller.initCommandParams();
				map = this.command.invokeOnController(this.controller);
			} else {
				boolean inRunTagged = false;
				Controller ctrl = null;
				// For these two methods the controller on the agent port is flagged inRun during
				// the client call, and the finally block clears the flag even when the call
				// throws.
				if (("setDevice".equals(this.command.method)) || ("setApplicationTitle".equals(this.command.method))) {
					StudioModel instance = StudioModel.getInstance();
					int agentPort = StudioModel.getAgentPort();
					ctrl = ControllerRegistry.getInstance().getController(agentPort);
					if (ctrl != null) {
						ctrl.inRun = true;
						inRunTagged = true;
					}
				}
				try {
					map = this.command.invokeOnClient(this.client);
				} catch (Throwable t) {
					// Any failure of the client call is shown and stops the whole run.
					MessageDialogs.showError(String.valueOf(t), UiUtils.getString("manualInput.ErrorDialog.title2"));
					this.owner.stop = true;
				} finally {
					if (inRunTagged)
						ctrl.inRun = false;
				}
			}
			if (this.owner.stop) {
				return;
			}
			// A result map with an exception key stops the run after its errorMessage entry is
			// shown.
			if (map.containsKey("exception")) {
				MessageDialogs.showError(String.valueOf(map.get("errorMessage")), UiUtils.getString("manualInput.ErrorDialog.title2"));
				this.owner.stop = true;
			}
		}
		if (this.owner.stop) {
			return;
		}
		// The index is read again from the owner here; a disabled command skipped while waiting
		// for results reaches this call with a null map.
		this.owner.notifyOutput(this.owner.currentIndex, map);
	}
}
