package talberen;

  /** Displays the progress dialog. */
  final class ShowProgressRunnable implements Runnable {

    /** Variables */
	private ProgressDialog dialog2;
    
    /** Constructor */
    ShowProgressRunnable(RunScriptAction action, ProgressDialog dialog) {
      this.dialog2 = dialog;
    }

    @Override
    public final void run() {
    	// The dialog is modal, so this blocks until the worker's done() disposes it.
    	dialog2.setVisible(true);
    }
  }
