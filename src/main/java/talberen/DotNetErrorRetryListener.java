package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DotNetErrorRetryListener implements ActionListener {
	private DotNetErrorDialog dialog;
	
	DotNetErrorRetryListener(DotNetErrorDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void actionPerformed(ActionEvent e) {
    	// Marks the dialog retried before dispose, so the flag is set when it closes.
    	this.dialog.retried = true;
        this.dialog.dispose();
    }
}
