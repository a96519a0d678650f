package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DotNetErrorCancelListener implements ActionListener {
	private DotNetErrorDialog dialog;
	
	DotNetErrorCancelListener(DotNetErrorDialog dialog) {
		this.dialog = dialog;
	}
	
    public final void actionPerformed(ActionEvent e) {
    	// Marks the dialog cancelled before dispose, so the flag is set when it closes.
    	this.dialog.cancelled2 = true;
        this.dialog.dispose();
    }
}
