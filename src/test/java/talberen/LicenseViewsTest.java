/*
 * Checks the licence views while no valid licence exists, with settings in a throwaway home. The
 * info dialog must keep its invalid status through Validate and Refresh, and the portal button
 * must log, not throw, when no browser is available. The feature chooser enables no feature and
 * unchecks one the licence refuses. OK must then store no floating defaults.
 */
package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.License.LicenseManager3;
import com.experitest.License.LicenseStatus;

public class LicenseViewsTest {
	@BeforeClass
	public static void home() throws Exception {
		// The home is set before the app starts, so its settings are read from and written to the
		// temporary folder.
		System.setProperty("user.home", Files.createTempDirectory("licence").toString());
		TalbeRenApp.getApp();
	}

	@Test
	public void licenceInformationShowsTheLicenceRefusedAfterValidateAndReload() throws Exception {
		LicenseInfoAction.getInstance().actionPerformed(null);
		final LicenseInfoDialog dialog = ShownWindows.await(LicenseInfoDialog.class);
		final String invalid = UiUtils.getString("licenseInfo.Invalid.text");
		SwingUtilities.invokeAndWait(() -> {
			// The label is found by its invalid text before the buttons run, and the same label
			// object is read afterwards. This checks that the status it shows did not change.
			JLabel status = PopupAnswerer.find(dialog, JLabel.class, invalid);
			PopupAnswerer.find(dialog, AbstractButton.class, UiUtils.getString("licenseInfo.ValidateButton.text")).doClick();
			PopupAnswerer.find(dialog, AbstractButton.class, UiUtils.getString("refresh.Action.text")).doClick();
			assertEquals(invalid, status.getText());
		});
		// Recording starts before the portal click, so the message it logs is caught.
		java.util.List<String> logged = ShownWindows.record(org.apache.log4j.Logger.getLogger(com.experitest.License.ErrorReporter.class));
		SwingUtilities.invokeAndWait(() -> {
			PopupAnswerer.find(dialog, AbstractButton.class, UiUtils.getString("licenseInfo.PortalButton.text")).doClick();
			dialog.okButton.doClick();
		});
		// The exact log line is expected only when the platform has no way to browse.
		if (!java.awt.Desktop.isDesktopSupported() || !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
			assertEquals("[No desktop browser; URL: http://127.0.0.1:1947]", logged.toString());
		}
		assertFalse(dialog.isShowing());
		assertNotEquals(LicenseStatus.VALID, LicenseManager3.getInstance().validate(false));
	}

	@Test
	public void featureChooserGrantsNoFeatureAndUnchecksARefusedOne() throws Exception {
		final FeatureChooserDialog[] dialog = new FeatureChooserDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new FeatureChooserDialog();
			for (JCheckBox box : new JCheckBox[] { dialog[0].androidCheckBox, dialog[0].iphoneCheckBox, dialog[0].asianOcrCheckBox }) {
				assertFalse(box.isEnabled() || box.isSelected());
			}
			dialog[0].androidCheckBox.setSelected(true);
			FeatureChooserDialog.updateFeatureCheckBox(dialog[0], dialog[0].androidCheckBox, FeatureFlag.ANDROID);
		});
		// The refusal unchecks the box later, so the test polls up to 100 × 50 ms, i.e. 5 seconds.
		for (int i = 0; i < 100 && dialog[0].androidCheckBox.isSelected(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialog[0].androidCheckBox.isSelected());
		// The error label names the refused flag.
		assertEquals(UiUtils.getString("chooseFeatures.ErrorLabel.text", FeatureFlag.ANDROID), dialog[0].errorLabel.getText());
		SwingUtilities.invokeAndWait(() -> dialog[0].okButton.doClick());
		assertEquals(null, talberen.model.StudioModel.getInstance().getSetting("floating.defaults"));
	}
}
