/*
 * Turns a recorded clickCoordinate step on a scene into an element-based click step. It crops a
 * patch of the scene image around the click point and opens ElementDialog on it as a new element.
 * If the dialog is confirmed, the element is added to the selected zone, and the command is
 * rewritten as click with Zone, Element, Index and Click Count parameters. It is enabled only for
 * a clickCoordinate command that has a scene file and exactly three parameters, the first two
 * integers. It is disabled on reset and re-evaluated from the current selection on finish.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;
import com.experitest.image.settings.ItemSettings;

import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.model.ObjectTableModel;
import talberen.model.Scene;
import talberen.model.SceneManager;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;
import talberen.panels.ElementDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Map;

public final class ExtractClickObjectAction extends ActionBase implements ScriptResultListener, ValidationListener
{
	private static ExtractClickObjectAction instance = new ExtractClickObjectAction();

	private ExtractClickObjectAction()
	{
		super(UiUtils.getString("extract.Click.Object.Action.text"), "ChangeCoordinateAction");

		ScriptRunner.getInstance().addListener(this);

		putValue(SHORT_DESCRIPTION, text);
		setEnabled(false);
	}

	public static ExtractClickObjectAction getInstance()
	{
		return instance;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public boolean reset()
	{
		setEnabled(false);
		return true;
	}

	@Override
	public void onFinish()
	{
		// Instead of restoring a saved state, the action recomputes its state from whichever row
		// is selected now.
		onSelectionChanged(ScenarioTableModel.getInstance().table.getSelectedRow());
	}

	@Override
	public void onResult(Map<String, Object> results)
	{
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void onInputEdited(String text)
	{
	}

	@Override
	public void onSelectionChanged(int selectedIndex)
	{
		if (selectedIndex == -1)
		{
			setEnabled(false);
		}
		else
		{
			ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();
			if (command == null)
			{
				setEnabled(false);
			}
			else
			{
				if (command.sceneFileName != null && command.method.equals("clickCoordinate"))
				{
					ArrayList<ScriptParameter> parameters = command.parameters;
					// For example, clickCoordinate(120, 40, 1) on a scene qualifies. The type of
					// the third parameter is not checked.
					if (parameters.size() == 3 && parameters.get(0).type.equals(ParameterType.integer)
							&& parameters.get(1).type.equals(ParameterType.integer))
						setEnabled(true);
					else
						setEnabled(false);
				}
				else
				{
					setEnabled(false);
				}
			}
		}
	}

	@Override
	public void performAction(ActionEvent e)
	{
		ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();
		ArrayList<ScriptParameter> parameters = command.parameters;

		// -- crop a 20x20 region around the click point
		{
			command = ScenarioTableModel.getInstance().getSelectedCommand();
			Scene scene = SceneManager.getInstance().findScene(command.sceneFileName);
			BufferedImage image = scene == null ? null : scene.getImage();
			// A missing scene or scene image ends the action silently, with no change.
			if (image == null)
			{
				return;
			}
			// parseInt throws NumberFormatException if a stored value is not numeric, even though
			// the parameter type is integer.
			int xClick = Integer.parseInt(parameters.get(0).getValue());
			int yClick = Integer.parseInt(parameters.get(1).getValue());
			int imgWidth = image.getWidth();
			int imgHeight = image.getHeight();
			int xStart;
			int xEnd;
			int yStart;
			int yEnd;

			// Raising the click point to at least 10 keeps the start at 0 or more. For example, a
			// click at (5, 245) on a 400x250 image gives x 0..20 and y 235..255, and the y end is
			// then capped to 249.
			if (xClick < 10)
				xClick = 10;
			if (yClick < 10)
				yClick = 10;
			xStart = xClick - 10;
			yStart = yClick - 10;
			xEnd = xClick + 10;
			yEnd = yClick + 10;

			if (xStart < 0)
				xStart = 0;
			if (yStart < 0)
				yStart = 0;

			if (xEnd < 0)
				xEnd = 10;
			if (yEnd < 0)
				yEnd = 10;

			// The end is capped at the last pixel index. In the example above this gives a 20x14
			// region, while a click at (100,100) gives the full 20x20 region from (90,90).
			if (xEnd >= imgWidth)
				xEnd = imgWidth - 1;
			if (yEnd >= imgHeight)
				yEnd = imgHeight - 1;

			// Width and height are end minus start, so the pixel at the end coordinate is not
			// included.
			Rectangle roi = new Rectangle(xStart, yStart, xEnd - xStart, yEnd - yStart);
			image = ImageUtils.crop(image, roi);

			ImageItem imageItem = new ImageItem();
			imageItem.setImage(ImageUtils.convertImage(image));
			imageItem.setSettings(ItemSettings.getInstance());
			ImageElement element = new ImageElement(imageItem);

			ZoneComboBoxModel model = ZoneComboBoxModel.getInstance();
			// The element item records the scene file and the crop origin, which places the patch
			// within the scene.
			element.getItem(0).setSceneFileName((String) command.sceneFileName);
			element.getItem(0).x = xStart;
			element.getItem(0).y = yStart;

			ElementDialog dialog = new ElementDialog(element);
			dialog.setTitle(UiUtils.getString("new.Object.Dialog.title"));
			dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dialog.setVisible(true);

			// On cancel, neither the element nor the command is changed.
			if (!dialog.isCancelled())
			{
				System.out.println("Dialog object was update");
				dialog.applyTo(element);
				element.getDefaultItem().cache = null;
				// The element goes into the selected zone in ZoneComboBoxModel, and the object
				// table is refreshed to list it.
				model.addToSelected(element);
				ObjectTableModel.getInstance().fireTableDataChanged();

				command.commandString = "Click(Zone, Element, Index, ClickCount)";
				command.name = "Click(Zone, Element, Index, ClickCount)";
				command.method = "click";
				// The name must be set before findCommand looks it up. copyFrom runs before clear,
				// so only the four parameters built below remain.
				command.copyFrom(CommandManager.getInstance().findCommand(command.name, 4), true);
				command.parameters.clear();

				ScriptParameter zone = new ScriptParameter();
				zone.type = ParameterType.zone;
				// The zone value is taken from the name of StudioModel's current image.
				zone.setValue(StudioModel.getInstance().currentImage.getName());
				zone.name = "Zone";
				command.parameters.add(zone);

				ScriptParameter el = new ScriptParameter();
				el.type = ParameterType.element;
				el.setValue(element.getName());
				el.name = "Element";
				command.parameters.add(el);

				ScriptParameter index = new ScriptParameter();
				index.type = ParameterType.integer;
				index.setValue("0");
				index.name = "Index";
				command.parameters.add(index);

				ScriptParameter clickCount = new ScriptParameter();
				clickCount.type = ParameterType.integer;
				clickCount.setValue("1");
				clickCount.name = "Click Count";
				command.parameters.add(clickCount);

				// The command object was edited in place, so the row is refreshed and
				// CommandManager is notified. The step is now "click", so the action disables
				// itself.
				ScenarioTableModel.getInstance().fireTableRowsUpdated(ScenarioTableModel.getInstance().table.getSelectedRow(),
						ScenarioTableModel.getInstance().table.getSelectedRow());
				CommandManager.getInstance().notifyIndexChanged(ScenarioTableModel.getInstance().table.getSelectedRow());

				setEnabled(false);
			}
		}
	}

	@Override
	public void onSceneLoaded()
	{
	}

	@Override
	public void onParameterChanged()
	{
	}

	@Override
	public void onCommandsChanged()
	{
	}

	@Override
	public void onSessionReset()
	{
	}
}
