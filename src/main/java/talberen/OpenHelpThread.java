/*
 * Waits two seconds, then opens a support help page chosen by mode. Manual mode takes priority
 * over the uftAddon flag, and any other case opens the general getting-started page. Any failure,
 * including an interrupted sleep, is logged rather than thrown.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import talberen.model.StudioModel;

final class OpenHelpThread extends Thread {
	OpenHelpThread(TalbeRenApp talbeRenApp, String string) {
		super(string);
	}

	@Override
	public final void run() {
		// Opens the matching help page after a short delay
		try {
			Thread.sleep(2000);
			if (TalbeRenApp.manualMode){
				StudioModel.getInstance();
				ErrorReporter.openURL(StudioModel.getSupportUrl("support/getting-started/download-manual-redirect-page/"));
			}
			else{
				if(TalbeRenApp.uftAddon){
					StudioModel.getInstance();
					ErrorReporter.openURL(StudioModel.getSupportUrl("/studio/mobileaddonforuft/help.htm"));
				}
				else{
					StudioModel.getInstance();
					ErrorReporter.openURL(StudioModel.getSupportUrl("/studio/help2/WebHelp/help.htm#Getting_Started1.htm"));
				}
			}
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
		}
	} // end of run method
} // end of OpenHelpThread class
