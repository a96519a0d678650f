/*
 * Checks code export against a four-step script put into the scenario model when the class starts:
 * set the device, start video, launch an app, stop video. The tests open the export dialog through
 * ShowCodeAction, copy the code panel's text to the system clipboard, and generate code from
 * several exporters looked up by name. They also check that a pause under the limited licence
 * queues and writes no code files. Steps are built with ScriptPlayJobsTest.step, which copies a
 * found command and fills its parameters by position.
 */
package talberen.scriptbuilder;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import talberen.app.controller.ApplicationController;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;
import talberen.scriptbuilder.export.CSharpMSTestExporter;
import talberen.scriptbuilder.export.ExporterRegistry;
import talberen.scriptbuilder.export.JUnitExporter;

public class ScriptExportJobsTest
{
  @BeforeClass
  public static void startTheProgramWithAScript() throws Exception
  {
    StudioFixture.start();
    StudioFixture.edt(() -> {
      ScriptBuilder2.getInstance();
      ScenarioTableModel.getInstance().scenarioModel.commands = new ArrayList<ScriptCommand>(Arrays.asList(
          ScriptPlayJobsTest.step("SetDevice(Device)", "Pixel 7"), ScriptPlayJobsTest.step("StartVideoRecord()"),
          ScriptPlayJobsTest.step("Launch(activity, instrument)", "com.example.app", "true"), ScriptPlayJobsTest.step("StopVideoRecord()")));
    });
  }

  @Test
  public void theExportDialogShowsTheScriptInEachLanguageAndClosesOnTheSecondCall() throws Exception
  {
    // The event's source is a toggle button. The same action shows the dialog on the first call
    // and hides it on the second.
    final ActionEvent fromToggle = new ActionEvent(new JToggleButton(), 0, "");
    StudioFixture.edt(() -> ShowCodeAction.getInstance().performAction(fromToggle));
    ExportCodeDialog dialog = StudioFixture.open(null, ExportCodeDialog.class);
    JTextArea text = StudioFixture.field(dialog, "textArea");
    StudioFixture.edt(() -> {
      // Index 0 is skipped. Every other language, once selected, must show text containing both
      // the device name and the package.
      for (int i = 1; i < dialog.languageCombo.getItemCount(); i++) {
        dialog.languageCombo.setSelectedIndex(i);
        assertTrue(dialog.languageCombo.getSelectedItem() + ": " + text.getText(), text.getText().contains("Pixel 7") && text.getText().contains("com.example.app"));
      }
    });
    StudioFixture.edt(() -> ShowCodeAction.getInstance().performAction(fromToggle));
    assertFalse(dialog.isVisible());
  }

  @Test
  public void theCodeTabIsLeftOutUnderTheRestrictedLicenceButItsChoiceIsKeptAndCopied() throws Exception
  {
    // The code panel is not inside the main frame, yet its language choice still sets the
    // registry's selected exporter, and copying puts its text on the clipboard.
    assertFalse(SwingUtilities.isDescendingFrom(CodePanel.getInstance(), ApplicationController.getInstance().getFrame()));
    StudioFixture.edt(() -> {
      CodePanel.getInstance().languageCombo.setSelectedItem("Python");
      CopyToClipboardAction.getInstance().performAction(null);
    });
    assertEquals("Python", ExporterRegistry.getInstance().getSelectedExporter().name());
    assertEquals(CodePanel.getInstance().textArea.getText(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }

  @Test
  public void theWebDriverExportCallsTheDriversVideoRecording()
  {
    // The exporter is looked up by a new JUnitExporter's name, so the code comes from the
    // registered instance.
    String code = ExporterRegistry.getInstance().findExporter(new JUnitExporter().name()).generate(ScenarioTableModel.getInstance().scenarioModel);
    assertTrue(code.contains("driver.startVideoRecording(") && code.contains("driver.stopVideoRecording("));
  }

  @Test
  public void aDisabledStepIsCommentedOutWholeInTheVugenAndCSharpExports()
  {
    TestScript script = new TestScript();
    // Values fill parameters by position: X is 10, Y is 20, ClickCount is 1.
    script.commands.add(ScriptPlayJobsTest.step("ClickCoordinate(X, Y, ClickCount)", "10", "20", "1"));
    script.commands.add(ScriptPlayJobsTest.step("WaitForElement(Zone, Element, Index, Timeout)", "NATIVE", "ok", "0", "1000"));
    for (ScriptCommand command : script.commands)
      command.enabled = false;
    String vugen = ExporterRegistry.getInstance().findExporter("Vugen").generate(script);
    // Vugen closes the disabled click's block comment right after its arguments. C# starts each
    // commented-out block line with twelve spaces of indent.
    assertTrue(vugen, vugen.contains("10, 20, 1); */"));
    String cSharp = ExporterRegistry.getInstance().findExporter(CSharpMSTestExporter.name).generate(script);
    assertTrue(cSharp, cSharp.contains("            //{"));
  }

  @Test
  public void anIntResultIsDeclaredWithDimInTheVbNetTrendIcExport()
  {
    TestScript script = new TestScript();
    // The call's int result is declared in VB.NET with Dim and a numbered variable name, int0 for
    // the first.
    script.commands.add(ScriptPlayJobsTest.step("ElementGetTableRowsCount(Zone, Element, Visible)", "NATIVE", "list", "true"));
    String code = new talberen.scriptbuilder.export.VbNetTrendIcExporter().generate(script);
    assertTrue(code, code.contains("Dim int0 = client.ElementGetTableRowsCount"));
  }

  @Test
  public void underTheLimitedLicenceNoCodeFilesAreQueuedOrWritten() throws Exception
  {
    // After the pause notice neither pending code slot holds anything, and no Untitled.cs or
    // Untitled.java appears in the project's scenarios folder.
    StudioFixture.edt(() -> CommandManager.getInstance().notifyPaused());
    assertNull(ShowCodeAction.getInstance().pendingCSharpCode.get());
    assertNull(ShowCodeAction.getInstance().pendingJavaCode.get());
    File scenarios = new File(StudioModel.getInstance().getOrCreateProject().directory, "scenarios");
    assertFalse(new File(scenarios, "Untitled.cs").exists() || new File(scenarios, "Untitled.java").exists());
  }
}
