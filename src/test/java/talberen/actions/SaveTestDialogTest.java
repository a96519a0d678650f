/*
 * Builds the save-test dialog on the event thread and checks that names containing a slash, a
 * question mark or a colon each bring a popup and leave the dialog unconfirmed, while a plain name
 * confirms it and selects an XML file in the project's scenarios folder.
 */
package talberen.actions;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import talberen.PopupAnswerer;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;

public class SaveTestDialogTest
{
  @Test
  public void aNameWithAnInvalidCharacterIsRefusedAndAGoodOneNamesTheScenarioFile() throws Exception
  {
    StudioFixture.start();
    final SaveTestDialog[] dialog = new SaveTestDialog[1];
    StudioFixture.edt(() -> dialog[0] = new SaveTestDialog(null, true));
    // A freshly built dialog has OK off.
    assertFalse(dialog[0].okButton.isEnabled());
    for (String bad : new String[] { "a/b", "what?", "x:y" })
    {
      // Each refusal is detected as one more recorded popup.
      int popups = StudioFixture.popups.texts.size();
      StudioFixture.edt(() -> {
        dialog[0].filenameField.setText(bad);
        dialog[0].okButton.doClick();
      });
      PopupAnswerer.await(() -> StudioFixture.popups.texts.size() > popups);
      assertFalse(dialog[0].isConfirmed());
    }
    StudioFixture.edt(() -> {
      dialog[0].filenameField.setText("login");
      dialog[0].okButton.doClick();
    });
    assertTrue(dialog[0].isConfirmed());
    // login becomes login.xml under the current project's scenarios directory.
    assertEquals(new File(new File(StudioModel.getInstance().getOrCreateProject().directory, "scenarios"), "login.xml"), dialog[0].selectedFile);
  }
}
