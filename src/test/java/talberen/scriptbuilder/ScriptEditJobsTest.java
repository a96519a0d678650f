/*
 * Runs script-builder editing through the real widgets on the event thread. It picks commands in
 * the combo, types parameter values through the parameter table's cell editor and fires the step
 * actions, then reads the model's rows back with "-" in front of each disabled step. The builder,
 * the table model and their undo history are static singletons shared by all tests. Each test
 * therefore starts with newScript, which resets the scenario, refreshes the table, clears the
 * history and selects row 0. The last test checks that new, open and save stay off under the
 * licence and that no script is written or reopened.
 */
package talberen.scriptbuilder;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import talberen.model.Project;
import talberen.model.StudioFixture;
import talberen.model.StudioModel;

public class ScriptEditJobsTest
{
  /**
   * The command signatures as the combo offers them, which are also the names stored on the steps.
   */
  static final String CLICK = "Click(Zone, Element, Index, ClickCount)", AT = "ClickCoordinate(X, Y, ClickCount)";
  static ScriptBuilder2 builder;
  static ScenarioTableModel model;

  @BeforeClass
  public static void startTheProgram() throws Exception
  {
    StudioFixture.start();
    // The builder is created on the event thread, as Swing requires, and the table model singleton
    // is read after it.
    StudioFixture.edt(() -> builder = ScriptBuilder2.getInstance());
    model = ScenarioTableModel.getInstance();
  }

  static List<String> rows()
  {
    List<String> rows = new ArrayList<String>();
    for (ScriptCommand command : model.scenarioModel.commands)
      rows.add((command.enabled ? "" : "-") + command.name);
    return rows;
  }

  static void select(int row)
  {
    model.table.getSelectionModel().setSelectionInterval(row, row);
  }

  /**
   * Opens the real editor on column 1 of a parameter row and commits it, so the value takes the
   * same path as a user's edit.
   */
  static void type(int row, String value)
  {
    builder.commandParamTable.setRowSelectionInterval(row, row);
    builder.commandParamTable.editCellAt(row, 1);
    ((JTextComponent) builder.commandParamTable.getEditorComponent()).setText(value);
    builder.commandParamTable.getCellEditor().stopCellEditing();
  }

  /**
   * The table is refreshed after the reset and the history cleared, so undo counts start from the
   * new script. Selecting row 0 makes the first combo pick fill the first row.
   */
  static void newScript()
  {
    model.scenarioModel.reset();
    model.fireTableDataChanged();
    model.undoManager.discardAllEdits();
    select(0);
  }

  @Test
  public void stepsArePickedFilledInsertedDeletedMovedCutPastedAndDisabledThenUndoneOneByOne() throws Exception
  {
    StudioFixture.edt(() -> {
      newScript();
      List<String> offered = new ArrayList<String>();
      for (int i = 0; i < builder.commandCombo.getItemCount(); i++)
        offered.add(builder.commandCombo.getItemAt(i));
      assertTrue(offered.containsAll(Arrays.asList(CLICK, AT, CommandManager.objectCommandsHeader)));
      // The pick fills the selected row 0, and the value typed into parameter row 2 is read back
      // below as parameters.get(2).
      builder.commandCombo.setSelectedItem(CLICK);
      type(2, "3");
      select(1);
      builder.commandCombo.setSelectedItem(AT);
      // After the picks in rows 0 and 1 the rows read CLICK, AT and an empty last row.
      assertEquals(Arrays.asList(CLICK, AT, ""), rows());
      assertEquals("3", model.scenarioModel.commands.get(0).parameters.get(2).getValue());
      select(1);
      AddStepBeforeAction.getInstance().performAction(null);
      // Adding before row 1 inserts an empty step, giving CLICK, "", AT, ""; the delete that
      // follows brings back CLICK, AT, "".
      assertEquals(Arrays.asList(CLICK, "", AT, ""), rows());
      DeleteStepAction.getInstance().performAction(null);
      select(1);
      MoveStepUpAction.getInstance().performAction(null);
      assertEquals(Arrays.asList(AT, CLICK, ""), rows());
      // Moving down returns to CLICK, AT, "". Cutting row 0 then leaves AT, "" and holds CLICK for
      // the paste.
      MoveStepDownAction.getInstance().performAction(null);
      select(0);
      CutCommandsAction.getInstance().performAction(null);
      assertEquals(Arrays.asList(AT, ""), rows());
      select(1);
      PasteAction.getInstance().performAction(null);
      // The paste at row 1 puts CLICK before the empty row. Column 1 holds the enabled flag, so
      // false disables row 0.
      model.setValueAt(false, 0, 1);
      assertEquals(Arrays.asList("-" + AT, CLICK, ""), rows());
      // A click two pixels into the second column's header sets the flag of every row, here
      // disabling them all, the empty row included.
      int x = builder.commandsTable.getColumnModel().getColumn(0).getWidth() + 2;
      builder.commandsTable.getTableHeader().dispatchEvent(new MouseEvent(builder.commandsTable.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
      assertEquals(Arrays.asList("-" + AT, "-" + CLICK, "-"), rows());
      List<String> edited = rows();
      int undos = 0;
      for (; UndoAction.getInstance().isEnabled(); undos++)
        UndoAction.getInstance().performAction(null);
      // For this sequence the history holds exactly eight undoable edits, and undoing them all
      // leaves only empty-named steps.
      assertEquals(8, undos);
      for (ScriptCommand command : model.scenarioModel.commands)
        assertEquals("", command.name);
      while (RedoAction.getInstance().isEnabled())
        RedoAction.getInstance().performAction(null);
      // The "-" marks are stripped before comparing, so after redoing everything only the names
      // and their order are checked, not the enabled flags.
      assertEquals(edited.toString().replace("-", ""), rows().toString().replace("-", ""));
    });
  }

  @Test
  public void movingTheFirstStepUpOrTheLastStepDownLeavesTheScriptAsItIs() throws Exception
  {
    StudioFixture.edt(() -> {
      newScript();
      builder.commandCombo.setSelectedItem(CLICK);
      select(1);
      builder.commandCombo.setSelectedItem(AT);
      select(0);
      // Row 0 moved up and row 2, the last, moved down are both left in place.
      MoveStepUpAction.getInstance().performAction(null);
      select(2);
      MoveStepDownAction.getInstance().performAction(null);
      assertEquals(Arrays.asList(CLICK, AT, ""), rows());
    });
  }

  @Test
  public void pickingAGroupHeaderInTheCommandListChangesNothing() throws Exception
  {
    StudioFixture.edt(() -> {
      newScript();
      // Clearing the flag by hand makes any change from the header pick show up as modified.
      model.scenarioModel.modified = false; // as just saved
      builder.commandCombo.setSelectedItem(CommandManager.monitoringCommandsHeader);
      assertFalse(model.scenarioModel.modified);
    });
  }

  @Test
  public void aValueThatBreaksItsPatternMarksTheRowUntilMended() throws Exception
  {
    StudioFixture.edt(() -> {
      newScript();
      builder.commandCombo.setSelectedItem("WaitForDevice(Query, Timeout)");
      type(1, "5000");
      assertTrue(model.scenarioModel.commands.get(0).valid);
      // Row 1 of the parameter table takes 5000 as valid, while "soon" marks the step invalid.
      type(1, "soon");
      ScriptCommand step = model.scenarioModel.commands.get(0);
      assertFalse(step.valid);
      // The invalid step's parameter cell in the commands table gets an icon on its first label.
      // The value's cell in the parameter table gets a background unlike both the normal and the
      // selection colours.
      JPanel cell = (JPanel) new ParameterCellRenderer().getTableCellRendererComponent(builder.commandsTable, step, false, false, 0, 2);
      assertNotNull(((JLabel) cell.getComponent(0)).getIcon());
      java.awt.Color value = builder.commandParamTable.prepareRenderer(builder.commandParamTable.getCellRenderer(1, 1), 1, 1).getBackground();
      assertNotEquals(builder.commandParamTable.getSelectionBackground(), value);
      assertNotEquals(builder.commandParamTable.getBackground(), value);
      type(1, "20000");
      assertTrue(step.valid);
    });
  }

  @Test
  public void aCoordinateLoadedAsAPercentThenTypedAsAPlainNumberIsExportedAsThePlainNumber() throws Exception
  {
    StudioFixture.edt(() -> {
      newScript();
      builder.commandCombo.setSelectedItem(AT);
      // X is set as "50%" straight on the model, as a loaded value would be, and is then typed as
      // 50 through the editor. The JUnit 4 export must then pass the bare number.
      model.scenarioModel.commands.get(0).parameters.get(0).setValue("50%");
      type(0, "50");
      String code = talberen.scriptbuilder.export.ExporterRegistry.getInstance().findExporter("Java (junit 4)").generate(model.scenarioModel);
      assertTrue(code, code.contains("client.clickCoordinate(50, "));
    });
  }

  @Test
  public void underTheReadOnlyLicenceNewOpenAndSaveStayOffAndNoScriptIsWrittenOrReopened() throws Exception
  {
    // New, open, save and save-as, and the object test button, are all off before any edit.
    assertFalse(NewScriptAction.getInstance().isEnabled() || OpenScriptAction.getInstance().isEnabled());
    assertFalse(SaveScriptAction.getInstance().isEnabled() || SaveAsScriptAction.getInstance().isEnabled());
    assertFalse(builder.objectTestButton.isEnabled());
    Project project = StudioModel.getInstance().getOrCreateProject();
    File file = new File(project.directory, "scenarios/login.xml");
    file.getParentFile().mkdirs();
    StudioFixture.edt(() -> {
      newScript();
      builder.commandCombo.setSelectedItem(AT);
      // Saving is called directly on the model, and the check after it shows no file was written.
      model.scenarioModel.save(file);
    });
    assertFalse(file.exists());
    // A script file is written by hand and named as the project's last.test before the
    // project-change event fires. The scenario stays empty, so the file was not loaded.
    Files.write(file.toPath(), ("<commands><command name=\"" + AT + "\"/></commands>").getBytes());
    project.setProperty("last.test", "login");
    StudioFixture.edt(() -> model.onProjectChanged(project, null));
    assertTrue(model.scenarioModel.commands.isEmpty());
  }
}
