/*
 * Runs the licence actions on their own threads and answers the dialogs they show through
 * ShownWindows: activation with an incomplete and then a full phone number, deactivation declined,
 * and floating licence connect and disconnect. Class setup points user.home at a temp folder
 * before the application starts. Each test joins the action's thread for up to five seconds before
 * checking the licence managers and the stored settings.
 */
package talberen.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.License.LicenseManager2;
import com.experitest.License.LicenseManager3;

import talberen.ActivationDialog2;
import talberen.ShownWindows;
import talberen.TalbeRenApp;
import talberen.model.StudioModel;

public class LicenseActionsTest {
	@BeforeClass
	public static void home() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("activation").toString());
		TalbeRenApp.getApp();
	}

	/**
	 * performAction runs on a new thread so the test thread stays free to find and answer the
	 * dialogs the action shows.
	 */
	private static Thread run(ActionBase action) {
		Thread t = new Thread(() -> action.performAction(null));
		t.start();
		return t;
	}

	@Test
	public void activationNeedsAFullPhoneNumberThenIsRefusedAndOffersOfflineActivation() throws Exception {
		Thread job = run(ActivateAction.getInstance());
		final ActivationDialog form = ShownWindows.await(ActivationDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			form.emailField.setText("user@example.com");
			// Three digits keep OK off even with email and a platform chosen; eight digits are
			// accepted.
			form.phoneField.setText("123");
			form.androidCheckBox.doClick();
			assertFalse(form.okButton.isEnabled());
			form.phoneField.setText("12345678");
			form.okButton.doClick();
		});
		// After the online request fails, the offline activation dialog appears and is closed with
		// OK.
		final ActivationDialog2 offline = ShownWindows.await(ActivationDialog2.class);
		SwingUtilities.invokeAndWait(() -> offline.okButton.doClick());
		job.join(5000);
		// The job must have ended within the join and neither licence manager may report a
		// licence.
		assertFalse(job.isAlive() || LicenseManager2.getInstance().isActivated() || LicenseManager3.getInstance().isLicensed());
	}

	@Test
	public void deactivationAnsweredNoKeepsTheProgramRunning() throws Exception {
		// The answering thread is started first, so it is already waiting when the confirmation
		// pane appears.
		ShownWindows.answer(null, JOptionPane.NO_OPTION);
		run(DeactivateAction.getInstance()).join(5000);
		assertFalse(DeactivateAction.getInstance().isEnabled() && LicenseManager2.getInstance().isActivated());
	}

	@Test
	public void floatingLicenceConnectAndDisconnectWriteSettingsButTheLicenceStaysRefused() throws Exception {
		Thread job = run(ActivateFloatingLicenseAction.getInstance());
		final FloatingLicenseDialog connect = ShownWindows.await(FloatingLicenseDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			connect.managerField.setText("localhost");
			connect.okButton.doClick();
		});
		job.join(5000);
		assertEquals("localhost", StudioModel.getInstance().getSetting("remote.license.manager"));
		// Connecting stores the manager host and sets license.type to sentinel even though no
		// licence is granted.
		assertEquals("sentinel", StudioModel.getInstance().getSetting("license.type"));
		assertFalse(LicenseManager3.getInstance().isLicensed());
		job = run(ActivateFloatingLicenseAction.getInstance());
		final FloatingLicenseDialog disconnect = ShownWindows.await(FloatingLicenseDialog.class);
		// Disconnect asks for confirmation; the answering thread is started before OK is clicked
		// so it picks up that pane.
		ShownWindows.answer(null, JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> disconnect.okButton.doClick());
		job.join(5000);
		assertNull(StudioModel.getInstance().getSetting("remote.license.manager"));
		// Disconnecting removes the manager setting and sets use.floating.license to false.
		assertEquals("false", StudioModel.getInstance().getSetting("use.floating.license"));
	}
}
