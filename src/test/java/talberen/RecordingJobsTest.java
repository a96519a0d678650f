/*
 * Covers recording and script jobs on a started program with one loaded device, shared by every
 * test. The event recorder records, plays and saves an event file, then adds a step. The
 * JavaScript console runs scripts on the device and shows results or syntax errors, and its key
 * listener steps through history. The UI API call dialog runs a call on the device and inserts it.
 * Steps added by the dialogs are read from the end of the shared scenario table model.
 */
package talberen;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.nativeuiapi.UiElementMethod;

import talberen.actions.JavascriptConsoleAction;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;
import talberen.scriptbuilder.RecordAction;
import talberen.scriptbuilder.ScenarioTableModel;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.ScriptCommand;

public class RecordingJobsTest
{
  static Device2 device;

  @BeforeClass
  public static void startTheProgramWithADevice() throws Exception
  {
    StudioFixture.start();
    // The script builder is created once on the event thread, before any test adds steps to the
    // scenario.
    StudioFixture.edt(() -> ScriptBuilder2.getInstance());
    // The first loaded device is added to the manager and kept for all tests, which pass it to the
    // dialogs directly.
    device = DeviceManager.getInstance().loadDevices(false, true).get(0);
    DeviceManager.getInstance().addDevice(device);
  }

  static ScriptCommand lastStep()
  {
    // Steps are appended, so the last entry is the one the dialog just added. An empty list would
    // throw here.
    java.util.List<ScriptCommand> steps = ScenarioTableModel.getInstance().scenarioModel.commands;
    return steps.get(steps.size() - 1);
  }

  @Test
  public void scriptRecordingStaysOffUnderTheLicenceThatDisablesRecording()
  {
    // onFinish makes the action evaluate its state again, and under this licence it stays
    // disabled.
    RecordAction.getInstance().onFinish();
    assertFalse(RecordAction.getInstance().isEnabled());
  }

  @Test
  public void eventRecordingRecordsPlaysSavesTheEventFileAndAddsItsStep() throws Exception
  {
    // Turning off this warning keeps an extra popup from appearing when the event recorder opens.
    StudioModel.getInstance().putSetting("show.non.eventRecording.warning", "false");
    JMenuItem item = null;
    // Searches every menu for the item by its text; if several match, the last one wins.
    for (Component menu : ApplicationController.getInstance().getFrame().menuBar.getComponents())
      for (Component k : ((JMenu) menu).getMenuComponents())
        if (k instanceof JMenuItem && UiUtils.getString("eventRecording.Action.text").equals(((JMenuItem) k).getText()))
          item = (JMenuItem) k;
    final JMenuItem recordEvents = item;
    StudioFixture.edt(() -> recordEvents.doClick());
    EventRecorderDialog dialog = StudioFixture.open(null, EventRecorderDialog.class);
    // With only one device added, the recorder preselects it.
    assertSame(device, dialog.deviceCombo.getSelectedItem());
    // The first click starts recording and the second stops it, which enables Play and Save.
    StudioFixture.edt(() -> dialog.recordButton.doClick());
    assertTrue(dialog.running);
    StudioFixture.edt(() -> dialog.recordButton.doClick());
    assertTrue(dialog.playButton.isEnabled() && dialog.saveButton.isEnabled());
    StudioFixture.edt(() -> dialog.playButton.doClick());
    // Play sends the device a command that its log records.
    assertTrue(device.getLog().contains("play events in /sdcard"));
    // "login" becomes the event name typed into the save prompt. Input and answer are reset
    // afterwards, so later popups are cancelled or answered No.
    StudioFixture.popups.input = "login";
    StudioFixture.popups.answer = JOptionPane.YES_OPTION;
    StudioFixture.edt(() -> dialog.saveButton.doClick());
    StudioFixture.popups.input = null;
    StudioFixture.popups.answer = JOptionPane.NO_OPTION;
    // Saving writes events/login.event in the project and adds a step whose first parameter refers
    // to the event by name.
    assertTrue(new File(StudioModel.getInstance().getOrCreateProject().directory, "events/login.event").exists());
    assertEquals("{event:login}", lastStep().parameters.get(0).getValue());
  }

  @Test
  public void theJavascriptConsoleRunsOnTheDeviceAndShowsTheResultOrItsError() throws Exception
  {
    // The device is set on the action directly, so the console does not need to ask for one.
    JavascriptConsoleAction.getInstance().device = device;
    StudioFixture.edt(() -> JavascriptConsoleAction.getInstance().performAction(null));
    ScriptConsoleDialog console = StudioFixture.open(null, ScriptConsoleDialog.class);
    StudioFixture.edt(() -> console.runButton.doClick());
    // Waits for the exact start and end lines, since the script runs apart from the event thread.
    PopupAnswerer.await(() -> console.logArea.getText().equals("Running the script\nEnd of script\n"));
    assertEquals("This is the result content", console.resultArea.getText());
    StudioFixture.edt(() -> {
      console.scriptArea.setText("var x = ;");
      console.runButton.doClick();
    });
    PopupAnswerer.await(() -> console.resultArea.getText().startsWith("Error: syntax error"));
    // Completing "document.bo" at offset 0 must offer exactly one suggestion.
    java.util.Collection<?> completions = new ScriptSuggestionProvider(console).getCompletions(0, "document.bo");
    assertEquals(1, completions.size());
  }

  @Test
  public void upAndDownInTheConsoleRotateThroughTheScriptHistory() throws Exception
  {
    ScriptConsoleDialog console = new ScriptConsoleDialog(device, null);
    // With history a(), b(), c(), the keys Up, Up, Down give c(), b(), b(), as asserted below.
    console.history.list.addAll(java.util.Arrays.asList("a()", "b()", "c()"));
    java.util.List<String> shown = new java.util.ArrayList<String>();
    for (int key : new int[] { KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_DOWN }) {
      // The caret is moved to the start before each key, so every key press starts from the same
      // caret position.
      console.scriptArea.setCaretPosition(0);
      new ScriptKeyListener(console).keyPressed(new KeyEvent(console.scriptArea, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
      shown.add(console.scriptArea.getText());
    }
    assertEquals(java.util.Arrays.asList("c()", "b()", "b()"), shown);
  }

  @Test
  public void theUiApiCallDialogTriesTheCallOnTheDeviceAndInsertsTheStep() throws Exception
  {
    final ElementUiApiCallDialog[] dialog = new ElementUiApiCallDialog[1];
    StudioFixture.edt(() -> {
      // Two methods are offered; selecting index 1 fills the script area with "getText()".
      dialog[0] = new ElementUiApiCallDialog(device, "loginButton", new UiElementMethod[] { new UiElementMethod("performClick"), new UiElementMethod("getText") });
      dialog[0].setVisible(true);
      dialog[0].methodList.setSelectedIndex(1);
    });
    assertEquals("getText()", dialog[0].scriptArea.getText());
    StudioFixture.edt(() -> StudioFixture.button(dialog[0], UiUtils.getString("test.Action.text")).doClick());
    // The call's reply arrives later, so the test waits until the result area is no longer empty.
    PopupAnswerer.await(() -> !dialog[0].resultArea.getText().isEmpty());
    assertEquals("Native API calls are not available on the stand-in device", dialog[0].resultArea.getText());
    StudioFixture.edt(() -> StudioFixture.button(dialog[0], UiUtils.getString("add.Action.text")).doClick());
    // Add inserts a step whose fourth parameter holds the script text.
    assertEquals("getText()", lastStep().parameters.get(3).getValue());
  }
}
