/*
 * When the window is asked to close, runs the exit action. In manual mode with an unsaved report,
 * the user is asked first: Yes clears the dirty flag and saves, No exits without saving, and
 * Cancel keeps the application open.
 */
package talberen;

import com.experitest.image.manual.session.ManualSession;

import talberen.actions.ExitAction;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class WindowCloseHandler extends WindowAdapter {
	WindowCloseHandler(TalbeRenApp paramApplication) {
	}

	@Override
	public final void windowClosing(WindowEvent windowEvent) {
		boolean shouldExit = true;

		if (TalbeRenApp.manualMode){
			ManualSession manualModel = ManualSession.getInstance();
			
			if (manualModel.reportDirty){
				int result = MessageDialogs.askConfirmWithOptions("Do you want to save the report before closing SeeTest Manual?", "Closing SeeTest Manual", JOptionPane.YES_NO_CANCEL_OPTION);
				if (result == JOptionPane.YES_OPTION){
					ManualSession.getInstance().reportDirty = false;
					ManualSession.getInstance().saveReport();
				}
				// Only Cancel stops the exit; any other answer falls through to the exit action.
				if (result == JOptionPane.CANCEL_OPTION){
					shouldExit = false;
				}
			}
		}
		
		if (shouldExit)
			ExitAction.getInstance().actionPerformed(null);
	} // end of windowClosing method
} // end of class WindowCloseHandler
