/*
 * A singleton Swing table model shows the commands of the open TestScript as rows with three
 * columns: a 1-based row number, an enabled checkbox and the command object itself. Static factory
 * methods build ScriptCommand objects by setting a command name, copying its definition from
 * CommandManager and then overwriting each parameter's type, value and display name. The editing
 * methods change scenarioModel.commands, mark the script modified, fire table events and record
 * undoable edits in one shared UndoManager. Every fire override also posts a message to
 * CommandManager and resizes the row-number column, so the table field must be set before any
 * event fires. Project, runner and validation callbacks load the last test, refresh rows and
 * restore windows after a run.
 */
package talberen.scriptbuilder;

import talberen.ErrorLogger;
import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.model.FileUtils;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.StudioModel;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.undo.UndoManager;

import org.apache.log4j.Logger;

import com.experitest.device.DeviceManager;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;
import talberen.app.widget.infra.ThemedTable;
import talberen.model.ModelListener;

/**
 * Implements several listener interfaces at once; many of their callbacks have empty bodies, and
 * the rest either mark the script modified, refresh rows, load a scenario or start a
 * window-restoring thread.
 */
public final class ScenarioTableModel
		extends
		AbstractTableModel
		implements ModelListener, ScriptResultListener, ValidationListener,
		ListSelectionListener {

	/**
	 * Created eagerly when the class loads; with the private constructor, getInstance and the
	 * static undo and redo methods all work on this one object.
	 */
	private static ScenarioTableModel instance =
			new ScenarioTableModel();

	/**
	 * Backing list holder for every row. loadScenario replaces this reference with a new
	 * TestScript, so anything that kept the old reference stops seeing the table's data.
	 */
	public TestScript scenarioModel;
	/**
	 * Set to true only after confirmDiscardChanges has saved through the YES branch; nothing in
	 * this class sets it back to false.
	 */
	public static boolean newScenarioRequested = false;
	/**
	 * Nothing in this class assigns it, yet updateRowNumberWidth and the selection-based methods
	 * dereference it, so it must be set before the first table event or selection call.
	 */
	public ThemedTable table;
	/**
	 * Raised only around the loadScenario call in onProjectChanged.
	 */
	boolean loadingTest = false;
	boolean flag = false;
	/**
	 * Holds the row edits (add, delete, change) for the open script; loadScenario discards them
	 * all because they point at the previous script's rows.
	 */
	UndoManager undoManager = new UndoManager( );

	/**
	 * When non-null, onInputEdited records a RowChangeEdit from this command to the currently
	 * selected one.
	 */
	ScriptCommand editedCommand = null;

	/**
	 * Starts with an empty TestScript so getRowCount and getValueAt work before any file is
	 * loaded.
	 */
	private ScenarioTableModel( )
	{
		scenarioModel = new TestScript( );
	}

	public static ScenarioTableModel getInstance( )
	{
		return instance;
	};

	/**
	 * Every factory below follows the same order: name must be set before findCommand, which looks
	 * the definition up by that name and a parameter count (here 1). copyFrom then fills the
	 * parameter list, and only after that can get(0) and the following lines overwrite the copied
	 * parameter's type, value and label. The value here is typed as an application and shown under
	 * the label "Title".
	 */
	public static ScriptCommand createSetDeviceCommand(
			String LaunchValue )
	{
		// Set Device
		ScriptCommand ScriptCommand_1 =
				new ScriptCommand( );
		ScriptCommand_1.commandString = "SetDevice(Device)";
		ScriptCommand_1.name = "SetDevice(Device)";
		ScriptCommand_1.method = "setDevice";
		ScriptCommand_1.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_1.name, 1 ),
				true );
		ScriptParameter ScriptParameter_memberChapterID =
				ScriptCommand_1.parameters.get( 0 );
		ScriptParameter_memberChapterID.type =
				ParameterType.application;
		ScriptParameter_memberChapterID.setValue( LaunchValue );
		ScriptParameter_memberChapterID.name =
				"Title";

		return ScriptCommand_1;
	}

	/**
	 * Same build order as createSetDeviceCommand, but the single parameter is typed as a plain
	 * string and labelled "Text".
	 */
	public static ScriptCommand createSendTextCommand(
			String LaunchValue )
	{
		// Send Text
		ScriptCommand ScriptCommand_1 =
				new ScriptCommand( );
		ScriptCommand_1.commandString = "SendText(Text)";
		ScriptCommand_1.name = "SendText(Text)";
		ScriptCommand_1.method = "sendText";
		ScriptCommand_1.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_1.name, 1 ),
				true );
		ScriptParameter ScriptParameter_memberChapterID =
				ScriptCommand_1.parameters.get( 0 );
		ScriptParameter_memberChapterID.type =
				ParameterType.string;
		ScriptParameter_memberChapterID.setValue( LaunchValue );
		ScriptParameter_memberChapterID.name =
				"Text";

		return ScriptCommand_1;
	}

	/**
	 * Looks the definition up with a count of 0, passes false as copyFrom's second argument and
	 * touches no parameters, so the command carries whatever the copied definition holds.
	 */
	public static ScriptCommand createCloseKeyboardCommand( )
	{
		// Close Keyboard
		ScriptCommand ScriptCommand_1 =
				new ScriptCommand( );
		ScriptCommand_1.commandString = "CloseKeyboard()";
		ScriptCommand_1.name = "CloseKeyboard()";
		ScriptCommand_1.method = "closeKeyboard";
		ScriptCommand_1.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_1.name, 0 ),
				false );

		return ScriptCommand_1;
	}

	/**
	 * The lookup key in name is "RunNativeAPICall(...)" while commandString reads
	 * "ApplicationAPICall(...)", so findCommand resolves by the former. Index is stored as text
	 * via String.valueOf, for example 2 becomes "2", and the script code goes into the fourth
	 * parameter under the label "Text".
	 */
	public static ScriptCommand
			createApplicationApiCallCommand(
					String String_zone,
					String String_element,
					int int_index,
					String String_jsCode )
	{
		ScriptCommand ScriptCommand_jsScriptCommand =
				new ScriptCommand( );
		ScriptCommand_jsScriptCommand.commandString =
				"ApplicationAPICall(Zone, Element, Index, Script)";
		ScriptCommand_jsScriptCommand.name =
				"RunNativeAPICall(Zone, Element, Index, Script)";
		ScriptCommand_jsScriptCommand.method =
				"applicationAPICall";
		ScriptCommand_jsScriptCommand
				.copyFrom( CommandManager.getInstance( )
						.findCommand( ScriptCommand_jsScriptCommand.name,
								4 ),
						true );

		ScriptParameter ScriptParameter_zone =
				ScriptCommand_jsScriptCommand.parameters
						.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( String_zone );
		ScriptParameter_zone.name =
				"Zone";

		ScriptParameter ScriptParameter_element =
				ScriptCommand_jsScriptCommand.parameters
						.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( String_element );
		ScriptParameter_element.name =
				"Element";

		ScriptParameter ScriptParameter_index =
				ScriptCommand_jsScriptCommand.parameters
						.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index.setValue( String.valueOf( int_index ) );
		ScriptParameter_index.name =
				"Index";

		ScriptParameter ScriptParameter_script =
				ScriptCommand_jsScriptCommand.parameters
						.get( 3 );
		ScriptParameter_script.type =
				ParameterType.string;
		ScriptParameter_script.setValue( String_jsCode );
		ScriptParameter_script.name =
				"Text";

		return ScriptCommand_jsScriptCommand;
	}

	/**
	 * Four-parameter element command; zone and element are typed so that replaceZoneValue and
	 * replaceElementInZone can later rename them, and the index is stored as decimal text.
	 */
	public static ScriptCommand createElementSendTextCommand(
			String String_zone,
			String String_element,
			int int_index,
			String String_text )
	{
		ScriptCommand ScriptCommand_textScriptCommand =
				new ScriptCommand( );
		ScriptCommand_textScriptCommand.commandString =
				"ElementSendText(Zone, Element, Index, Text)";
		ScriptCommand_textScriptCommand.name =
				"ElementSendText(Zone, Element, Index, Text)";
		ScriptCommand_textScriptCommand.method =
				"elementSendText";
		ScriptCommand_textScriptCommand
				.copyFrom( CommandManager.getInstance( )
						.findCommand( ScriptCommand_textScriptCommand.name,
								4 ),
						true );

		ScriptParameter ScriptParameter_zone =
				ScriptCommand_textScriptCommand.parameters
						.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( String_zone );
		ScriptParameter_zone.name =
				"Zone";

		ScriptParameter ScriptParameter_element =
				ScriptCommand_textScriptCommand.parameters
						.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( String_element );
		ScriptParameter_element.name =
				"Element";

		ScriptParameter ScriptParameter_index =
				ScriptCommand_textScriptCommand.parameters
						.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( String.valueOf( int_index ) );
		ScriptParameter_index.name =
				"Index";

		ScriptParameter ScriptParameter_rightPrameter =
				ScriptCommand_textScriptCommand.parameters
						.get( 3 );
		ScriptParameter_rightPrameter.type =
				ParameterType.string;
		ScriptParameter_rightPrameter
				.setValue( String_text );
		ScriptParameter_rightPrameter.name =
				"Text";

		return ScriptCommand_textScriptCommand;
	}

	/**
	 * Looks up the two-parameter Launch definition. The Instrument parameter is written as "true"
	 * for every call, whatever IsAppInterrupt holds.
	 */
	public static ScriptCommand createLaunchCommand(
			String LaunchValue,
			boolean IsAppInterrupt )

	{

		ScriptCommand ScriptCommand_Launch =
				new ScriptCommand( );
		ScriptCommand_Launch.commandString =
				"Launch(activity, instrument)";
		ScriptCommand_Launch.name =
				"Launch(activity, instrument)";
		ScriptCommand_Launch.method = "launch";
		ScriptCommand_Launch.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Launch.name,
						2 ),
				true );
		ScriptParameter ScriptParameter_Activity =
				ScriptCommand_Launch.parameters.get( 0 );
		ScriptParameter_Activity.type =
				ParameterType.string;
		ScriptParameter_Activity.setValue( LaunchValue );
		ScriptParameter_Activity.name = "Activity";

		ScriptParameter ScriptParameter_Instrument =
				ScriptCommand_Launch.parameters.get( 1 );
		ScriptParameter_Instrument.type =
				ParameterType.bool;
		ScriptParameter_Instrument
				.setValue( Boolean.toString( true ) );
		ScriptParameter_Instrument.name =
				"Instrument";

		return ScriptCommand_Launch;
	}

	/**
	 * isClick picks the prefix, name and method together; with isClick false the lookup key
	 * becomes "RightClick(Zone, Element, Index, ClickCount, X, Y)" and the method "rightClick".
	 * All six parameters are overwritten, the offsets going into positions 4 and 5.
	 */
	public static ScriptCommand createClickAtCommand(
			String zone,
			String element,
			int index,
			int clickCount,
			int offsetX,
			int offsetY,
			boolean isClick )
	{
		// Click
		ScriptCommand ScriptCommand_Click =
				new ScriptCommand( );
		ScriptCommand_Click.commandString =
				(isClick ? "" : "Right") + "Click(Zone, Element, Index, ClickCount, X, Y)";
		ScriptCommand_Click.name =
				(isClick ? "" : "Right") + "Click(Zone, Element, Index, ClickCount, X, Y)";
		ScriptCommand_Click.method =
				(isClick ? "click" : "rightClick");
		ScriptCommand_Click.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Click.name, 6 ),
				true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_Click.parameters.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_Click.parameters.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_Click.parameters.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( index ) );
		ScriptParameter_index.name = "Index";

		ScriptParameter ScriptParameter_clickCount =
				ScriptCommand_Click.parameters.get( 3 );
		ScriptParameter_clickCount.type =
				ParameterType.integer;
		ScriptParameter_clickCount
				.setValue( Integer.toString( clickCount ) );
		ScriptParameter_clickCount.name =
				"Click Count";

		ScriptParameter ScriptParameter_offSetx =
				ScriptCommand_Click.parameters.get( 4 );
		ScriptParameter_offSetx.type =
				ParameterType.integer;
		ScriptParameter_offSetx
				.setValue( Integer.toString( offsetX ) );
		ScriptParameter_offSetx.name =
				"X";

		ScriptParameter ScriptParameter_offSety =
				ScriptCommand_Click.parameters.get( 5 );
		ScriptParameter_offSety.type =
				ParameterType.integer;
		ScriptParameter_offSety
				.setValue( Integer.toString( offsetY ) );
		ScriptParameter_offSety.name =
				"Y";

		return ScriptCommand_Click;
	}

	/**
	 * With isClick true the key is "Click(Zone, Element, Index, ClickCount)" and scriptMethod is
	 * set to "clickOffset"; with isClick false it becomes "RightClick(Zone, Element, Index,
	 * ClickCount, X, Y)". The lookup passes 4 in both cases and only parameters 0 to 3 are
	 * written, so the right-click form's X and Y stay as copied from the definition.
	 */
	public static ScriptCommand createClickCommand(
			String zone,
			String element,
			int index,
			int clickCount,
			boolean isClick )
	{
		// Click
		ScriptCommand ScriptCommand_Click =
				new ScriptCommand( );
		ScriptCommand_Click.commandString =
				(isClick? "" : "Right") + "Click(Zone, Element, Index, ClickCount" +
						(isClick? "" : ", X, Y") + ")";
		ScriptCommand_Click.name =
				(isClick? "" : "Right") + "Click(Zone, Element, Index, ClickCount" +
						(isClick? "" : ", X, Y") + ")";
		ScriptCommand_Click.method =
				(isClick ? "click" : "rightClick");
		if(isClick)
			ScriptCommand_Click.scriptMethod =
					"clickOffset";
		ScriptCommand_Click.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Click.name, 4 ),
				true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_Click.parameters.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_Click.parameters.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_Click.parameters.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( index ) );
		ScriptParameter_index.name = "Index";

		ScriptParameter ScriptParameter_clickcount =
				ScriptCommand_Click.parameters.get( 3 );
		ScriptParameter_clickcount.type =
				ParameterType.integer;
		ScriptParameter_clickcount
				.setValue( Integer.toString( clickCount ) );
		ScriptParameter_clickcount.name =
				"Click Count";

		return ScriptCommand_Click;
	}




	/**
	 * Index is written as "0" and Click Count as "1" whatever index and clickCount are passed;
	 * only zone and element come from the arguments.
	 */
	public static ScriptCommand
			createClickElementCommand(
					String zone,
					String element,
					int index,
					int clickCount )
	{
		// Click
		ScriptCommand ScriptCommand_Click =
				new ScriptCommand( );
		ScriptCommand_Click.commandString =
				"Click(Zone, Element, Index, ClickCount)";
		ScriptCommand_Click.name =
				"Click(Zone, Element, Index, ClickCount)";
		ScriptCommand_Click.method = "click";
		ScriptCommand_Click.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Click.name, 4 ),
				true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_Click.parameters.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_Click.parameters.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_Click.parameters.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( 0 ) );
		ScriptParameter_index.name = "Index";
		ScriptParameter ScriptParameter_clickcount =
				ScriptCommand_Click.parameters.get( 3 );
		ScriptParameter_clickcount.type =
				ParameterType.integer;
		ScriptParameter_clickcount.setValue( Integer
				.toString( 1 ) );
		ScriptParameter_clickcount.name =
				"Click Count";

		return ScriptCommand_Click;
	}

	/**
	 * The timeout is stored as decimal text in the fourth parameter, for example 10000 becomes
	 * "10000".
	 */
	public static ScriptCommand createWaitForElementCommand(
			String zone,
			String element,
			int index,
			int timeout )
	{
		// Wait for Element
		ScriptCommand ScriptCommand_Click =
				new ScriptCommand( );
		ScriptCommand_Click.commandString =
				"WaitForElement(Zone, Element, Index, Timeout)";
		ScriptCommand_Click.name =
				"WaitForElement(Zone, Element, Index, Timeout)";
		ScriptCommand_Click.method =
				"waitForElement";
		ScriptCommand_Click.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Click.name, 4 ),
				true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_Click.parameters.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_Click.parameters.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_Click.parameters.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( index ) );
		ScriptParameter_index.name = "Index";
		ScriptParameter ScriptParameter_timeout =
				ScriptCommand_Click.parameters.get( 3 );
		ScriptParameter_timeout.type =
				ParameterType.integer;
		ScriptParameter_timeout.setValue( Integer
				.toString( timeout ) );
		ScriptParameter_timeout.name = "Timeout";
		return ScriptCommand_Click;
	}

	/**
	 * Three-parameter lookup; zone and element get their typed parameter kinds and the index is
	 * stored as text.
	 */
	public static ScriptCommand
			createVerifyElementFoundCommand(
					String zone,
					String element,
					int index )
	{
		// VerifyElementFound
		ScriptCommand ScriptCommand_VerifyElementFound =
				new ScriptCommand( );
		ScriptCommand_VerifyElementFound.commandString =
				"VerifyElementFound(Zone, Element, Index)";
		ScriptCommand_VerifyElementFound.name =
				"VerifyElementFound(Zone, Element, Index)";
		ScriptCommand_VerifyElementFound.method =
				"verifyElementFound";
		ScriptCommand_VerifyElementFound
				.copyFrom( CommandManager.getInstance( )
						.findCommand( ScriptCommand_VerifyElementFound.name,
								3 ),
						true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_VerifyElementFound.parameters
						.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_VerifyElementFound.parameters
						.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_VerifyElementFound.parameters
						.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( index ) );
		ScriptParameter_index.name = "Index";

		return ScriptCommand_VerifyElementFound;
	}

	/**
	 * Both locators are typed as plain strings, not zone or element, so replaceZoneValue and
	 * replaceElementInZone never rename them. The Click parameter is written as "false" whatever
	 * click is passed.
	 */
	public static ScriptCommand createElementListSelectCommand(
			String listZone,
			String element,
			int index,
			boolean click )
	{
		ScriptCommand ScriptCommand_ElementListSelect =
				new ScriptCommand( );
		ScriptCommand_ElementListSelect.commandString =
				"ElementListSelect(ListLocator, ElementLocator, Index, Click)";
		ScriptCommand_ElementListSelect.name =
				"ElementListSelect(ListLocator, ElementLocator, Index, Click)";
		ScriptCommand_ElementListSelect.method =
				"elementListSelect";
		ScriptCommand_ElementListSelect
				.copyFrom( CommandManager.getInstance( )
						.findCommand( ScriptCommand_ElementListSelect.name,
								4 ),
						true );
		ScriptParameter ScriptParameter_listZone =
				ScriptCommand_ElementListSelect.parameters
						.get( 0 );
		ScriptParameter_listZone.type =
				ParameterType.string;
		ScriptParameter_listZone.setValue( listZone );
		ScriptParameter_listZone.name =
				"ListLocator";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_ElementListSelect.parameters
						.get( 1 );
		ScriptParameter_element.type =
				ParameterType.string;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"ElementLocator";
		ScriptParameter ScriptParameter_indext =
				ScriptCommand_ElementListSelect.parameters
						.get( 2 );
		ScriptParameter_indext.type =
				ParameterType.integer;
		ScriptParameter_indext
				.setValue( Integer.toString( index ) );
		ScriptParameter_indext.name = "Index";

		ScriptParameter ScriptParameter_click =
				ScriptCommand_ElementListSelect.parameters
						.get( 3 );
		ScriptParameter_click.type =
				ParameterType.bool;
		ScriptParameter_click
				.setValue( Boolean.toString( false ) );
		ScriptParameter_click.name = "Click";

		return ScriptCommand_ElementListSelect;
	}

	/**
	 * Five-parameter lookup; the two offsets are stored as decimal text in positions 3 and 4 under
	 * the labels XOffset and YOffset.
	 */
	public static ScriptCommand createDragCommand(
			String zone,
			String element,
			int index,
			int offSetx,
			int offSety )

	{
		// Drag

		ScriptCommand ScriptCommand_Drag =
				new ScriptCommand( );
		ScriptCommand_Drag.commandString =
				"Drag(Zone, Element, Index, XOffset, YOffset)";
		ScriptCommand_Drag.name =
				"Drag(Zone, Element, Index, XOffset, YOffset)";
		ScriptCommand_Drag.method = "drag";
		ScriptCommand_Drag.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Drag.name, 5 ),
				true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_Drag.parameters.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_Drag.parameters.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_Drag.parameters.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( index ) );
		ScriptParameter_index.name = "Index";

		ScriptParameter ScriptParameter_OffSetx =
				ScriptCommand_Drag.parameters.get( 3 );
		ScriptParameter_OffSetx.type =
				ParameterType.integer;
		ScriptParameter_OffSetx
				.setValue( Integer.toString( offSetx ) );
		ScriptParameter_OffSetx.name =
				"XOffset";

		ScriptParameter ScriptParameter_OffSety =
				ScriptCommand_Drag.parameters.get( 4 );
		ScriptParameter_OffSety.type =
				ParameterType.integer;
		ScriptParameter_OffSety
				.setValue( Integer.toString( offSety ) );
		ScriptParameter_OffSety.name =
				"YOffset";
		return ScriptCommand_Drag;

	}

	/**
	 * The "In" parameter receives the negation of in: in = true stores "false" and in = false
	 * stores "true". Centre and radius are stored as decimal text.
	 */
	public static ScriptCommand createPinchCommand(
			boolean in,
			int x,
			int y,
			int radius )
	{
		// Pinch

		ScriptCommand ScriptCommand_pinch =
				new ScriptCommand( );
		ScriptCommand_pinch.commandString =
				"Pinch(Inside, X, Y, Radius)";
		ScriptCommand_pinch.name =
				"Pinch(Inside, X, Y, Radius)";
		ScriptCommand_pinch.method = "pinch";
		ScriptCommand_pinch.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_pinch.name, 4 ),
				true );

		ScriptParameter ScriptParameter_in =
				ScriptCommand_pinch.parameters.get( 0 );
		ScriptParameter_in.type =
				ParameterType.bool;
		ScriptParameter_in.setValue( Boolean.toString( !in ) );
		ScriptParameter_in.name = "In";

		ScriptParameter ScriptParameter_x =
				ScriptCommand_pinch.parameters.get( 1 );
		ScriptParameter_x.type =
				ParameterType.integer;
		ScriptParameter_x.setValue( Integer.toString( x ) );
		ScriptParameter_x.name = "X";

		ScriptParameter ScriptParameter_y =
				ScriptCommand_pinch.parameters.get( 2 );
		ScriptParameter_y.type =
				ParameterType.integer;
		ScriptParameter_y.setValue( Integer.toString( y ) );
		ScriptParameter_y.name = "Y";

		ScriptParameter ScriptParameter_radius =
				ScriptCommand_pinch.parameters.get( 3 );
		ScriptParameter_radius.type =
				ParameterType.integer;
		ScriptParameter_radius
				.setValue( Integer.toString( radius ) );
		ScriptParameter_radius.name = "Radius";

		return ScriptCommand_pinch;
	}


	/**
	 * Reuses the caller's command when one is passed, overwriting its name, method, scene file
	 * name and then its parameters through copyFrom, so the same object comes back mutated; a new
	 * command is made only for null.
	 */
	public static ScriptCommand
			createClickCoordinateCommand(
					int x,
					int y,
					int clickCount,
					String sceneName,
					ScriptCommand command )
	{
		if( command == null )
		{
			command = new ScriptCommand( );
		}
		command.commandString =
				"ClickCoordinate(X, Y, ClickCount)";
		command.name =
				"ClickCoordinate(X, Y, ClickCount)";
		command.method = "clickCoordinate";
		command.sceneFileName = sceneName;
		command.copyFrom( CommandManager.getInstance( )
				.findCommand( command.name, 3 ),
				true );

		ScriptParameter ScriptParameter_X =
				command.parameters.get( 0 );
		ScriptParameter_X.type =
				ParameterType.integer;
		ScriptParameter_X.setValue( Integer.toString( x ) );
		ScriptParameter_X.name = "X";

		ScriptParameter ScriptParameter_Y =
				command.parameters.get( 1 );
		ScriptParameter_Y.type =
				ParameterType.integer;
		ScriptParameter_Y.setValue( Integer.toString( y ) );
		ScriptParameter_Y.name = "Y";

		ScriptParameter ScriptParameter_click_count =
				command.parameters.get( 2 );
		ScriptParameter_click_count.type =
				ParameterType.integer;
		ScriptParameter_click_count.setValue(Integer
				.toString( clickCount ) );
		ScriptParameter_click_count.name =
				"Click Count";

		return command;
	}

	/**
	 * Instrument follows the global TalbeRenApp.loadMode: "false" while it is set, "true"
	 * otherwise. The third parameter is written as "false" on every call, and the activity is
	 * typed as a launch parameter instead of a plain string.
	 */
	public static ScriptCommand
			createLaunchStopIfRunningCommand(
					String LaunchValue )
	{

		ScriptCommand ScriptCommand_Launch =
				new ScriptCommand( );
		ScriptCommand_Launch.commandString =
				"Launch(activity, instrument, stopIfRunning)";
		ScriptCommand_Launch.name =
				"Launch(activity, instrument, stopIfRunning)";
		ScriptCommand_Launch.method = "launch";
		ScriptCommand_Launch.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_Launch.name,
						3 ),
				true );

		ScriptParameter ScriptParameter_Activity =
				ScriptCommand_Launch.parameters.get( 0 );
		ScriptParameter_Activity.type =
				ParameterType.launch;
		ScriptParameter_Activity.setValue( LaunchValue );
		ScriptParameter_Activity.name = "Activity";

		ScriptParameter ScriptParameter_Instrument =
				ScriptCommand_Launch.parameters.get( 1 );
		ScriptParameter_Instrument.type =
				ParameterType.bool;
		ScriptParameter_Instrument
				.setValue( (TalbeRenApp.loadMode
						? "false"
						: "true") );
		ScriptParameter_Instrument.name =
				"Instrument";

		ScriptParameter ScriptParameter_stopIfRun =
				ScriptCommand_Launch.parameters.get( 2 );
		ScriptParameter_stopIfRun.type =
				ParameterType.bool;
		ScriptParameter_stopIfRun
				.setValue( Boolean.toString( false ) );
		ScriptParameter_stopIfRun.name =
				"Stop if run";

		return ScriptCommand_Launch;
	}

	/**
	 * The direction uses the direction_no_inside type; the time is a long, turned into text with
	 * Long.toString so values past the int range are kept.
	 */
	public static ScriptCommand createSwipeCommand(
			String swipeDirection,
			int offSet,
			long TimeMilliSec )
	{

		ScriptCommand ScriptCommand_swipe =
				new ScriptCommand( );
		ScriptCommand_swipe.commandString =
				"Swipe(Direction, Offset, Time)";
		ScriptCommand_swipe.name =
				"Swipe(Direction, Offset, Time)";
		ScriptCommand_swipe.method = "swipe";
		ScriptCommand_swipe.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_swipe.name, 3 ),
				true );

		ScriptParameter ScriptParameter_SwipeDirection =
				ScriptCommand_swipe.parameters.get( 0 );
		ScriptParameter_SwipeDirection.type =
				ParameterType.direction_no_inside;
		ScriptParameter_SwipeDirection
				.setValue( swipeDirection );
		ScriptParameter_SwipeDirection.name =
				"Direction";

		ScriptParameter ScriptParameter_Offset =
				ScriptCommand_swipe.parameters.get( 1 );
		ScriptParameter_Offset.type =
				ParameterType.integer;
		ScriptParameter_Offset
				.setValue( Integer.toString( offSet ) );
		ScriptParameter_Offset.name =
				"Offset";

		ScriptParameter ScriptParameter_TimeMilliSec =
				ScriptCommand_swipe.parameters.get( 2 );
		ScriptParameter_TimeMilliSec.type =
				ParameterType.integer;
		ScriptParameter_TimeMilliSec
				.setValue( Long.toString( TimeMilliSec ) );
		ScriptParameter_TimeMilliSec.name =
				"Time";

		return ScriptCommand_swipe;
	}

	/**
	 * Uses the six-parameter LongClick definition but writes only the first four parameters, so X
	 * and Y keep the values copied from the definition.
	 */
	public static ScriptCommand createLongClickCommand(
			String zone,
			String element,
			int index,
			int clickCount )
	{
		// LongClick
		ScriptCommand ScriptCommand_LongClick =
				new ScriptCommand( );
		ScriptCommand_LongClick.commandString =
				"LongClick(Zone, Element, Index, ClickCount, X, Y)";
		ScriptCommand_LongClick.name =
				"LongClick(Zone, Element, Index, ClickCount, X, Y)";
		ScriptCommand_LongClick.method =
				"longClick";
		ScriptCommand_LongClick.copyFrom( CommandManager.getInstance( )
				.findCommand( ScriptCommand_LongClick.name, 6 ),
				true );
		ScriptParameter ScriptParameter_zone =
				ScriptCommand_LongClick.parameters.get( 0 );
		ScriptParameter_zone.type =
				ParameterType.zone;
		ScriptParameter_zone.setValue( zone );
		ScriptParameter_zone.name = "Zone";
		ScriptParameter ScriptParameter_element =
				ScriptCommand_LongClick.parameters.get( 1 );
		ScriptParameter_element.type =
				ParameterType.element;
		ScriptParameter_element.setValue( element );
		ScriptParameter_element.name =
				"Element";
		ScriptParameter ScriptParameter_index =
				ScriptCommand_LongClick.parameters.get( 2 );
		ScriptParameter_index.type =
				ParameterType.integer;
		ScriptParameter_index
				.setValue( Integer.toString( index ) );
		ScriptParameter_index.name = "Index";

		ScriptParameter ScriptParameter_clickCount =
				ScriptCommand_LongClick.parameters.get( 3 );
		ScriptParameter_clickCount.type =
				ParameterType.integer;
		ScriptParameter_clickCount
				.setValue( Integer.toString( clickCount ) );
		ScriptParameter_clickCount.name =
				"Click Count";

		return ScriptCommand_LongClick;
	}

	/**
	 * Each fire override calls the superclass first, so JTable listeners see the new row count
	 * before the column is resized. AbstractTableModel's specific fire helpers build an event and
	 * pass it to fireTableChanged, which is overridden below, so a call here also triggers that
	 * override's message and resize before its own.
	 */
	@Override
	public final void
			fireTableCellUpdated( int row, int column )
	{
		super.fireTableCellUpdated( row, column );
		// The message text ends with the literal word "null", because a null reference is
		// concatenated into the string.
		CommandManager.getInstance( ).notifyMessage(
				"fireTableCellUpdated; "
						+ null );
		updateRowNumberWidth( );
	}

	@Override
	public final void
			fireTableChanged( TableModelEvent e )
	{
		// Every other fire method reaches this one through the superclass, so any change made here
		// affects all table events.
		super.fireTableChanged( e );
		CommandManager.getInstance( ).notifyMessage(
				"fireTableChanged; " + null );
		updateRowNumberWidth( );
	}

	@Override
	public final void fireTableDataChanged( )
	{
		super.fireTableDataChanged( );
		CommandManager.getInstance( ).notifyMessage(
				"fireTableDataChanged; "
						+ null );
		updateRowNumberWidth( );
	}

	@Override
	public final void fireTableRowsDeleted(
			int firstRow,
			int lastRow )
	{
		super.fireTableRowsDeleted( firstRow, lastRow );
		CommandManager.getInstance( ).notifyMessage(
				"fireTableRowsDeleted; "
						+ null );
		updateRowNumberWidth( );
	}

	@Override
	public final void fireTableRowsInserted(
			int firstRow,
			int lastRow )
	{
		super.fireTableRowsInserted( firstRow, lastRow );
		CommandManager.getInstance( ).notifyMessage(
				"fireTableRowsInserted; "
						+ null );
		updateRowNumberWidth( );
	}

	@Override
	public final void fireTableRowsUpdated(
			int firstRow,
			int lastRow )
	{
		super.fireTableRowsUpdated( firstRow, lastRow );
		CommandManager.getInstance( ).notifyMessage(
				"fireTableRowsUpdated; "
						+ null );
		updateRowNumberWidth( );
	}

	@Override
	public final void fireTableStructureChanged( )
	{
		super.fireTableStructureChanged( );
		CommandManager.getInstance( ).notifyMessage(
				"fireTableStructureChanged; "
						+ null );
		updateRowNumberWidth( );
	}

	/**
	 * Fixes the width of column 0 so it fits the row-number text of the largest row: the width of
	 * the widest digit repeated once per decimal digit of the row count, or the header's '#' if
	 * that is wider, plus padding. Min, max and preferred are set to the same value so the user
	 * cannot resize the column.
	 */
	private void updateRowNumberWidth( )
	{
		TableColumn indexColumn =
				table.getColumnModel( ).getColumn( 0 );
		JLabel renderer =
				(JLabel) table.getCellRenderer( 0, 0 );
		FontMetrics fm = renderer
				.getFontMetrics( renderer.getFont( ) );
		// Picks the widest digit glyph among '0' to '9'; on equal widths the later digit wins,
		// since the comparison keeps num only when it is strictly wider.
		char num = '0';
		for( int i = 0; i < 10; ++i )
		{
			char idigit = (char) ('0' + i);
			num = fm.charWidth( num ) > fm
					.charWidth( idigit ) ? num
							: idigit;
		}
		// Counts decimal digits by dividing until below 1: 125 rows gives 125, 12.5, 1.25 and then
		// 0.125, so three characters. With zero rows the string stays empty and only the '#' width
		// and padding count.
		double value = getRowCount( );
		String numStr = "";
		while( value >= 1 )
		{
			numStr = numStr + num;
			value /= 10;
		}
		int rowWidth;
		try
		{
			// This reads column 0's cell renderer through the header's column model; TableColumn
			// returns null there unless one was set, and any resulting exception, including a cast
			// failure, drops to the digits-only width below.
			JLabel indexLabel = (JLabel) table
					.getTableHeader( ).getColumnModel( )
					.getColumn( 0 ).getCellRenderer( );
			FontMetrics indexFM = indexLabel.getFontMetrics( indexLabel.getFont( ) );

			rowWidth = Math.max(
					fm.stringWidth( numStr ),
					indexFM.charWidth( '#' ) );
		}
		catch( Exception err )
		{

			rowWidth =
					fm.stringWidth( numStr );
		}

		// Padding of 3.8 widest-digit widths, truncated: with a 7-pixel digit and 125 rows the
		// text is 21 pixels, padding (int) 26.6 = 26, total 47 when '#' is narrower.
		rowWidth +=
				(int) (fm.charWidth( num ) * 3.8);
		indexColumn.setMaxWidth( rowWidth );
		indexColumn.setMinWidth( rowWidth );
		indexColumn.setPreferredWidth( rowWidth );
	}

	/**
	 * Column 0 is the row number, column 1 the enabled checkbox and column 2 the command;
	 * getColumnName gives column 1 an empty header.
	 */
	@Override
	public int getColumnCount( )
	{
		return 3;
	}
	@Override
	public String getColumnName(
			int column )
	{
		if( column == 2 )
		{
			return "Command";
		}
		if( column == 0 )
		{
			return "#";
		}
		return "";
	}

	/**
	 * Only the enabled checkbox is editable, so JTable passes setValueAt nothing but column 1
	 * toggles.
	 */
	@Override
	public boolean isCellEditable(
			int rowIndex,
			int columnIndex )
	{
		if( columnIndex == 1 )
		{
			return true;
		}

		return false;
	}

	/**
	 * Casts aValue to Boolean, matching getColumnClass for column 1. Rows at or beyond the list
	 * size are not touched, yet the script is still marked modified for any call, and no table
	 * event is fired here.
	 */
	@Override
	public void setValueAt(
			Object aValue,
			int rowIndex,
			int columnIndex )
	{
		if( columnIndex == 1
				&& scenarioModel.commands
						.size( ) > rowIndex )
		{
			ScriptCommand cmd =
					scenarioModel.commands
							.get( rowIndex );
			cmd.enabled = (Boolean) aValue;
			CommandManager.getInstance( )
					.notifyStarted( );
		}
		scenarioModel.modified = true;
	}

	/**
	 * Boolean makes JTable use its checkbox renderer and editor for column 1; Number gives the row
	 * numbers its numeric, right-aligned renderer.
	 */
	@Override
	public Class<?> getColumnClass(
			int columnIndex )
	{
		if( columnIndex == 1 )
		{
			return Boolean.class;
		}
		if( columnIndex == 0 )
		{
			return Number.class;
		}
		return Object.class;
	}

	@Override
	public void onSessionReset( )
	{
	}

	/**
	 * Assumes scenarioModel.addCommand appends at the end, so the insert event names the last
	 * index: a list that grows to 5 fires rows 4 to 4. No undoable edit is recorded for this
	 * addition.
	 */
	public final void addCommand(
			ScriptCommand scriptCommand )
	{
		scenarioModel
				.addCommand( scriptCommand );
		int lastIndex =
				scenarioModel.commands.size( );
		fireTableRowsInserted( lastIndex - 1, lastIndex - 1 );
		CommandManager.getInstance( )
				.notifyStarted( );
	}
	/**
	 * Scans from the last row backwards and returns the first parameter's value of the nearest
	 * setup command; returns null with no script or no setup command. A setup command must have at
	 * least one parameter for this read.
	 */
	public final String getLastCommandValue( )
	{
		if( scenarioModel == null )
			return null;
		for( int itemIndex =
				scenarioModel.commands
						.size( )
						- 1; itemIndex >= 0; itemIndex-- )
		{
			ScriptCommand cmd =
					scenarioModel.commands
							.get( itemIndex );
			if( cmd.isSetupCommand( ) )
			{
				return cmd.parameters.get( 0 )
						.getValue( );
			}
		}
		return null;
	}
	@Override
	public void onSelectionChanged(
			int selectedIndex )
	{
	}

	/**
	 * The modified flag is set even when no row is selected; only the selected row is redrawn when
	 * there is one.
	 */
	@Override
	public void onSceneLoaded( )
	{
		scenarioModel.modified = true;
		int selectedRow =
				table.getSelectedRow( );
		if( selectedRow == -1 )
		{
			return;
		}
		fireTableRowsUpdated(
				selectedRow,
				selectedRow );
	}

	@Override
	public void onInputEdited( String commandText )
	{
		scenarioModel.modified = true;
		// The edit pairs editedCommand with the command now selected at the current row, so the
		// selection must still point at the edited row when this callback runs.
		if( editedCommand != null )
		{
			RowChangeEdit changeEdit = new RowChangeEdit( this,
					table.getSelectedRow( ), editedCommand,
					getSelectedCommand( ) );
			undoManager.addEdit( changeEdit );
			UndoAction.getInstance( ).setEnabled( true );
		}
		// Keeps an empty row at the end once the last command has a name.
		ScriptCommand lastcmd =
				scenarioModel.commands
						.get( scenarioModel.commands.size( ) - 1 );
		// Reading the last element requires the list to be non-empty; a command whose name is null
		// or empty does not add a row.
		if( lastcmd.name != null
				&& !lastcmd.name.isEmpty( ) )
		{
			scenarioModel.commands.add( new ScriptCommand( ) );
			fireTableRowsInserted(
					scenarioModel.commands.size( ) - 1,
					scenarioModel.commands.size( ) - 1 );
		}
	}

	@Override
	public void onImageChanged(
			ImageDocument document )
	{
	}
	/**
	 * Returns false, keeping the script, when the save prompt is cancelled or dismissed
	 * (JOptionPane uses -1 for a closed dialog); otherwise clears the script, redraws the table
	 * and blanks the status.
	 */
	@Override
	public boolean onClosing( boolean sync )
	{
		int result =
				scenarioModel.promptSaveChanges( sync );
		if( result == JOptionPane.CANCEL_OPTION
				|| result == -1 )
			return false;
		scenarioModel.reset( );
		fireTableDataChanged( );
		StudioModel.getInstance( )
				.notifyStatus( "" );
		return true;
	}

	/**
	 * Renames a zone value across the open script and every XML scenario under the project's
	 * scenarios directory. The open script is changed in memory and only marked modified; each
	 * file whose commands changed is loaded, edited and saved straight away.
	 */
	public void replaceInAllScenarios(
			String String_originalName,
			String String_newValue )
	{
		boolean needUpdate = false;

		Project proj =
				StudioModel.getInstance( )
						.getOrCreateProject( );

		File scenariosDir = new File(
				proj.directory,
				"scenarios" );

		ArrayList<TestScript> scenarios =
				new ArrayList<>( );

		if( scenariosDir.exists( ) )
		{
			ArrayList<File> xmlFileList =
					new ArrayList<>( );

			// The filter decides which files under scenariosDir count as scenarios; files that
			// fail to load are logged and skipped, so one bad file does not stop the rename for
			// the others.
			XmlFilenameFilter testScriptFilter =
					new XmlFilenameFilter( this );

			// Gathering all scenario files into single list.
			FileUtils.listFilesRecursive(
					scenariosDir,
					testScriptFilter,
					xmlFileList );

			// Opening each scenario and gathering "TestScript" objects
			// into single list.
			for( File sceniorFile : xmlFileList )
			{

				try
				{
					TestScript script =
							new TestScript( );
					script.load( sceniorFile );
					scenarios.add( script );
				}
				catch( Exception err )
				{
					ErrorLogger.getInstance( )
							.logException( err );
				}
			}
		}

		// Replacing names in current open scenario.
		for( ScriptCommand cmd : scenarioModel.commands )
		{
			boolean commandModified =
					ScenarioTableModel
							.replaceZoneValue(
									cmd,
									String_originalName,
									String_newValue );

			if( commandModified )
			{
				needUpdate = true;
				scenarioModel.modified = true;
			}
		}

		if( needUpdate )
		{
			// The selected row is read before fireTableDataChanged, because JTable clears its
			// selection on a whole-table change; it is then selected again.
			int selectedRow = table.getSelectedRow( );
			fireTableDataChanged( );
			if( selectedRow != -1 )
				table.getSelectionModel( )
						.setSelectionInterval(
								selectedRow,
								selectedRow );
			CommandManager.getInstance( )
					.notifyStarted( );
		}

		// Replacing names in all saved scenarios and saving the modified ones.
		for( TestScript script : scenarios )
		{
			boolean modified = false;
			for( ScriptCommand cmd : script.commands )
			{
				boolean commandModified =
						ScenarioTableModel
								.replaceZoneValue(
										cmd,
										String_originalName,
										String_newValue );

				if( commandModified )
				{
					modified = true;
					script.modified = true;
				}
			}
			if( modified )
			{
				script.save( );
			}
		}

	}

	/**
	 * Walks the parameters in order, treating each zone parameter as the start of a section: the
	 * section is relevant only if that zone's value equals String_zone. The first later element
	 * parameter in a relevant section whose value equals String_zoneElement is set to String_value
	 * and the method returns true at once. For [zone "A", element "ok"] with zone "A" and element
	 * "ok", the element becomes String_value; an element before any zone is never replaced.
	 */
	public static boolean replaceElementInZone(
			ScriptCommand cmd,
			String String_zone,
			String String_zoneElement,
			String String_value )
	{
		boolean relevantZone = false;
		for(
				ScriptParameter param : cmd.parameters )
		{
			if(
					param.type.equals(
							ParameterType.zone ) )
			{
				if(
						String_zone.equals(
								param.getValue( ) ) )
					relevantZone = true;
				else
					relevantZone = false;
			}

			else if(
					relevantZone && param.type.equals(
							ParameterType.element )
							&& String_zoneElement
									.equals(
											param.getValue( ) ) )
			{
				param.setValue( String_value );
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike replaceElementInZone, every matching zone parameter in the command is renamed, and
	 * the result reports whether any changed.
	 */
	private static boolean replaceZoneValue(
			ScriptCommand cmd,
			String String_originalName,
			String String_newValue )
	{
		boolean commandModified = false;
		for( ScriptParameter param : cmd.parameters )
		{
			if( param.type
					.equals(
							ParameterType.zone )
					&& String_originalName.equals(
							param.getValue( ) ) )
			{
				param.setValue( String_newValue );
				commandModified = true;
			}
		}
		return commandModified;
	}
	@Override
	public void onSelectionChanged(
			ImageElement[] elements )
	{
	}
	/**
	 * Loads the test named by the project's "last.test" property from scenarios/<name>.xml under
	 * the project directory, returning quietly when the property or the file is missing. The
	 * current script is replaced without a discard prompt.
	 */
	@Override
	public void onProjectChanged(
			Project project,
			ChangeEvent2 e )
	{
		String lastTestName =
				project.getProperty( "last.test" );
		if( lastTestName == null )
		{
			return;
		}
		String scenarioFileName =
				"scenarios" + File.separator
						+ lastTestName + ".xml";

		File scenarioFile = new File(
				project.directory,
				scenarioFileName );
		if( !scenarioFile.exists( ) )
		{
			return;
		}

		try
		{
			loadingTest = true;
			loadScenario( scenarioFile );
			loadingTest = false;
		}
		catch( Exception e1 )
		{
			e1.printStackTrace( );
		}

	}

	@Override
	public void
			onSceneChanged( Scene scene )
	{
	}

	@Override
	public void onImageUpdated(
			ImageDocument document )
	{
	}

	/**
	 * Always returns true. When the project is not mobile and DeviceManager lists no devices,
	 * every AWT Frame is minimized; the scenario itself is not touched.
	 */
	@Override
	public boolean reset( )
	{
		Project project =
				StudioModel.getInstance( )
						.getOrCreateProject( );

		DeviceManager manager =
				DeviceManager.getInstance( );

		boolean runningDevices =
				manager.devices.size( ) > 0;
		boolean couldUpdateDevices =
				project.mobile
						|| runningDevices;
		if( !couldUpdateDevices )
		{
			Frame[] frames = Frame.getFrames( );
			for( Frame frame : frames )
			{
				frame.setState( Frame.ICONIFIED );
			}
		}
		return true;
	}

	public void runScenarios(
			Integer[] selectedRows )
	{
		ScriptRunner sRuner =
				ScriptRunner.getInstance( );

		// Removing before adding keeps this model registered once, however many runs are started.
		sRuner.listeners.remove( this );
		sRuner.addListener( this );

		// verbose is raised only for this run; the finally block lowers it even if run throws.
		sRuner.verbose = true;
		try
		{
			sRuner.run(
					scenarioModel,
					selectedRows );
		}
		finally
		{
			sRuner.verbose = false;
		}
	}

	/**
	 * Each finished run starts a new RestoreWindowsThread labelled with the scenario manager's run
	 * end.
	 */
	@Override
	public void onFinish( )
	{
		new RestoreWindowsThread(
				this,
				"scenario manager execution end" )
						.start( );
	}
	@Override
	public void onResult(
			Map<String, Object> result )
	{
	}
	@Override
	public void stop( )
	{
	}
	/**
	 * Clears the modified flag, whereas the other callbacks here set it.
	 */
	@Override
	public void onParameterChanged( )
	{
		scenarioModel.modified = false;

	}
	/**
	 * A run start redraws every row, so run state shown by the renderer is refreshed.
	 */
	@Override
	public void onStart( )
	{
		fireTableDataChanged( );
	}
	@Override
	public int getRowCount( )
	{
		return scenarioModel.commands.size( );
	}
	/**
	 * Column 0 shows rowIndex + 1 (row 0 shows 1), column 2 returns the command object for the
	 * renderer to draw, and any other column returns the command's enabled flag; rows past the
	 * list give null.
	 */
	@Override
	public Object getValueAt(
			int rowIndex,
			int columnIndex )
	{
		ArrayList<ScriptCommand> lst =
				scenarioModel.commands;
		if( lst == null )
		{
			return null;
		}
		if( rowIndex < lst.size( ) )
		{
			if( columnIndex == 0 )
			{
				return rowIndex + 1;
			}
			if( columnIndex == 2 )
			{
				return lst.get( rowIndex );
			}
			if( lst.get(
					rowIndex ) == null )
				return null;

			return lst
					.get( rowIndex ).enabled;
		}
		return null;
	}

	/**
	 * The new TestScript is installed before load, so after a failure the table is backed by that
	 * new script and no table event is fired.
	 */
	public void loadScenario( File file )
	{
		scenarioModel = new TestScript( );
		try
		{
			scenarioModel.load( file );
		}
		catch( Throwable e )
		{
			// A RuntimeException with a cause shows the cause's message; other throwables, checked
			// exceptions and errors included, get a generic message.
			if( e instanceof RuntimeException )
			{
				String message;
				if( ((RuntimeException) e)
						.getCause( ) != null )
					message = ((RuntimeException) e)
							.getCause( ).getMessage( );
				else
					message = e.getMessage( );

				MessageDialogs
						.showError(
								UiUtils.getString(
										"scenariosManager.ErrorDialog.message1",
										message ),
								UiUtils.getString(
										"scenariosManager.ErrorDialog.title" ) );
			}
			else
				MessageDialogs
						.showError(
								UiUtils.getString(
										"scenariosManager.ErrorDialog.message2" ),
								UiUtils.getString(
										"scenariosManager.ErrorDialog.title" ) );
			return;
		}
		fireTableDataChanged( );
		CommandManager.getInstance( )
				.notifyPaused( );
		// The status shows the file name without its last extension: "login.test.xml" becomes
		// "login.test", and a name without a dot is shown whole.
		String fileName = file.getName( );
		int i = fileName.lastIndexOf( '.' );
		String scenarioName = fileName;
		if( i >= 0 )
		{
			scenarioName = fileName
					.substring( 0, i );
		}
		StudioModel.getInstance( )
				.notifyStatus(
						scenarioName );

		// Undo history from the previous script is dropped and both buttons are disabled, since
		// those edits refer to rows of a script no longer shown.
		undoManager.discardAllEdits( );
		RedoAction.getInstance( )
				.setEnabled( false );
		UndoAction.getInstance( )
				.setEnabled( false );

	}
	/**
	 * Prompts only when the script is modified and has more than one row or a non-null first
	 * command. YES saves through SaveScriptAction and returns true, or returns false if saving
	 * throws; NO returns true; cancel or closing the dialog returns false, so true always means
	 * the caller may replace the script.
	 */
	public boolean confirmDiscardChanges( )
	{
		if( scenarioModel.modified
				&& (scenarioModel.commands
						.size( ) > 1
						|| scenarioModel
								.getCommandAt( 0 ) != null) )
		{
			int option =
					MessageDialogs
							.askConfirmWithOptions(
									UiUtils.getString(
											"scenariosManager.ConfirmDialog.message" ),
									UiUtils.getString(
											"scenariosManager.ConfirmDialog.title" ),
									JOptionPane.YES_NO_CANCEL_OPTION );
			switch( option )
			{
				case JOptionPane.YES_OPTION:
					try
					{
						SaveScriptAction
								.getInstance( )
								.performAction( (ActionEvent) null );
						newScenarioRequested =
								true;
						return true;
					}
					catch( Exception e2 )
					{
						Logger.getLogger(
								getClass( ) )
								.debug(
										"Cancel new scenario operation",
										e2 );
					}
					return false;
				case JOptionPane.NO_OPTION:
					return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * A multi-row selection, where min and max differ, reports -1; a single row reports that row,
	 * and an empty selection, where both are -1, reports JTable's -1 from getSelectedRow.
	 */
	@Override
	public void valueChanged(
			ListSelectionEvent e )
	{
		ListSelectionModel lsm =
				(ListSelectionModel) e.getSource( );
		if(
				lsm.getMinSelectionIndex( ) != lsm
						.getMaxSelectionIndex( ) )
		{
			CommandManager.getInstance( )
					.notifyIndexChanged( -1 );
		}
		else
		{
			CommandManager.getInstance( )
					.notifyIndexChanged(
							table.getSelectedRow( ) );
		}
	}
	/**
	 * Adds a blank command after the first selected row, or at the end when nothing is selected.
	 * With 5 rows and row 2 selected it is inserted at 3; with the last row selected it is
	 * appended. The new row is then selected and announced, and an AddRowUndoableEdit records its
	 * index.
	 */
	public void addCommandAfterSelection( )
	{
		int selectedRow =
				table.getSelectedRow( );

		scenarioModel.modified = true;
		ArrayList<ScriptCommand> scenarios = scenarioModel.commands;

		int scenarioRow;
		if( selectedRow == -1 )
		{
			scenarios.add( new ScriptCommand( ) );
			scenarioRow = scenarios.size( ) - 1;
		}
		else
		{
			scenarioRow = selectedRow + 1;

			if( (scenarios.size( ) - 1) == selectedRow )
			{
				scenarios.add( new ScriptCommand( ) );
			}
			else
			{
				scenarios.add(
						scenarioRow,
						new ScriptCommand( ) );
			}
		}
		fireTableRowsInserted(
				scenarioRow,
				scenarioRow );
		table.getSelectionModel( )
				.setSelectionInterval(
						scenarioRow,
						scenarioRow );
		CommandManager.getInstance( )
			.notifyIndexChanged(scenarioRow);
		AddRowUndoableEdit addRowEdit = new AddRowUndoableEdit(this, scenarioRow);
		undoManager.addEdit(addRowEdit);
		UndoAction.getInstance().setEnabled(true);
	}

	public boolean isSelected( int rIndex )
	{
		ListSelectionModel lsm =
				table.getSelectionModel( );

		return lsm.isSelectedIndex( rIndex );
	}

	/**
	 * Walks rows from the bottom up so each removal leaves lower indices unchanged. maxRef ends as
	 * the smallest selected index, and that index is reselected if it still exists. Selecting rows
	 * 1 and 3 of 5 removes 3 then 1, reverses the removed commands to [row 1, row 3] to match the
	 * ascending selectedRows captured beforehand, and selects the new row 1.
	 */
	public void deleteSelectedCommands( )
	{
		scenarioModel.modified = true;
		ArrayList<ScriptCommand> list = scenarioModel.commands;
		int[] selectedRows = table.getSelectedRows( );
		int maxRef = 0;

		ArrayList<ScriptCommand> cmds = new ArrayList<>();

		for( int rIndex = getRowCount( ) - 1; rIndex >= 0; rIndex-- )
		{
			if( isSelected( rIndex ) )
			{
				maxRef = rIndex;
				ScriptCommand setupCmd =
						list.get( rIndex );
				cmds.add(setupCmd);
				list.remove( rIndex );
			}
		}
		fireTableDataChanged( );
		if( maxRef < getRowCount( ) )
		{
			table.getSelectionModel( )
					.setSelectionInterval(
							maxRef,
							maxRef );
		}
		// An emptied list gets a blank row; that call records its own add edit before the delete
		// edit below.
		if( list.size( ) == 0 )
		{
			addCommandAfterSelection( );
		}
		Collections.reverse(cmds);
		DeleteRowsEdit deleteEdit = new DeleteRowsEdit(this, selectedRows, cmds);
		undoManager.addEdit(deleteEdit);
		UndoAction.getInstance().setEnabled(true);
	}

	/**
	 * Returns null when there is no table, no selection, or a selected row past the end of the
	 * list.
	 */
	public ScriptCommand getSelectedCommand( )
	{
		if( table == null )
			return null;
		int selectedRow =
				table.getSelectedRow( );
		if( selectedRow < 0 )
			return null;

		if( table.getSelectedRow( ) >= scenarioModel.commands
				.size( ) )
			return null;

		ScriptCommand cmd =
				scenarioModel.commands
						.get( table.getSelectedRow( ) );
		return cmd;
	}
	/**
	 * Requires a non-empty list. A blank row is added only when the last command's name is
	 * non-null; unlike in onInputEdited, an empty name still counts.
	 */
	public void appendNewCommand( )
	{
		ArrayList<ScriptCommand> list =
				scenarioModel.commands;
		ScriptCommand lastcmd =
				list.get( list.size( ) - 1 );
		if( lastcmd.name == null )
			return;
		list.add( new ScriptCommand( ) );
		int scenarioRow =
				scenarioModel.commands
						.size( ) - 1;
		fireTableRowsInserted(
				scenarioRow,
				scenarioModel.commands
						.size( )
						- 1 );
	}

	/**
	 * Collects the selected rows from the lowest to the highest selected index, then adds their
	 * commands to the copy list in reverse, skipping the list's last row. Selecting rows 0, 2 and
	 * 4 of 5 copies [row 2, row 0]. The list's own command objects are handed to
	 * ScriptBuilderState.
	 */
	public void copySelectedCommands( )
	{
		ListSelectionModel lsm =
				table.getSelectionModel( );

		ArrayList<Integer> commands =
				new ArrayList<>( );
		int start = lsm.getMinSelectionIndex( );
		int end = lsm.getMaxSelectionIndex( );
		if( start == -1 )
			return;
		for( int rIndex = start; rIndex <= end; rIndex++ )
		{
			if( lsm.isSelectedIndex( rIndex ) )
			{
				commands.add( rIndex );
			}
		}

		if( commands.size( ) == 0 )
			return;

		ArrayList<ScriptCommand> list =
				scenarioModel.commands;
		ArrayList<ScriptCommand> copiedCommands =
				new ArrayList<>( );
		ScriptCommand cmd;
		for( int pos = (commands.size( ) - 1)
				; pos >= 0; pos-- )
		{
			int rIndex =
					commands
							.get( pos );
			if( rIndex != (list.size( ) - 1) )
			{
				cmd =
						list.get( rIndex );
				copiedCommands.add( cmd );
			}
		}
		ScriptBuilderState.getInstance( )
				.setItems( copiedCommands );
	}

	@Override
	public void onStatus( String status )
	{
	}
	@Override
	public void onCommandsChanged( )
	{
	}

	/**
	 * Both act on the singleton's manager; Swing's UndoManager throws CannotUndoException or
	 * CannotRedoException when there is nothing to undo or redo.
	 */
	public static void undo( )
	{
		instance.undoManager.undo( );
	}
	public static void redo( )
	{
		instance.undoManager.redo( );
	}

	/**
	 * Bulk forms that redraw the whole table; removeCommands deletes commands.size() consecutive
	 * rows from index, so index 2 with three commands removes rows 2, 3 and 4 whatever their
	 * contents. Neither marks the script modified or records an undoable edit.
	 */
	public final void insertCommands( int index, List<ScriptCommand> commands )
	{
		scenarioModel.commands.addAll( index, commands );
		fireTableDataChanged( );
	}
	public final void removeCommands( int index, List<ScriptCommand> commands )
	{
		scenarioModel.commands.subList( index, index + commands.size( ) ).clear( );
		fireTableDataChanged( );
	}

	/**
	 * Single-row forms that fire a row event instead of a full refresh; like the bulk forms they
	 * leave the modified flag and undo history alone.
	 */
	public final void
			insertCommand( ScriptCommand scriptCommand, int index )
	{
		scenarioModel.commands.add( index, scriptCommand );
		fireTableRowsInserted( index,
				index );

	}
	public final void removeCommand( int index )
	{
		scenarioModel.commands.remove( index );
		fireTableRowsDeleted( index,
				index );

	}
	
	/**
	 * Static, so edit objects can toggle the shared undo and redo actions without going through
	 * the singleton.
	 */
	static void setUndoButtonsEnabled(boolean enabled)
	{
		UndoAction.getInstance().setEnabled(enabled);
	}
	
	static void setRedoButtonsEnabled(boolean enabled)
	{
		RedoAction.getInstance().setEnabled(enabled);
	}

	/**
	 * Swaps the command at index with its predecessor, for example index 3 moves to 2 and the old
	 * row 2 to 3; requires 1 <= index < size, because the insert at index - 1 comes after the
	 * removal. The moved row stays selected and the move is not recorded for undo.
	 */
	public final void moveCommandUp(int index) {
		if( table == null )
			return;
		scenarioModel.modified = true;
		ScriptCommand prev =
				scenarioModel
						.commands
						.remove(
								index );
		scenarioModel.commands
				.add( index - 1, prev );
		table.getSelectionModel( )
				.setSelectionInterval(
						index - 1,
						index - 1 );
		fireTableRowsUpdated(
				index - 1,
				index );
		CommandManager
				.getInstance( )
				.notifyIndexChanged(
						index - 1 );
	}

	/**
	 * Swaps the command at index with its successor; requires index <= size - 2, since after the
	 * removal the list is one shorter and index + 1 must still be a valid insert position.
	 * Selection follows the moved row, with no undo entry.
	 */
	public final void moveCommandDown(int index) {
		if( table == null )
			return;
		scenarioModel.modified = true;
		ScriptCommand next =
				scenarioModel
						.commands
						.remove(
								index );
		scenarioModel.commands
				.add( index + 1, next );
		table.getSelectionModel( )
				.setSelectionInterval(
						index + 1, index + 1 );
		fireTableRowsUpdated(
				index, index + 1 );
		CommandManager
				.getInstance( )
				.notifyIndexChanged(
						index + 1 );
	}

	/**
	 * Replaces any selection with the single given row; the index is a table row with no bounds
	 * check here.
	 */
	public final void selectRow(int index) {
		table.getSelectionModel().setSelectionInterval(index, index);
	}
}
