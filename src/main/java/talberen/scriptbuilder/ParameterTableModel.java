/*
 * Serves one script command's parameters as a name and value table and also acts as its cell
 * editor, forwarding each editor call to a per-row editor chosen by parameter type. Selection
 * changes and typed step names call buildEditors, which sets currentAction and rebuilds the
 * row-to-editor map; setValueAt writes values back and may rebuild editors when a zone or class
 * value changes. A row's editor must be picked through isCellEditable(EventObject),
 * shouldSelectCell or getEditor before getTableCellEditorComponent runs, and table must be
 * assigned before editing. Script runner events lock editing from reset until onFinish.
 */
package talberen.scriptbuilder;

import com.experitest.image.keys.KeyRegistry;
import com.experitest.image.agent.MouseCallType;

import talberen.SwitchWindowDialog;
import talberen.UiUtils;
import talberen.ErrorLogger;
import talberen.app.ApplicationManager;
import talberen.app.DeviceApplication;
import talberen.app.widget.infra.ThemedTable;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.model.ZoneComboBoxModel;

import com.experitest.device.DeviceType;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class ParameterTableModel extends AbstractTableModel implements ScriptResultListener, ValidationListener, TableCellEditor
{
	/**
	 * Five-pixel left inset that putEditor adds inside each editor component's existing border.
	 */
	private static Border emptyBorder = BorderFactory.createEmptyBorder(0, 5, 0, 0);
	
	/**
	 * Maps a row index to its editor for the current command; rows with no entry fall back to
	 * defaultEditor. A non-reset build replaces the whole map, while a reset build overwrites
	 * entries row by row.
	 */
	private Hashtable<Integer, TableCellEditor> cellEditors;
	/**
	 * Editor of the row being edited, set as a side effect of getEditor and updateEditorFromMouse;
	 * it stays null until one of them has run, and most editor methods then return a neutral
	 * answer.
	 */
	private TableCellEditor activeEditor;
	private TableCellEditor defaultEditor;
	
	
	/**
	 * Assigned from outside this class; fireTableDataChanged is silent while it is null, while
	 * getCellEditorValue, isCellEditable(EventObject) and updateEditorFromMouse read it directly.
	 */
	ThemedTable table;
	/**
	 * Value of the zone parameter seen so far in the current build; the property and element cases
	 * later in the same loop read it.
	 */
	String currentValue = null;
	/**
	 * True when that zone equals the text or native zone name, which turns a following element
	 * parameter into a plain text field.
	 */
	private boolean zoneMatched = false;

	
	private static ParameterTableModel instance = null;

	/**
	 * Creates the single instance on first call; the constructor also subscribes it to
	 * ScriptRunner events, so the first call starts listening.
	 */
	public static ParameterTableModel getInstance()
	{
		if (instance == null)
		{
			instance = new ParameterTableModel();
		}
		return instance;
	}

	// the columns for edit table
	private static String[] columnNames = UiUtils.getStringArray("parameterValue.ColumnNames[]");
		
	// the action command that is being edited in the script
	ScriptCommand currentAction = new ScriptCommand();
	/**
	 * Set by reset and cleared by onFinish, so the value column is read-only between a runner
	 * reset and onFinish.
	 */
	private boolean editingLocked = false;
	
	/**
	 * Applications offered by the last install, uninstall, launch, appClose or clearData parameter
	 * built; the list is sorted and then handed to ListModelAdapter.
	 */
	private List<DeviceApplication> choices = null;

	/**
	 * Rows without a type-specific editor, including row -1 when nothing is selected, fall back to
	 * the plain text editor made here.
	 */
	private ParameterTableModel()
	{
		cellEditors = new Hashtable<Integer, TableCellEditor>();
		JTextField defaultEditorBox = new JTextField();
		UiUtils.addContextMenu(defaultEditorBox);
		defaultEditor = new DefaultCellEditor( defaultEditorBox );

		// we register to receive notifications from the script runner about events.
		ScriptRunner.getInstance().addListener(this);
	}

	
	@Override
	public int getColumnCount()
	{
		// Columns come from a resource array; the rest of the class treats column 0 as the
		// parameter name and column 1 as the editable value.
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	
	@Override
	public int getRowCount()
	{
		int rowCount = 0;
		// Rows appear only for a command with a non-empty name; onInputEdited blanks the name to
		// empty the table while the parameter list stays in place.
		if ((currentAction != null) && (currentAction.name != null) && (currentAction.name.isEmpty() == false))
		{
			rowCount=currentAction.parameters.size();
		}

		return rowCount;
	}

	public boolean isCellEditable(int row, int col)
	{
		boolean editable = false;
		
		// Only the value column can be edited, and never while in execution mode (the editor is locked)
		if (col == 1 && editingLocked == false)
		{
			editable = true;
		}

		return editable;
	}
	
	public Object getValueAt(int row, int col)
	{
		Object value = "";

		// if we have a command (an action command) then extract the necessary information from it
		if ((currentAction != null) && (currentAction.name != null) && (currentAction.name.isEmpty() == false))
		{
			// A failing lookup, such as a row index beyond the parameter list, is logged and the
			// cell shows an empty string.
			try
			{
				if (col == 0)
				{
					value = currentAction.parameters.get(row).name;
				}
				else
				{
					value = currentAction.parameters.get(row).getValue();
				}
			}
			catch (Exception e)
			{
				ErrorLogger.getInstance().logException(e);
			}
		}
		
		return value;
	}
	
	boolean pendingRefresh = false;
	/**
	 * Makes cmd the current action and creates one editor per parameter row. With reset false it
	 * stops the old editors, starts a fresh map and fires a table refresh; with reset true, as
	 * setValueAt uses mid-edit, it keeps the map, overwrites entries row by row and leaves
	 * notification to the caller.
	 */
	private void buildEditors(ScriptCommand cmd, boolean reset)
	{
		// Stopping each old editor first lets any value still held in it go through its listeners
		// before the map is replaced.
		if (!reset) {
			
			for (Integer id : cellEditors.keySet()) {
				TableCellEditor edt = cellEditors.get(id);
				edt.stopCellEditing();
			}
		}
		
		// Assigned before the null substitution below, so a null cmd leaves currentAction null and
		// getRowCount returns 0 while the loop runs over an empty command.
		currentAction = cmd;
		
		if (!reset) {
			cellEditors = new Hashtable<Integer, TableCellEditor>();
		}

		
		cmd = cmd == null ? new ScriptCommand() : cmd;
		
		ArrayList<ScriptParameter> parameterList = cmd.parameters;
		// Cleared per build and set by the zone case, so only property and element parameters
		// listed after the zone parameter see its value.
		currentValue = null;
		zoneMatched = false;
		// shared combo box used by the element and application parameters
		final JComboBox zoneTextField = new JComboBox();
		// One combo box is shared by the element, application, activitys, packages and
		// application-action cases; if a command has several such parameters they all get the same
		// component, carrying the model set last.
		UiUtils.addComboEditorMenu(zoneTextField);
		for( int i=0; i < parameterList.size(); i++ )
		{
			ScriptParameter parameter = parameterList.get(i);
			
			switch (parameter.type)
			{
				
			//---------------------------------------------------------------------
			case property:
			{
				JComboBox propertyField = new JComboBox();
				// The web property list is used when this is ElementSetProperty and an earlier
				// zone parameter is "web", or when the first parameter's value is "web"; otherwise
				// the general list. Parameter 0 always exists here because the loop only runs on a
				// non-empty list.
				if (cmd != null && cmd.method != null && cmd.method.equalsIgnoreCase("ElementSetProperty") && currentValue != null && currentValue.equalsIgnoreCase("web"))
				{
					propertyField.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.webProperties[]")));
				} else if (cmd.parameters.get(0).getValue() != null && cmd.parameters.get(0).getValue().equalsIgnoreCase("web")) {
					propertyField.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.webProperties[]")));
				}
				else
				{
					propertyField.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.properties[]")));
				}
				propertyField.setSelectedItem(parameter.getValue());
				
				
				propertyField.setEditable(true);
				
				putEditor( i, new DefaultCellEditor( propertyField ) );
				UiUtils.addComboEditorMenu(propertyField);
				break;
			}
			//---------------------------------------------------------------------
			case profiles:
			{
				JComboBox mouseCallField = new JComboBox();
				// Not editable, so only MouseCallType values can be chosen.
				mouseCallField.setModel(new DefaultComboBoxModel(MouseCallType.values()));
				mouseCallField.setSelectedItem(parameter.getValue());
				mouseCallField.setEditable(false);
				putEditor( i, new DefaultCellEditor( mouseCallField ) );
				UiUtils.addComboEditorMenu(mouseCallField);
				break;
			}
			//---------------------------------------------------------------------
			case direction:
			{
				final JComboBox driverCallField = new JComboBox();
				driverCallField.setModel(new DefaultComboBoxModel(Direction.values()));
				driverCallField.setSelectedItem(parameter.getValue());
				driverCallField.setEditable(true);
				putEditor( i, new DefaultCellEditor( driverCallField ) );
				UiUtils.addComboEditorMenu(driverCallField);
				break;
			}
			//---------------------------------------------------------------------
			case direction_no_inside:
			{
				final JComboBox lookInEnum = new JComboBox();
				// Only the four directions are offered here. The direction case offers every
				// Direction value.
				lookInEnum.setModel(new DefaultComboBoxModel(new Object[] {Direction.Up, Direction.Down, Direction.Left, Direction.Right}));
				lookInEnum.setSelectedItem(parameter.getValue());
				lookInEnum.setEditable(true);
				putEditor( i, new DefaultCellEditor( lookInEnum ) );
				UiUtils.addComboEditorMenu(lookInEnum);
				break;
			}
			//---------------------------------------------------------------------
			case dump_type:
			{
				final JComboBox psClassType = new JComboBox();
				// Fixed three-choice list; with editing off, a stored value outside it is not
				// shown as selected.
				psClassType.setModel(new DefaultComboBoxModel(new Object[] {"Native", "Web", "Non-Instrumented"}));
				psClassType.setSelectedItem(parameter.getValue());
				psClassType.setEditable(false);
				putEditor( i, new DefaultCellEditor( psClassType ) );
				UiUtils.addComboEditorMenu(psClassType);
				break;
			}
			//---------------------------------------------------------------------
			case zone:
			{
				// the element editor stays disabled until a zone is chosen
				zoneTextField.setEnabled(false);
				
				// ParameterChoiceModel reads zone names for currentAction on each access, so the
				// list follows the command being edited.
				final JComboBox zoneNameField = new JComboBox();
				zoneNameField.setEditable(true);
				zoneNameField.setModel(new ParameterChoiceModel(this));
				zoneNameField.setSelectedItem(parameter.getValue());
				
				putEditor( i, new DefaultCellEditor( zoneNameField ) );
				UiUtils.addComboEditorMenu(zoneNameField);
				
				// Remembered for the property and element parameters that follow; e.g. a zone
				// equal to the zoneName.Text resource sets zoneMatched, so the element row below
				// gets a text field.
				currentValue = parameter.getValue();
				zoneMatched = UiUtils.getString("zoneName.Text").equalsIgnoreCase(currentValue)
						|| UiUtils.getString("zoneName.Native").equalsIgnoreCase(currentValue);
				// A null or empty zone leaves the shared element box disabled.
				if (currentValue != null && !currentValue.isEmpty())
				{
					zoneTextField.setEnabled(true);
				}
				
				// The listener gets both combo boxes and the parameter; autocomplete setup for the
				// zone box is queued to run later on the event thread.
				zoneNameField.addActionListener(new ZoneComboListener(this, parameter, zoneNameField, zoneTextField));
				SwingUtilities.invokeLater(new AutoCompleteRunnable(this, zoneNameField));
				break;
			}
			//---------------------------------------------------------------------
			case element:
			{
				// Free text for text and native zones; other zones use the shared combo box with
				// autocomplete over that zone's element names.
				if (zoneMatched)
				{
					// text and native zones take a free text element
					final JTextField removeZoneEditor = new JTextField();
					UiUtils.addContextMenu(removeZoneEditor);
			
					removeZoneEditor.setText(parameter.getValue());
		
					final DefaultCellEditor removeZoneEditor2 = new DefaultCellEditor( removeZoneEditor );
					// One click starts editing, instead of the two clicks DefaultCellEditor needs
					// by default for a text field.
					removeZoneEditor2.setClickCountToStart( 1 );
	
					putEditor( i, removeZoneEditor2 );
					break;
				}
				
				final JComboBox zoneField = zoneTextField;
				zoneField.setEditable( true );
				
				putEditor( i, new DefaultCellEditor( zoneField ) );

				UiUtils.addComboEditorMenu(zoneField);
			
				// currentValue is null when no zone parameter came first; when no document is
				// returned, no autocomplete is installed and the box stays a plain editable combo.
				final com.experitest.image.ImageDocument doc = ZoneComboBoxModel.getInstance().getElement(currentValue);
				
				if( doc != null )
				{
					// An earlier AutoCompleteSupport kept under the "support" client property is
					// uninstalled first so two do not stack on the same box.
					Object oldSupport = zoneField.getClientProperty("support");
					if( oldSupport != null )
					{
						final AutoCompleteSupport oldSupportAux = (AutoCompleteSupport)oldSupport;
						if( oldSupportAux != null ) 
						{
							oldSupportAux.uninstall();
						}
					}
					final AutoCompleteSupport support = AutoCompleteSupport.install(zoneField, GlazedLists.eventListOf(doc.getElementNames()) );
					support.setFilterMode( 0 );
					support.setSelectsTextOnFocusGain(false);
					// Stored under "support" so the next install on this box can find and remove
					// it.
					zoneField.putClientProperty("support", support);
				}
			
				break;
			}
			//---------------------------------------------------------------------
			case nativeSearch: {
				try
				{
					String ss = UiUtils.getString("parametersTable.ClassValue");
					// A combo of native class names is used when the first parameter's value
					// equals the parametersTable.ClassValue resource. The break inside the try
					// leaves the switch, so the text field below is built only when that test
					// fails or throws.
					if (ss.equalsIgnoreCase(cmd.parameters.get(0).getValue()))
					{	
						// the native search class field is a combo box of native class names
						final JComboBox nativeSearchField = new JComboBox();
						nativeSearchField.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.nativeClassValues[]")));
						nativeSearchField.setSelectedItem(parameter.getValue());
						nativeSearchField.setEditable(true);
						putEditor( i, new DefaultCellEditor( nativeSearchField ) );
						UiUtils.addComboEditorMenu(nativeSearchField);
						break; // break from the current case.
					
					}
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
				
				final JTextField removeZoneEditor = new JTextField();
				UiUtils.addContextMenu(removeZoneEditor);
		
				removeZoneEditor.setText(parameter.getValue());
	
				final DefaultCellEditor removeZoneEditor2 = new DefaultCellEditor( removeZoneEditor );
				removeZoneEditor2.setClickCountToStart( 1 );

				putEditor( i, removeZoneEditor2 );
				break;
			}
			//---------------------------------------------------------------------
			case websearch:
			{
				final JComboBox locatorField = new JComboBox();
				// set the model to contain the strategies
				locatorField.setModel(new DefaultComboBoxModel(LocatorKeys.locatorStrategies));
				locatorField.setSelectedItem(parameter.getValue());
				// Not editable: only the listed locator strategies can be chosen.
				locatorField.setEditable(false);
				putEditor( i, new DefaultCellEditor( locatorField ) );
				UiUtils.addComboEditorMenu(locatorField);
				break;
			}
			//---------------------------------------------------------------------
			case nativevalue:
			{
				final JComboBox androidAttField = new JComboBox();
				androidAttField.setModel(new DefaultComboBoxModel(LocatorAttributes.androidAttributes));
				androidAttField.setSelectedItem(parameter.getValue());
				androidAttField.setEditable(true);
				putEditor( i, new DefaultCellEditor( androidAttField ) );
				UiUtils.addComboEditorMenu(androidAttField);
				break;
			}
			//---------------------------------------------------------------------
			case bool:
			{
				// Left non-editable, so only the resource's true/false choices are offered.
				final JComboBox trueFalseField = new JComboBox( UiUtils.getStringArray("trueFalseChoices[]"));
				trueFalseField.setSelectedItem(parameter.getValue());
				putEditor( i, new DefaultCellEditor( trueFalseField ) );
				UiUtils.addComboEditorMenu(trueFalseField);
				break;
			}
			//---------------------------------------------------------------------
			case integer:
			{
				// Same one-click text editor as the string case, built on a NumericTextField.
				final JTextField removeZoneEditor = new NumericTextField();
				UiUtils.addContextMenu(removeZoneEditor);
				
				removeZoneEditor.setText(parameter.getValue());
	
				final DefaultCellEditor removeZoneEditor2 = new DefaultCellEditor( removeZoneEditor );
				removeZoneEditor2.setClickCountToStart( 1 );
	
				putEditor( i, removeZoneEditor2 );

				break;
			}
			//---------------------------------------------------------------------
			case password:
			{
				// passwords are just hidden text fields
				final JPasswordField passwordField = new JPasswordField();
				UiUtils.addContextMenu(passwordField);
		
				passwordField.setText(parameter.getValue());
	
				final DefaultCellEditor passwordEditorActual = new DefaultCellEditor( passwordField );
				passwordEditorActual.setClickCountToStart( 1 );
	
				putEditor( i, passwordEditorActual );
				
				break;
			}
			//---------------------------------------------------------------------
			case string:
			{
				// we treat strings as text fields
				final JTextField removeZoneEditor = new JTextField();
				UiUtils.addContextMenu(removeZoneEditor);
		
				removeZoneEditor.setText(parameter.getValue());
	
				final DefaultCellEditor removeZoneEditor2 = new DefaultCellEditor( removeZoneEditor );
				removeZoneEditor2.setClickCountToStart( 1 );
	
				putEditor( i, removeZoneEditor2 );
				
				break;
			}
			//---------------------------------------------------------------------
			case hybridMethod:
			{
				final JComboBox hybridMethods = new JComboBox();
				hybridMethods.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.hybridMethods[]")));
				hybridMethods.setSelectedItem(parameter.getValue());
				hybridMethods.setEditable(false);
				putEditor( i, new DefaultCellEditor( hybridMethods ) );
				UiUtils.addComboEditorMenu(hybridMethods);
				break;
			}
			//---------------------------------------------------------------------
			case resetBridgeOs:
			{
				final JComboBox resetBridge = new JComboBox();
				resetBridge.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.resetBridge[]")));
				resetBridge.setSelectedItem(parameter.getValue());
				resetBridge.setEditable(true);
				putEditor( i, new DefaultCellEditor( resetBridge ) );
				UiUtils.addComboEditorMenu(resetBridge);
				break;
			}
			//---------------------------------------------------------------------
			case property_get:
			{
				final JComboBox propertyGet = new JComboBox();
				propertyGet.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.propertyGet[]")));
				propertyGet.setSelectedItem(parameter.getValue());
				propertyGet.setEditable(true);
				putEditor( i, new DefaultCellEditor( propertyGet ) );
				UiUtils.addComboEditorMenu(propertyGet);
				break;
			}
			//---------------------------------------------------------------------
			case configuration_property:
			{
				// the config property is a combo box
				final JComboBox configurationField = new JComboBox();
				configurationField.setModel(new DefaultComboBoxModel(UiUtils.getStringArray("parametersTable.configurationProperty[]")));
				configurationField.setSelectedItem(parameter.getValue());
				configurationField.setEditable(false);
				putEditor( i, new DefaultCellEditor( configurationField ) );
				UiUtils.addComboEditorMenu(configurationField);
				break;
			}
			//---------------------------------------------------------------------
			case property_monitor:
			{
				final JComboBox counter = new JComboBox();
				counter.setModel(new DefaultComboBoxModel(new String[] {"cpu", "memory", "battery"}));
				counter.setSelectedItem(parameter.getValue());
				counter.setEditable(true);
				putEditor( i, new DefaultCellEditor( counter ) );
				UiUtils.addComboEditorMenu(counter);
				break;
			}
			//---------------------------------------------------------------------
			case application:
			{
				final JComboBox osApplication = zoneTextField;
				
				// Offered names come from the window list of SwitchWindowDialog; the shared box is
				// editable, so other text can be typed.
				ArrayList<String> names = SwitchWindowDialog.listWindows(false, true);
				osApplication.setModel(new ArrayComboBoxModel(this, names));
				osApplication.setSelectedItem(parameter.getValue());
				osApplication.setEditable(true);
				
				
				putEditor( i, new DefaultCellEditor( osApplication ) );
				break;
			}
			//---------------------------------------------------------------------
			case activitys:
			{
				final JComboBox deviceAppField = zoneTextField;
				ApplicationManager appMan = ApplicationManager.getInstance();
				ArrayList<String> appNames = appMan.getApplicationNames(null);
				deviceAppField.setModel(new ArrayListComboBoxModel(this, appNames));
				
				deviceAppField.setSelectedItem(parameter.getValue());
				deviceAppField.setEditable(true);
				putEditor( i, new DefaultCellEditor( deviceAppField ) );
				break;
			}
			//---------------------------------------------------------------------
			case packages:
			{
				final JComboBox packageField = zoneTextField;
				ApplicationManager appMan = ApplicationManager.getInstance();
				ArrayList<String> appNames = appMan.getPackageNames();
				packageField.setModel(new ListComboBoxModel(this, appNames));
				packageField.setSelectedItem(parameter.getValue());
				packageField.setEditable(true);
				putEditor( i, new DefaultCellEditor( packageField ) );
				break;
			}
			//---------------------------------------------------------------------
			case install:
			case uninstall:
			case launch:
			case appClose:
			case clearData:
			{
				final JComboBox deviceAppField = zoneTextField;
				// clearData offers only CLEARABLE applications; the other actions offer every
				// application.
				if (parameter.type == ParameterType.clearData)
				{
					choices = ApplicationManager.getInstance().getApplicationsByType(DeviceType.CLEARABLE);
				}
				else
				{
					choices = ApplicationManager.getInstance().getApplications();
				}
				
				// The second sort decides the final order; Collections.sort is stable, so items
				// tied under it keep the order from the first sort.
				Collections.sort(choices, new NameComparator(this));
				Collections.sort(choices, new DeviceNameComparator(this));
				
				deviceAppField.setModel(new ListModelAdapter(this, choices));
				deviceAppField.setSelectedItem(parameter.getValue());
				
				AppCellRenderer renderer = new AppCellRenderer(parameter.type);
				deviceAppField.setRenderer(renderer);
				
				deviceAppField.setEditable(true);
				// ChoiceCellEditor turns a selected DeviceApplication into its action target for
				// this parameter type, and setValueAt then stores that target's string form.
				putEditor( i, new ChoiceCellEditor(this, deviceAppField, deviceAppField, parameter));
				break;
			}
			//---------------------------------------------------------------------
			case send_text:
			{
				final JComboBox specialKeysField = new JComboBox();
				specialKeysField.setModel(new DefaultComboBoxModel(SpecialKeyTokens.values));
				specialKeysField.setSelectedItem(parameter.getValue());
				specialKeysField.setEditable(true);
				putEditor( i, new DefaultCellEditor( specialKeysField ) );
				UiUtils.addComboEditorMenu(specialKeysField);
				break;
			}
			//---------------------------------------------------------------------
			case lang:
			{
				final JComboBox eclKeyField = new JComboBox();
				String[] keys = KeyRegistry.getInstance().getKeys(true);
				eclKeyField.setModel(new DefaultComboBoxModel(keys));
				eclKeyField.setSelectedItem(parameter.getValue());
				eclKeyField.setEditable(true);
				putEditor( i, new DefaultCellEditor( eclKeyField ) );
				UiUtils.addComboEditorMenu(eclKeyField);
				break;
			}
			//---------------------------------------------------------------------
			// DEFAULT UNKNOWN PARAMETER TYPE
			//---------------------------------------------------------------------
			default:
			{
				// An unknown type aborts the build: currentAction is already replaced, rows before
				// it keep their new editors and no refresh is fired.
				throw new RuntimeException("Failed to process parameter type: " + parameter.type);
			}
			//---------------------------------------------------------------------
			
			} // End of switch parameter type
			
		}

		// Reset builds come from setValueAt, which handles notification itself.
		if( !reset )
		{
			fireTableDataChanged();
		}
	}

	
	/**
	 * Fires the data change and moves the selection to the row above the previously selected one.
	 */
	@Override
	public void fireTableDataChanged()
	{
		// Without a table nothing is notified, not even other listeners.
		if( table == null )
		{
			return;
		}
		
		final int selectedRow = table.getSelectedRow();
		
		super.fireTableDataChanged();
		
		if( -1 != selectedRow )
		{
			// Keeps the selection near the old one: row 3 becomes 2, row 0 stays 0; column 1 is
			// the value column.
			int rowToSelect = (selectedRow == 0) ? 0 : (selectedRow - 1);
			table.changeSelection(rowToSelect, 1, false, false);
		}
	}

	// when the selection of the main table changes then 
	// it affects which command the parameters table
	// should be showing.
	@Override
	public final void onSelectionChanged(int selectedRow)
	{
		// -1 means nothing is selected, so the table is cleared through a null command.
		if (selectedRow == -1)
		{
			buildEditors( null, false );
		}
		else
		{
			ScriptCommand command = null;
			
			// An index past the scenario's commands falls back to the first command; an empty
			// scenario only refreshes and keeps the current action.
			if (selectedRow >= ScenarioTableModel.getInstance().scenarioModel.commands.size())
			{
				//Select the first table row
				if (ScenarioTableModel.getInstance().scenarioModel.commands.size() > 0)
				{
					command = ScenarioTableModel.getInstance().scenarioModel.commands.get(0);
					buildEditors( command, false );
				}
				else
				{
					this.fireTableDataChanged();
				}
			}
			else
			{
				// and get build the editors for that action
				command = ScenarioTableModel.getInstance().scenarioModel.commands.get(selectedRow);
				buildEditors( command, false );

			}
		}
	}

	@Override
	public final void onSceneLoaded()
	{
		this.fireTableDataChanged();
	}

	// when notified that the user has typed in a name of a command we build our local copy of the command
	// and the editors/values for it.
	@Override
	public final void onInputEdited(String stepName)
	{
		// A null current action is replaced so copyFrom and the name reset below have an object to
		// work on.
		if( currentAction == null )
		{
			currentAction = new ScriptCommand();
		}
		
		if ((stepName != null) && (stepName.isEmpty() == false))
		{
			// and copy this action to a local copy and build the corresponding editor.
			CommandManager cmdManager = CommandManager.getInstance();
			// look-up the command by name
			ScriptCommand command = cmdManager.findCommand(stepName, -1);
			
			// Open editors are stopped before copyFrom overwrites the currentAction object in
			// place, then editors are rebuilt for it; an unknown step name changes nothing.
			if (command != null)
			{
				for (Integer id : cellEditors.keySet()) {
					cellEditors.get(id).stopCellEditing();
				}
				currentAction.copyFrom( command, true );
					
				buildEditors( currentAction, false );
			}
		}
		else
		{
			// An empty step name hides all rows through getRowCount without rebuilding editors.
			currentAction.name = "";
		}
		
		// Listeners are notified on every call, whether a command was found or not.
		CommandManager.getInstance().notifyStarted();
	}

	@Override
	public final void onParameterChanged()
	{
	}
	
	@Override
	public final void onCommandsChanged()
	{
		
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// Row indexes beyond the parameter list are ignored.
		if (currentAction.parameters.size() > rowIndex)
		{
			// This local shadows the field and keeps the old value for the change test below.
			String currentValue = currentAction.parameters.get(rowIndex).getValue();
			ScriptParameter parameter = currentAction.parameters.get(rowIndex);
			
			// Element editors depend on the zone, so moving into or out of the text zone rebuilds
			// editors in place with reset true; other zone changes rebuild only for
			// ElementSetProperty, whose property list follows the zone.
			if (parameter.type == ParameterType.zone)
			{
				String ethos = UiUtils.getString("zoneName.Text");
				if (ethos.equals(parameter.getValue()) && !ethos.equals(aValue))
				{
					// the text zone was removed
					parameter.setValue(String.valueOf(aValue));
					buildEditors( currentAction, true);
				}
				else if (!ethos.equals(parameter.getValue()) && ethos.equals(aValue))
				{
					parameter.setValue(String.valueOf(aValue));
					buildEditors( currentAction, true);
				}
				else
				{
					parameter.setValue(String.valueOf(aValue));
					if (currentAction.method.equalsIgnoreCase("ElementSetProperty"))
					{
						buildEditors(currentAction, true);
					}
				}
			}
			else if (parameter.type == ParameterType.nativeSearch)
			{
				// Moving into or out of the class value rebuilds the editors in place; any other
				// value is only stored.
				String nativeElement = UiUtils.getString("parametersTable.ClassValue");
				if (nativeElement.equals(parameter.getValue()) && !nativeElement.equals(aValue))
				{
					// native element was removed!
					parameter.setValue(String.valueOf(aValue));
					buildEditors( currentAction, true);
				}
				else if (!nativeElement.equals(parameter.getValue()) && nativeElement.equals(aValue))
				{
					parameter.setValue(String.valueOf(aValue));
					buildEditors( currentAction, true);
				}
				else
				{
					parameter.setValue(String.valueOf(aValue));
				}
			}
			else
			{
				parameter.setValue(String.valueOf(aValue));
			}
			TableCellEditor previousEditor = activeEditor;
			// getEditor also makes this row's editor active; every editor this class creates is a
			// DefaultCellEditor or a subclass, so the cast holds.
			TableCellEditor editor = getEditor(rowIndex);
			DefaultCellEditor temp = (DefaultCellEditor) editor;
			assert(previousEditor == temp);
			Component awtComponent = temp.getComponent();
			// Combo box rows always notify and skip the cell refresh; text rows notify only on a
			// real change, e.g. retyping 5 over 5 sends nothing, and then refresh the cell.
			if (awtComponent instanceof JComboBox) {
				CommandManager.getInstance().notifyStarted();
				return;
			} 
			
			// If value changed, notify so that the script is refreshed
			if (!String.valueOf(aValue).equals( currentValue ))
			{
				CommandManager.getInstance().notifyStarted();
			}
			
			// fire notification so that it refreshes the visuals
			fireTableCellUpdated(rowIndex, columnIndex);

		}

		
	}
	
	/**
	 * Registers the row's editor and pads its component's border on the left; the editor must be a
	 * DefaultCellEditor with a JComponent editor, and a component registered for several rows is
	 * wrapped again each time.
	 */
	private void putEditor(int someRow, TableCellEditor editor) {
		cellEditors.put(new Integer(someRow), editor);
		DefaultCellEditor tmp = (DefaultCellEditor)editor;
		Component cmp = tmp.getComponent();
		JComponent jcmp = (JComponent)cmp;
		Border b1 = jcmp.getBorder();
		Border mainBorder = new CompoundBorder(b1, emptyBorder);
		jcmp.setBorder(mainBorder);
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		Component answer = null;
		
		// Delegates to the editor picked earlier for this row; JTable asks
		// isCellEditable(EventObject) before this, and that call sets activeEditor.
		answer = activeEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
		
		return answer;
		
}

	@Override
	public Object getCellEditorValue()
	{
		Object answer = null;
		boolean inTableEdit = false;
		
		if (activeEditor == null)
		{
			return null;
		}
		else
		{
			// Besides returning the value, this moves the selection to the next row of the value
			// column, wrapping from the last row to 0; e.g. with four rows, row 3 moves to row 0.
			// JTable applies the value to the row it was editing, so the move does not redirect
			// it.
			answer = activeEditor.getCellEditorValue();
			
			int selectedRow = table.getSelectedRow();
			int currentRow = 0;
			if( 0 < table.getRowCount() )
			{
				inTableEdit = true;
			}

			inTableEdit &= (-1 != selectedRow);
			if( inTableEdit )
			{
				// move the selection to the next row, wrapping around to the first
				currentRow = (selectedRow + 1);
				
				if (currentRow == table.getRowCount())
				{
					currentRow = 0;
				}
				
				table.changeSelection(currentRow, 1, false, false);
			}
		}
		
		return answer;
			
	}

	@Override
	public boolean stopCellEditing()
	{
		// With no active editor nothing is open, so stopping reports success.
		if (activeEditor == null)
		{
			return true;
		}
		else
		{
			return activeEditor.stopCellEditing();
		}
	}
	
	public void cancelCellEditing()
	{
		if (activeEditor == null)
		{
		}
		else
		{
			activeEditor.cancelCellEditing();
		}
	}

	public boolean isCellEditable(EventObject anEvent)
	{
		// Mouse events pick the editor from the clicked row; other events, or a null event, use
		// the selected row, and with no selection row -1 gets the default editor.
		if (anEvent instanceof MouseEvent)
		{
			updateEditorFromMouse((MouseEvent) anEvent);
		}
		else
		{
			
			int selectedRow = table.getSelectedRow();
			getEditor(selectedRow);
		}
		if (activeEditor == null)
		{
			return false;
		}
		else
		{
			return activeEditor.isCellEditable(anEvent);
		}
	}
	
	/**
	 * Listeners go to whichever editor is active now; switching rows later does not move them.
	 */
	public void addCellEditorListener(CellEditorListener l)
	{
		if (activeEditor == null)
		{
		}
		else
		{
			activeEditor.addCellEditorListener(l);
		}
	}

	public void removeCellEditorListener(CellEditorListener l)
	{
		activeEditor.removeCellEditorListener(l);
	}

	
	public boolean shouldSelectCell(EventObject anEvent)
	{
		if (activeEditor == null)
		{
			return false;
		}
		else
		{
			// Re-picks the editor from the event's row before asking it, so the answer comes from
			// the clicked row's editor.
			updateEditorFromMouse((MouseEvent)anEvent);
		
			return activeEditor.shouldSelectCell(anEvent);
		}
	}
	
	private void updateEditorFromMouse( MouseEvent anEvent )
	{
		int row = -1;
		
		// A null event falls back to the selection's anchor row; otherwise the row under the click
		// is used, -1 when the point lies outside all rows.
		if( anEvent == null )
		{
			row = table.getSelectionModel().getAnchorSelectionIndex();
		}
		else
		{
			Point clickPoint = anEvent.getPoint();
			row = table.rowAtPoint(clickPoint);
		}

		activeEditor = cellEditors.get(new Integer(row));
		if (activeEditor == null)
		{
			activeEditor = defaultEditor;
		}
		
	}

	/**
	 * Sets activeEditor as a side effect, so callers reading activeEditor afterwards see this
	 * row's editor.
	 */
	public final TableCellEditor getEditor(int row)
	{
		activeEditor = cellEditors.get(new Integer(row));
		if (activeEditor == null) {
			activeEditor = defaultEditor;
		}
		
		return activeEditor;
	}
	
	@Override
	public final void onStart()
	{
		
	}
	
	@Override
	public final boolean reset()
	{
		// A runner reset locks the value column until onFinish clears the flag.
		editingLocked = true;
		return true;
	}
	
	@Override
	public final void onFinish()
	{
		editingLocked = false;
		
	}

	@Override
	public final void onResult(Map<String, Object> changedKeys)
	{
	}

	@Override
	public final void stop()
	{
	}

	@Override
	public final void onSessionReset()
	{
	}

	
}
