/*
 * Opens the support site's root page when the homepage link is clicked and logs any failure
 * instead of throwing. The dialog passed to the constructor is ignored.
 */
package talberen;

import com.experitest.License.ErrorReporter;

import talberen.model.StudioModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenHomepageListener implements ActionListener {
	OpenHomepageListener(AboutDialog dialog) {
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		try {
			StudioModel.getInstance();
			ErrorReporter.openURL(StudioModel.getSupportUrl(""));
		} catch (Exception e) {
			ErrorLogger.getInstance().logException(e);
		}
	}
} // end of OpenHomepageListener class
