package talberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.utils.StringCipherUtils;

public class EncryptPasswordDialogTest {
	@BeforeClass
	public static void home() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("encrypt").toString());
		TalbeRenApp.getApp();
	}

	@Test
	public void generateShowsTheCipherOfThePasswordAndCopyPutsItOnTheClipboard() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			EncryptPasswordDialog dialog = new EncryptPasswordDialog();
			dialog.passwordField.setText("s3cret");
			dialog.generateButton.doClick();
			String cipher = dialog.encryptedField.getText();
			assertEquals("\u0000s3cret", StringCipherUtils.decrypt(cipher, "<encryption-key>"));
			dialog.copyButton.doClick();
			try {
				assertEquals(cipher, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			dialog.dispose();
		});
	}

	@Test
	public void anEmptyPasswordIsRefused() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			EncryptPasswordDialog dialog = new EncryptPasswordDialog();
			assertFalse(dialog.generateButton.isEnabled());
			dialog.passwordField.setText("x");
			assertTrue(dialog.generateButton.isEnabled());
			dialog.passwordField.setText("");
			assertFalse(dialog.generateButton.isEnabled());
			new GenerateEncryptedPasswordListener(dialog).actionPerformed(null);
			assertEquals("", dialog.encryptedField.getText());
			assertFalse(dialog.copyButton.isEnabled());
			dialog.dispose();
		});
	}
}
