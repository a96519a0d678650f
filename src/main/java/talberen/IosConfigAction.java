/*
 * Singleton UI action that opens the iOS profile import dialog centred on the application frame.
 * The single instance is built at class load and uses the localized action text as its tooltip.
 */
package talberen;

import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.panels.ios.ProfileImportDialog;

import java.awt.event.ActionEvent;

public final class IosConfigAction extends ActionBase {
	private static final String ACTION_TEXT = UiUtils
			.getString("iosSignConf.Action.text");

	private static IosConfigAction instance = new IosConfigAction(ACTION_TEXT, ACTION_TEXT);

	public static IosConfigAction getInstance() {
		return instance;
	}

	private IosConfigAction(String name, String description) {
		super(name, "iOS configuraiton");
		// ShortDescription is the Swing Action key for tooltip text.
		putValue("ShortDescription", description);
	}

	@Override
	public void performAction(ActionEvent evt) {
		// A new dialog is built on each invocation, so no dialog state carries over between
		// openings.
		ProfileImportDialog profileImportDialog = new ProfileImportDialog();
		profileImportDialog.setLocationRelativeTo(ApplicationController
				.getInstance().getFrame());
		profileImportDialog.setVisible(true);
	}
}
