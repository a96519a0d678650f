/*
 * Plays scripts against a device that DeviceManager loads once the agent is initialised. Results
 * are read from the log pane's text, the device's own log, the popups the fixture records and the
 * report files. Each test replaces the whole scenario with its steps on the event thread and
 * starts a run through an action. It then polls with PopupAnswerer.await until the run's visible
 * result appears, because the run goes on away from the test thread. The step and script helpers
 * are also used by the export tests.
 */
package talberen.scriptbuilder;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentManager;
import com.experitest.image.agent.report.ReportManager;

import talberen.PopupAnswerer;
import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.log.LogManager;
import talberen.model.StudioFixture;

public class ScriptPlayJobsTest
{
  static Device2 device;

  @BeforeClass
  public static void startTheProgramWithAnAgentAndADevice() throws Exception
  {
    StudioFixture.start();
    AgentManager.getInstance().init();
    // The first loaded device is also added to the manager, and SetDevice steps name it by its
    // toString.
    device = DeviceManager.getInstance().loadDevices(false, true).get(0);
    DeviceManager.getInstance().addDevice(device);
  }

  static ScriptCommand step(String name, String... values)
  {
    // Values are set by parameter position on a copy of the found command; parameters past the
    // given values are left as copied.
    ScriptCommand command = CommandManager.getInstance().findCommand(name, -1).copy();
    for (int i = 0; i < values.length; i++)
      command.parameters.get(i).setValue(values[i]);
    return command;
  }

  static void script(final ScriptCommand... steps) throws Exception
  {
    StudioFixture.edt(() -> {
      ScenarioTableModel model = ScenarioTableModel.getInstance();
      model.scenarioModel.commands = new ArrayList<ScriptCommand>(java.util.Arrays.asList(steps));
      model.fireTableDataChanged();
    });
  }

  /**
   * Returns the whole log pane text. The tests note its length before a run and search only the
   * text after it.
   */
  static String log()
  {
    return LogManager.getInstance().logPane.logPane.textPane.getText();
  }

  @Test
  public void playRunsEachStepOnTheDeviceLogsItAndReportsTheFailedOne() throws Exception
  {
    script(step("SetDevice(Device)", device.toString()), step("ClickCoordinate(X, Y, ClickCount)", "10", "20", "1"),
        step("Launch(activity, instrument)", "com.not.installed", "false"));
    // Reports are counted before the run. The wait needs a new report whose file exists and Play
    // enabled again, which marks the run's end.
    int reports = ReportManager.getReports().size();
    PlayAction.getInstance().performAction(null);
    PopupAnswerer.await(() -> ReportManager.getReports().size() > reports && new File(ReportManager.getReports().get(0).location).exists()
        && PlayAction.getInstance().isEnabled());
    assertTrue(log().contains("Device set to " + device) && log().contains("Clicked at 10,20"));
    // The failing launch raises a popup, and the fixture records its text.
    assertTrue(StudioFixture.popups.last().contains("com.not.installed is not installed"));
    File index = new File(ReportManager.getReports().get(0).location);
    String report = new String(Files.readAllBytes(index.toPath()));
    assertTrue(report.contains("PASS Clicked at 10,20") && report.contains("FAIL launch: Application com.not.installed"));
    // Filling the report button's recent list must bring in the new report's index file.
    StudioFixture.edt(() -> ScriptBuilder2.getInstance().reportButton.filler.fill());
    assertTrue(ScriptBuilder2.getInstance().reportButton.getRecentList().getItems().contains(index));
  }

  @Test
  public void highlightShowsTheWebElementOfTheStepOnTheDeviceSetBeforeIt() throws Exception
  {
    script(step("SetDevice(Device)", device.toString()), step("WebFind(Strategy, Value)", "xpath", "//button"));
    StudioFixture.edt(() -> ScenarioTableModel.getInstance().table.setRowSelectionInterval(1, 1));
    // An unchanged popup count means the highlight raised no message. The device log shows the
    // strategy and value it was asked to highlight.
    int popups = StudioFixture.popups.texts.size();
    StudioFixture.edt(() -> HighlightElementAction.getInstance().performAction(null));
    assertEquals(popups, StudioFixture.popups.texts.size());
    assertTrue(device.getLog().contains("highlight xpath=//button"));
  }

  @Test
  public void runSelectedTakesTheDeviceStepBeforeItAndStopEndsTheRun() throws Exception
  {
    script(step("SetDevice(Device)", device.toString()), step("WaitForDevice(Query, Timeout)", "no such device", "60000"),
        step("ClickCoordinate(X, Y, ClickCount)", "30", "40", "1"));
    // Rows 1–2 are selected, yet the SetDevice step before them also runs. The run then waits up
    // to 60000 ms for a device that is not there, so Stop ends it before the click.
    StudioFixture.edt(() -> ScenarioTableModel.getInstance().table.getSelectionModel().setSelectionInterval(1, 2));
    final int start = log().length();
    RunStepAction.getInstance().performAction(null);
    PopupAnswerer.await(() -> log().substring(start).contains("Device set to " + device));
    StopAction.getInstance().performAction(null);
    // Run-step comes back on only once the run has stopped.
    PopupAnswerer.await(() -> RunStepAction.getInstance().isEnabled());
    assertFalse(log().substring(start).contains("Clicked at 30,40"));
  }

  @Test
  public void deleteStaysOffWhileARunGoesOnEvenWhenTheSelectionChanges() throws Exception
  {
    script(step("SetDevice(Device)", device.toString()), step("WaitForDevice(Query, Timeout)", "no such device", "60000"),
        step("ClickCoordinate(X, Y, ClickCount)", "30", "40", "1"));
    final int start = log().length();
    PlayAction.getInstance().performAction(null);
    PopupAnswerer.await(() -> log().substring(start).contains("Device set to " + device));
    // Changing the selection mid-run does not turn delete back on; it returns only after Stop.
    StudioFixture.edt(() -> ScenarioTableModel.getInstance().table.setRowSelectionInterval(2, 2));
    assertFalse(DeleteStepAction.getInstance().isEnabled());
    StopAction.getInstance().performAction(null);
    PopupAnswerer.await(() -> DeleteStepAction.getInstance().isEnabled());
  }

  @Test
  public void inManualModeTheRunAsksForTheDeviceAndPlaysOnTheProgramsOwnController() throws Exception
  {
    script(step("ClickCoordinate(X, Y, ClickCount)", "50", "60", "1"));
    final int start = log().length();
    // Manual mode is a static flag, reset in finally so later tests run without it even if this
    // one fails.
    TalbeRenApp.manualMode = true;
    try {
      // The run opens the manual input dialog with the device added at class start already chosen,
      // and OK then plays the click.
      ManualInputDialog dialog = StudioFixture.open(() -> PlayAction.getInstance().performAction(null), ManualInputDialog.class);
      assertSame(device, dialog.deviceCombo.getSelectedItem());
      StudioFixture.click(dialog, UiUtils.getString("ok.Action.text"));
      PopupAnswerer.await(() -> log().substring(start).contains("Clicked at 50,60") && PlayAction.getInstance().isEnabled());
    } finally {
      TalbeRenApp.manualMode = false;
    }
  }
}
