/*
 * Exercises the scenario table model through the application's singletons, after the application
 * is created under a temporary home directory. One test copies two rows, pastes them before the
 * third and walks undo and redo. Another writes a click command to XML with the DOM API and parses
 * it back through CommandManager. The last checks that the parameter table gives a row to every
 * ParameterType. The singletons keep their state between tests, so each test sets the commands
 * list it needs.
 */
package talberen.scriptbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import talberen.TalbeRenApp;
import talberen.app.widget.infra.ThemedTable;

public class ScenarioUndoRedoTest
{
  @BeforeClass
  public static void createTheApplicationAsTheProgramDoes() throws Exception
  {
    // user.home points at a fresh temporary directory before the application is created, so files
    // it places under the home directory go there.
    System.setProperty("user.home", Files.createTempDirectory("scenario").toString());
    TalbeRenApp.getApp();
  }

  private static ScriptCommand command(String name)
  {
    ScriptCommand command = new ScriptCommand();
    command.name = name;
    return command;
  }

  private static List<String> names(List<ScriptCommand> commands)
  {
    List<String> names = new ArrayList<String>();
    for (ScriptCommand command : commands)
    {
      names.add(command.name);
    }
    return names;
  }

  @Test
  public void undoTakesBackAPasteAndRedoPutsItBack()
  {
    ScenarioTableModel model = ScenarioTableModel.getInstance();
    model.table = new ThemedTable(model);
    // Rows are A, B, C and an empty-named last row. The history is then cleared, so the paste
    // below is the only undoable edit, which is why one undo disables UndoAction.
    model.scenarioModel.commands = new ArrayList<ScriptCommand>(Arrays.asList(command("A"), command("B"), command("C"), command("")));
    model.undoManager.discardAllEdits();
    model.fireTableDataChanged();
    model.table.getSelectionModel().setSelectionInterval(0, 1);
    model.copySelectedCommands();
    // Rows 0–1 are copied and row 2 is selected, so the paste inserts A, B before C, giving A, B,
    // A, B, C, "".
    model.table.getSelectionModel().setSelectionInterval(2, 2);

    PasteAction.getInstance().performAction(null);
    assertEquals(Arrays.asList("A", "B", "A", "B", "C", ""), names(model.scenarioModel.commands));

    UndoAction.getInstance().performAction(null);
    assertEquals(Arrays.asList("A", "B", "C", ""), names(model.scenarioModel.commands));
    assertFalse(UndoAction.getInstance().isEnabled());

    // Redo restores the same six rows and, with nothing left to redo, turns itself off while undo
    // comes back on.
    RedoAction.getInstance().performAction(null);
    assertEquals(Arrays.asList("A", "B", "A", "B", "C", ""), names(model.scenarioModel.commands));
    assertTrue(UndoAction.getInstance().isEnabled());
    assertFalse(RedoAction.getInstance().isEnabled());
  }

  @Test
  public void savedCoordinatesEnableFlagAndParametersLoadBack() throws Exception
  {
    ScriptCommand click = command("Click(Zone, Element, Index, ClickCount)");
    click.x = 12;
    click.y = 34;
    click.enabled = false;
    ScriptParameter zone = new ScriptParameter();
    zone.type = ParameterType.zone;
    zone.name = "Zone";
    zone.setValue("Login");
    click.parameters.add(zone);
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element root = document.createElement("commands");
    document.appendChild(root);
    Element element = document.createElement("command");
    // saveToXml fills the given element, which is then attached under the commands root so the
    // serialised text has a root holding one command element.
    click.saveToXml(element, document);
    root.appendChild(element);
    StringWriter xml = new StringWriter();
    // An identity transform turns the DOM into the string that parseCommands reads back.
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));

    ScriptCommand loaded = CommandManager.parseCommands(xml.toString()).get(0);
    assertEquals(12, loaded.x);
    assertEquals(34, loaded.y);
    assertFalse(loaded.enabled);
    assertEquals("Login", loaded.parameters.get(0).getValue());
  }

  @Test
  public void theParametersTableHasAnEditorForEveryParameterType()
  {
    ScriptCommand all = command("All");
    for (ParameterType type : ParameterType.values())
    {
      ScriptParameter parameter = new ScriptParameter();
      parameter.type = type;
      parameter.name = type.name();
      all.parameters.add(parameter);
    }
    ScenarioTableModel.getInstance().scenarioModel.commands = new ArrayList<ScriptCommand>(Arrays.asList(all));
    // Selecting row 0, the only command, loads its parameters into the parameter table. A row
    // count equal to the number of types shows that a parameter of each type was taken in.
    ParameterTableModel.getInstance().onSelectionChanged(0);
    assertEquals(ParameterType.values().length, ParameterTableModel.getInstance().getRowCount());
  }
}
