/*
 * Runs the console script off the event thread as a SwingWorker and then updates the dialog.
 * runScript sends the script to the device, turns the reply into result text, stores the script in
 * the bounded history and fills the log area. Failures clear both areas and leave a message, which
 * done shows after it closes the progress dialog.
 */
package talberen;

import com.experitest.image.agent.InternalException;
import com.experitest.utils.JSResult;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

  /** Runs the console script in the background. */
  final class RunScriptWorker extends SwingWorker {

	/** Variables */
	private ProgressDialog progressDialog;

	/** Variables */
	private RunScriptAction action;
    private String          errorMessage = null;

    /** Constructor */
    public RunScriptWorker(RunScriptAction action, ProgressDialog dialog) {
      this.action = action;
      this.progressDialog = dialog;
    }

    private Void runScript() {
      try {
    	((RunScriptAction) action)._log.debug("Running the script");
        String script = action.dialog.scriptArea.getText();
        // On success connected is set again, which turns back on the suggestion lookups that a
        // failed lookup switched off.
        String strResult = action.dialog.device.executeScript(action.dialog.webElement, 0, script, 10000L);
        action.dialog.connected = true;
        JSResult jsResult = JSResult.createJSResult(strResult);
        String result = jsResult.getResult();
        // An empty result is replaced by a notice, and a failed run with a non-empty message shows
        // that message as the result instead.
        if (result.isEmpty()) result = "Your script result is empty";
        if (!jsResult.isSucceed() && !"".equals(jsResult.getMessage())) {
          result = "Error: " + jsResult.getMessage();
        }
        final String shown = result;
        // The dialog's areas and history are updated on the event thread.
        SwingUtilities.invokeAndWait(() -> {
          action.dialog.resultArea.setText(shown);
          // Keep the script in the history, dropping the oldest when full.
          BoundedHistory<String> history = action.dialog.history;
          // Example: with 20 stored scripts the oldest is removed first, so after the add the list
          // still holds 20.
          if (history.list.size() >= history.MAX_SIZE) {
            history.list.removeFirst();
          }
          history.list.addLast(script);
          action.dialog.scriptArea.setText("");
          // Update log area.
          action.dialog.logArea.setText(jsResult.getConsoleLog());
        });
      } 
      catch (Exception e) {
    	  // The areas are cleared on the event thread because this code runs on the worker thread.
    	  SwingUtilities.invokeLater(() -> {
    	    action.dialog.resultArea.setText("");
    	    action.dialog.logArea.setText("");
    	  });
      	  if (!"".equals(e.getMessage())) {
            // Only an InternalException adds its message to the dialog text; for other exceptions
            // the message goes only to the debug log.
            errorMessage = "Failed to run the script" + 
            		((e instanceof InternalException) ? (": " + e.getMessage()) : "");
      	  }
      	  ScriptConsoleDialog.log.debug(e.getMessage());
      }
      return null;
    }
    

    /**
     * done runs on the event thread after the background work ends, so the progress dialog closes
     * before any error dialog appears.
     */
    @Override
    protected final void done() {
      // Dialog
      progressDialog.dispose();

      super.done();
      
      if (null != errorMessage) {
        MessageDialogs.showError(errorMessage, "Script Run");
      }
    }
    
    @Override
    protected final Object doInBackground() {
      return runScript();
    }
  }
