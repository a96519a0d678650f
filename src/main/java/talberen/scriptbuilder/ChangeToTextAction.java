/*
 * A single shared action that turns the selected script command's zone and element parameters into
 * a TEXT zone whose element is a text the user confirms. It is enabled only when
 * onSelectionChanged finds a command whose first parameter is a non-TEXT zone and whose second is
 * an element, or after a script run finishes, and it is disabled on reset. When performed, it
 * looks up the zone, finds the matching elements and runs text recognition on their images to
 * suggest a text. It then asks the user for the final text, rewrites both parameters and refreshes
 * the selected table row.
 */
package talberen.scriptbuilder;

import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;

import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ocr.TextRecognizer;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChangeToTextAction
  extends ActionBase
  implements ScriptResultListener, ValidationListener
{
  /**
   * Created eagerly, so the constructor registers with ScriptRunner exactly once.
   */
  private static ChangeToTextAction instance = new ChangeToTextAction();
  
  public static ChangeToTextAction getInstance()
  {
    return instance;
  }
  
  private ChangeToTextAction()
  {
    super(UiUtils.getString("change.To.Text.Action.text"), "ChangeToTextAction");
    ScriptRunner.getInstance().addListener(this);
    putValue("ShortDescription", text);
    // Stays disabled until a suitable selection or a finished run enables it.
    setEnabled(false);
  }
  
  @Override
  public final void performAction(ActionEvent actionEvent)
  {
    // Relies on the enabling checks having ensured there are at least two parameters.
    ScriptCommand scriptCommand = ScenarioTableModel.getInstance().getSelectedCommand();
    ArrayList<ScriptParameter> parameters = scriptCommand.parameters;
    
    ImageDocument document;
    // The first parameter's value names a zone; an unknown zone ends the action with nothing
    // changed.
    if ((document = ZoneComboBoxModel.getInstance().getElement(((ScriptParameter)parameters.get(0)).getValue())) == null) {
      return;
    }
    List list;
    // The second parameter's value is the element name looked up in that zone; no matches ends the
    // action.
    if ((list = document.findElements(((ScriptParameter)parameters.get(1)).getValue())).size() == 0) {
      return;
    }
    String recognized = null;
    ImageElement selectedElement = null;
    // The project's language property is passed to every recognition call.
    String language = StudioModel.getInstance().getOrCreateProject().getProperty("language");
    
    // The first element whose scene image yields non-blank text wins. Elements with no scene name,
    // x of -1, y of -1 or no image are skipped.
    for (ImageElement imageElement : (List<ImageElement>)list)
    {
      String str;
      if (((str = imageElement.getItem().sceneFileName) == null) || (imageElement.getItem().x == -1) || (imageElement.getItem().y == -1) || (imageElement.getItem().imageSource.getImage() == null)) {
        continue;
      }
      Scene scene = SceneManager.getInstance().findScene(str);
      BufferedImage image = null;
      if (scene != null) {
        image = scene.getImage();
      }
      if (image == null)
      {
        // no scene image: remember the element to recognize its own image afterwards
        selectedElement = imageElement;
        continue;
      }
      // The area is the element image padded by 2 pixels on each side, with x and y clamped at 0;
      // for example x 1, y 5 and a 10 by 8 image give the rectangle (0, 3, 14, 12), with the width
      // kept at 14 after clamping.
      int i = imageElement.getItem().x - 2;
      if (i < 0) {
        i = 0;
      }
      int j = imageElement.getItem().y - 2;
      if (j < 0) {
        j = 0;
      }
      Rectangle areaRectangle = new Rectangle(i, j, imageElement.getItem().imageSource.getImage().getWidth() + 4, imageElement.getItem().imageSource.getImage().getHeight() + 4);
      // A first pass runs without a hint; if it returns text, a second pass feeds the trimmed
      // result back in, with 0 in place of -1, and its answer replaces the first.
      if ((recognized = TextRecognizer.getInstance().recognize(image, areaRectangle, -1, true, false, null, null, -1, null, language)) != null) {
        recognized = TextRecognizer.getInstance().recognize(image, areaRectangle, -1, true, false, null, null, 0, recognized.trim(), language);
      }
      if ((recognized != null) && (!recognized.trim().isEmpty())) {
        break;
      }
    }
    // Fallback for when the loop gave null or blank text: OCR the whole image of the last element
    // that had no scene image.
    if (recognized == null || recognized.trim().isEmpty()) {
      if (selectedElement != null)
      {
        BufferedImage image = selectedElement.getItem().imageSource.getImage();
        if (image != null) {
          recognized = TextRecognizer.getInstance().recognize(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()), -1, true, false, null, null, 0, null, language);
        }
      }
    }
    // Null becomes empty so the dialog opens with a blank default instead of failing on trim.
    if (recognized == null) {
      recognized = "";
    }
    String newText;
    // Cancelling or entering only whitespace leaves the command untouched.
    if (((newText = MessageDialogs.askInput(UiUtils.getString("change.To.Text.message1"), recognized.trim())) == null) || (newText.trim().isEmpty())) {
      return;
    }
    // After this rewrite the zone is TEXT, so onSelectionChanged will no longer enable the action
    // for this command.
    ScriptParameter zoneParameter = scriptCommand.parameters.get(0);
    zoneParameter.type = ParameterType.zone;
    zoneParameter.setValue("TEXT");
    zoneParameter.name = "Zone";
    
    ScriptParameter elementParameter = scriptCommand.parameters.get(1);
    elementParameter.type = ParameterType.element;
    elementParameter.setValue(newText);
    elementParameter.name = "Element";
    
    // The row is redrawn first, then CommandManager is told which index changed.
    ScenarioTableModel.getInstance().fireTableRowsUpdated(ScenarioTableModel.getInstance().table.getSelectedRow(), ScenarioTableModel.getInstance().table.getSelectedRow());
    
    CommandManager.getInstance().notifyIndexChanged(ScenarioTableModel.getInstance().table.getSelectedRow());
    setEnabled(false);
  }
  
  @Override
  public final void onStart() {}
  
  @Override
  public final boolean reset()
  {
    // Disabled on reset and reports success by returning true.
    setEnabled(false);
    return true;
  }
  
  @Override
  public final void stop() {}
  
  @Override
  public final void onFinish()
  {
    // Enabled at the end of any script run, whatever the current selection.
    setEnabled(true);
  }
  
  @Override
  public final void onResult(Map<String, Object> map) {}
  
  @Override
  public final void onInputEdited(String s) {}
  
  @Override
  public final void onSelectionChanged(int index)
  {
    // -1 means nothing is selected.
    if (index == -1)
    {
      setEnabled(false);
      return;
    }
    ScriptCommand scriptCommand;
    if ((scriptCommand = ScenarioTableModel.getInstance().getSelectedCommand()) == null)
    {
      setEnabled(false);
      return;
    }
    ArrayList<ScriptParameter> parameters;
    if (((parameters = scriptCommand.parameters).size() >= 2) && (((ScriptParameter)parameters.get(0)).type.equals(ParameterType.zone)) && (((ScriptParameter)parameters.get(1)).type.equals(ParameterType.element)) && (!((ScriptParameter)parameters.get(0)).getValue().equals("TEXT")))
    {
      setEnabled(true);
      return;
    }
    setEnabled(false);
  }
  
  @Override
  public final void onSceneLoaded() {}
  
  @Override
  public final void onParameterChanged() {}
  
  @Override
  public final void onCommandsChanged() {}
  
  @Override
  public final void onSessionReset() {}
}
