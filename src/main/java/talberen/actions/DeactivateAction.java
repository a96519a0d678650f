/*
 * Deactivates the license after the user confirms. Unless deactivation is disabled, it encrypts
 * the collected license info, removes the key from the local key store, posts the encrypted data
 * with version, user and node as form fields, and logs the response. Once the user has confirmed,
 * the application exits whatever the outcome; on an exception the activation dialog is shown
 * first. onProjectChanged enables the action only while a license is activated.
 */
package talberen.actions;

import com.experitest.License.LicenseKeyStore;
import com.experitest.License.LicenseManager2;
import com.experitest.utils.ChangeEvent2;
import com.experitest.utils.StringCipherUtils;
import talberen.ActivationDialog2;
import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.LicenseHelper;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.app.controller.ApplicationController;
import talberen.model.Project;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class DeactivateAction extends ActionBase {

	private static DeactivateAction instance = new DeactivateAction();

	private DeactivateAction() {
		super(UiUtils.getString("deactivate.License.Action.text"),
				"DeactivateeAction");
		putValue(SHORT_DESCRIPTION, text);
	}

	public static DeactivateAction getInstance() {
		return instance;
	}

	
	/**
	 * Runs the deactivation flow directly with a null event, which exit then also receives.
	 */
	public static void main(String ... args) {
		instance.performAction(null);
	}
	
	@Override
	public final void performAction(ActionEvent evt) {

		if (LicenseManager2.getInstance().isDeactivationDisabled()) {
			MessageDialogs.showInfo(UiUtils
					.getString("deactivate.License.Dialog.message1"));
			return;
		}

		int answer = MessageDialogs.askConfirm(UiUtils
				.getString("deactivate.License.Dialog.message2"), UiUtils
				.getString("deactivate.License.Dialog.title"),
				0);
		// Any answer other than 0, the first option, returns without deactivating or exiting.
		if (answer != 0) {
			return;
		}
		// The label lets an encryption failure break out of the try, skip the network steps and go
		// straight to the exit.
		deactivation:
		try {
			final ErrorLogger logger = ErrorLogger.getInstance();

			if (!LicenseManager2.getInstance().isActivated()) {
				MessageDialogs.showInfo(UiUtils
						.getString("collectSupportData.MessageDialog.message1"));
			} 
			else {
				LicenseManager2 lm = LicenseManager2.getInstance();
				String key = lm.licenseInfo.getKey();
				String user = String.valueOf(LicenseManager2.getInstance().getProperties().getProperty("User"));
				String properties = LicenseHelper.collectLicenseInfo().toString();
				String dataToSend = "deactivate\n" + properties;
				
				String encData;
				try {
					encData = StringCipherUtils.encrypt(dataToSend,"texprhyxy");
				} catch (Exception e) {	
					ErrorLogger.getInstance().logException(e);
					break deactivation;
				}

				// The key is removed locally before the request is sent, so it is gone even if the
				// request below fails.
				LicenseKeyStore.getInstance().removeKey(key);

				// Builds a form body whose names and values are each URL-encoded in UTF-8 and
				// joined with & and =.
				String data = URLEncoder.encode("data", "UTF-8") + "="
						+ URLEncoder.encode(encData, "UTF-8");
				data += "&"
						+ URLEncoder.encode("version", "UTF-8")
						+ "="
						+ URLEncoder.encode(
								LicenseManager2.getInstance().getVersion(), "UTF-8");
				data += "&" + URLEncoder.encode("email", "UTF-8") + "="
						+ URLEncoder.encode(user, "UTF-8");
				data += "&" + URLEncoder.encode("phone", "UTF-8") + "="
						+ URLEncoder.encode(
								"11111111111111",
								"UTF-8");
				data += "&"
						+ URLEncoder.encode("type", "UTF-8")
						+ "="
						+ URLEncoder.encode(
								"deactivate - node:"
										+ LicenseManager2.getInstance()
												.getProperties().getProperty("node"),
								"UTF-8");

				// Send data
				URL url = new URL(
						"http://licensing.example/insertActivation.php");
				URLConnection conn = url.openConnection();
				// Enabling output makes the HTTP connection send the body as a POST when the
				// output stream is written.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();

				// Get the response
				BufferedReader rd = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				String line;
				logger._log.info("Activation output:");
				// The response is only logged line by line; its content does not affect the
				// success message.
				while ((line = rd.readLine()) != null) {
					logger._log.info(line);
				}
				wr.close();
				rd.close();

				MessageDialogs.showInfo(UiUtils
						.getString("collectSupportData.MessageDialog.message2"));

			}
		} catch (Exception e) {
			// Any failure, including one in the request, shows the activation dialog before the
			// exit below.
			ErrorLogger.getInstance().logException(e);
			ActivationDialog2 dialog = new ActivationDialog2(ApplicationController
			.getInstance().getFrame(), true, null, false);
			dialog.setLocationRelativeTo(ApplicationController.getInstance()
					.getFrame());
			dialog.setVisible(true);
		}
		
		// Runs the application's exit with the event, then ends the JVM, however exit returns.
		TalbeRenApp.getInstance().exit(evt);
		System.exit(0);
	}

	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 event) {
		setEnabled(LicenseManager2.getInstance().isActivated());
	}

	
}
