package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.Component;
import java.awt.Container;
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
		System.setProperty("user.home", Files.createTempDirectory("licence").toString());
		TalbeRenApp.getApp();
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && text.equals(child instanceof JLabel ? ((JLabel) child).getText() : ((AbstractButton) child).getText())) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void licenceInformationShowsTheLicenceRefusedAfterValidateAndReload() throws Exception {
		LicenseInfoAction.getInstance().actionPerformed(null);
		final LicenseInfoDialog dialog = ShownWindows.await(LicenseInfoDialog.class);
		final String invalid = UiUtils.getString("licenseInfo.Invalid.text");
		SwingUtilities.invokeAndWait(() -> {
			JLabel status = find(dialog, JLabel.class, invalid);
			find(dialog, AbstractButton.class, UiUtils.getString("licenseInfo.ValidateButton.text")).doClick();
			find(dialog, AbstractButton.class, UiUtils.getString("refresh.Action.text")).doClick();
			assertEquals(invalid, status.getText());
			dialog.okButton.doClick();
		});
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
		for (int i = 0; i < 100 && dialog[0].androidCheckBox.isSelected(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialog[0].androidCheckBox.isSelected());
		assertEquals(UiUtils.getString("chooseFeatures.ErrorLabel.text", FeatureFlag.ANDROID), dialog[0].errorLabel.getText());
		SwingUtilities.invokeAndWait(() -> dialog[0].okButton.doClick());
		assertEquals(null, talberen.model.StudioModel.getInstance().getSetting("floating.defaults"));
	}
}
