/*
 * Runs the dialog's script as a native API call off the event thread. The result area is cleared
 * first, then filled with either the returned text or the error message, and done() always closes
 * the progress dialog.
 */
package talberen;

import com.experitest.image.agent.Controller;

import java.util.Map;

import javax.swing.SwingWorker;

final class ApiCallWorker extends SwingWorker {
	private ProgressDialog progressDialog;
	private ElementUiApiCallDialog dialog;
	private String errorMessage;

	public ApiCallWorker(ElementUiApiCallDialog dialog, ProgressDialog progressDialog) {
		this.errorMessage = null;
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}

	private Void runCall() {
		this.dialog.resultArea.setText("");
		String script;
		// A null or empty script makes no call, so the cleared result area stays blank.
		if ((script = this.dialog.scriptArea.getText()) != null && !script.isEmpty()) {
			Controller c;
			(c = new Controller(null, -1)).setApplicationTitle(this.dialog.device.a().toString());
			try {
				ElementUiApiCallDialog._log.info("Call runNativeAPICall");
				Map result;
				String errorMessage;
				// A non-null "errorMessage" entry in the result map is turned into an exception,
				// so it reaches the result area through the same catch as any call failure.
				if ((errorMessage = (String) (result = c.runNativeAPICall("NATIVE", this.dialog.elementName, 0, script))
						.get("errorMessage")) != null) {
					throw new Exception((String) result.get("errorMessage"));
				}
				String text = (String) result.get("text");
				ElementUiApiCallDialog._log.info("Call result is: " + text);
				this.dialog.resultArea.setText(text);
			} catch (Exception e2) {
				ElementUiApiCallDialog._log.error("Failed to execute script: " + script, e2);
				this.dialog.resultArea.setText(e2.getMessage());
			}
			return null;
		}
		return null;
	}

	@Override
	protected final void done() {
		// Runs whether the call succeeded, failed or was skipped, so the progress dialog is always
		// closed.
		this.progressDialog.dispose();
		super.done();
	}

	@Override
	protected final Object doInBackground() {
		return this.runCall();
	}
}
