package talberen;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import talberen.actions.ActionBase;

final class RunScriptAction extends ActionBase {
  
  /** Variables */
  final ScriptConsoleDialog dialog;
  
  /** Constructor */
  public RunScriptAction(ScriptConsoleDialog dialog) {
    super("Run", "RunScriptAction");
    this.dialog = dialog;
	  
    putValue(Action.SHORT_DESCRIPTION, text);
    setEnabled(true);
  }
  
  @Override
  public final void performAction(ActionEvent event) {
	  
    try {
      // Set up progress dialog
      ProgressDialog progressDialog = new ProgressDialog(
          	SwingUtilities.windowForComponent(AppManagerDialog.getInstance()), true /*modal*/);
        progressDialog.setTitle("Running the script");
        progressDialog.setIndeterminate(true);

        // Queued rather than shown here, because setVisible on a modal dialog blocks. The worker
        // must start first.
        SwingUtilities.invokeLater(new ShowProgressRunnable(this, progressDialog));

        // Run the script as an asynchronous task. The done() override
        // of the worker thread will close the progress dialog.
        RunScriptWorker worker = new RunScriptWorker(this, progressDialog);
        // The worker's done() disposes the progress dialog.
        worker.execute();	  

    } catch (Exception e) {
    	// If setup fails, clear both panes so no stale output remains.
    	this.dialog.resultArea.setText("");
    	this.dialog.logArea.setText("");
    		ScriptConsoleDialog.log.debug(e.getMessage());
    }
  }
}
