/*
 * Enables the record button whenever the device combo fires an action, so that a newly chosen
 * device can start recording.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableRecordListener implements ActionListener 
{
		private EventRecorderDialog dialog;

	    EnableRecordListener(EventRecorderDialog dlg) {
            this.dialog = dlg;
	    }

	    public final void actionPerformed(ActionEvent ev)
	    {
            dialog.recordButton.setEnabled(true);
	    }
}
