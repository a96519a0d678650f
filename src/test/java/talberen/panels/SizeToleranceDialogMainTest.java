package talberen.panels;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import talberen.ShownWindows;

// A dialog's own main, run with no studio started, as a developer runs it.
public class SizeToleranceDialogMainTest {
	@Test
	public void theDialogOpensWithItsTexts() throws Exception {
		SizeToleranceDialog.main(new String[0]);
		SizeToleranceDialog dialog = ShownWindows.await(SizeToleranceDialog.class);
		assertFalse(dialog.getTitle().isEmpty());
	}
}
