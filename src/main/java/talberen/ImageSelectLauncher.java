/*
 * Applies the look-and-feel setup, then opens a modal image selection dialog over the main frame;
 * setVisible blocks until that dialog closes.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.lookandfeel.LookAndFeelSetup;

final class ImageSelectLauncher implements Runnable {
	@Override
	public final void run() {
		new LookAndFeelSetup();

		ImageSelectDialog imageSelectDialog = new ImageSelectDialog(ApplicationController.getInstance().getFrame(), true);
		imageSelectDialog.setVisible(true);
	}
} // end of ImageSelectLauncher class
