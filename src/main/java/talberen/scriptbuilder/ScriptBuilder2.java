/*
 * Builds and drives the script-editing panel: a toolbar, a table of scenario steps, an
 * autocompleting command combo, a parameter table, a log pane and a documentation pane. Keyboard
 * shortcuts, the toolbar and a row context menu all reach shared action singletons. CommandManager
 * notifies the panel when the step selection or the project changes; on a selection change it
 * stores a copy of the chosen step in ScenarioTableModel, syncs the combo and renders that
 * command's docs, and on a project change it reloads the command names for the project's version.
 * ScriptRunner sends it run events and results, which it passes to LogManager while toggling the
 * report button and the parameter table's focusability. ScenarioTableModel and ParameterTableModel
 * are singletons that receive back-references to the tables built here.
 */
package talberen.scriptbuilder;

import talberen.TalbeRenApp;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.app.widget.infra.ThemedTable;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.log.LogManager;
import talberen.log.Severity;
import talberen.model.ModelListener;
import talberen.model.Project;
import talberen.model.Scene;
import talberen.model.StudioModel;
import talberen.recent.RecentPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import com.experitest.License.LicenseManager3;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.utils.ChangeEvent2;

public class ScriptBuilder2 extends javax.swing.JPanel implements
		ModelListener, ScriptResultListener, ValidationListener {
	/**
	 * Raised only while onSelectionChanged sets the combo from code, and lowered in a finally
	 * block so an exception cannot leave it raised.
	 */
	boolean updatingCombo = false;
	private static ScriptBuilder2 instance;
	/**
	 * Mirrors the header check box; onProjectChanged forces both back to true.
	 */
	boolean allCommandsSelected = true;
	boolean running = false;

	/**
	 * One empty border instance is shared by the toolbar, the scroll panes and the log text pane.
	 */
	private final Border emptyBorder = BorderFactory.createEmptyBorder();

	/**
	 * Backs the combo's autocompletion; onProjectChanged refills this same list in place, so the
	 * support installed on the combo keeps using it.
	 */
	private EventList<String> commandNameList;

	/**
	 * Created on the first call and reused afterwards; the constructor is private, so this is the
	 * only way to get the panel.
	 */
	public static ScriptBuilder2 getInstance() {
		if (instance == null) {
			instance = new ScriptBuilder2();
		}
		return instance;
	}

	/**
	 * Field initializers such as runStepsAction have already run when this body starts. The panel
	 * registers itself with CommandManager after the action singletons, which are registered in
	 * the order shown.
	 */
	private ScriptBuilder2() {

		CommandManager.getInstance().addListener(
				ParameterTableModel.getInstance());
		CommandManager.getInstance().addListener(
				ScenarioTableModel.getInstance());
		CommandManager.getInstance().addListener(
				AddStepAfterAction.getInstance());
		CommandManager.getInstance().addListener(
				AddStepBeforeAction.getInstance());
		CommandManager.getInstance().addListener(
				DeleteStepAction.getInstance());
		CommandManager.getInstance().addListener(
				MoveStepUpAction.getInstance());
		CommandManager.getInstance().addListener(RunStepAction.getInstance());
		CommandManager.getInstance().addListener(
				MoveStepDownAction.getInstance());
		CommandManager.getInstance().addListener(
				ExtractClickObjectAction.getInstance());
		CommandManager.getInstance().addListener(
				ChangeToTextAction.getInstance());
		CommandManager.getInstance().addListener(
				HighlightElementAction.getInstance());
		CommandManager.getInstance().addListener(
				ChangeToClickCoordinateAction.getInstance());
		CommandManager.getInstance().addListener(
				SaveAsScriptAction.getInstance());
		CommandManager.getInstance().addListener(NewScriptAction.getInstance());
		CommandManager.getInstance().addListener(
				SaveScriptAction.getInstance());
		CommandManager.getInstance().addListener(ShowCodeAction.getInstance());
		CommandManager.getInstance()
				.addListener(CommandValidator.getInstance());
		CommandManager.getInstance().addListener(this);

		if (TalbeRenApp.silk) {
			ActionBase.loadIcon("/imagestudio/resources/SilkMobile16");
		} else {
			ActionBase.loadIcon("/talberen/resources/experitest Product icon_2_16");
		}
		initComponents();
		// Registration with the runner happens only after initComponents, so runner callbacks that
		// touch logTextArea, reportButton and commandParamTable find those fields already built.
		ScriptRunner.getInstance().addListener(this);
		ScriptRunner.getInstance().addListener(
				FailedResultCollector.getInstance());
	}

	private void initComponents() {

		popupMenu = new JPopupMenu();
		addBeforeMenu = new JMenuItem();
		addAfterMenu = new JMenuItem();
		deleteMenu = new JMenuItem();
		runStepsMenu = new JMenuItem();
		moveUpMenu = new JMenuItem();
		moveDownMenu = new JMenuItem();
		cutMenu = new JMenuItem();
		copyMenu = new JMenuItem();
		pasteMenu = new JMenuItem();

		toolBar = new CompactToolBar();
		newScriptButton = new IconButton();
		saveScriptButton = new IconButton();
		playButton = new IconButton();
		runStepsButton = new IconButton();
		stopButton = new IconButton();
		recordButton = new IconButton();

		commandTableScroll = new JScrollPane();
		commandsTable = new TooltipTableRenderer(this);

		// add the table navigation
		UiUtils.setTabTraversalKeys(commandsTable);

		// No horizontal gap between cells and a 1-pixel vertical gap between rows.
		commandsTable.setIntercellSpacing(new java.awt.Dimension(0, 1));
		// These bindings use the platform menu-shortcut modifier (Command on macOS, Ctrl
		// elsewhere) and go into the table's default input map, so they fire only while the table
		// itself has focus.
		commandsTable
				.getInputMap()
				.put(javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_C,
						java.awt.Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask()), "Copy");
		commandsTable.getActionMap().put("Copy",
				CopyCommandsAction.getInstance());
		commandsTable
				.getInputMap()
				.put(javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_V,
						java.awt.Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask()), "Past");
		commandsTable.getActionMap().put("Past", PasteAction.getInstance());
		commandsTable
				.getInputMap()
				.put(javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_X,
						java.awt.Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask()), "Cut");
		commandsTable.getActionMap().put("Cut",
				CutCommandsAction.getInstance());
		commandsTable
				.getInputMap()
				.put(javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_D,
						java.awt.Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask()), "Delete");
		commandsTable.getActionMap().put("Delete",
				DeleteStepAction.getInstance());
		// The plain Delete key and the shortcut above share the "Delete" action key, so both run
		// DeleteStepAction.
		commandsTable.getInputMap().put(
				javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_DELETE, 0), "Delete");
		commandsTable.getActionMap().put("Delete",
				DeleteStepAction.getInstance());
		commandsTable
				.getInputMap()
				.put(javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_Z,
						java.awt.Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask()), "Undo");
		commandsTable.getActionMap().put("Undo", UndoAction.getInstance());
		commandsTable
				.getInputMap()
				.put(javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_Y,
						java.awt.Toolkit.getDefaultToolkit()
								.getMenuShortcutKeyMask()), "Redo");
		commandsTable.getActionMap().put("Redo", RedoAction.getInstance());
		// The next four bindings use Ctrl on every platform, unlike the copy, paste, cut, delete,
		// undo and redo shortcuts above, which follow the platform menu modifier.
		commandsTable.getInputMap().put(
				javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK),
				"Up");
		commandsTable.getActionMap().put("Up", MoveStepUpAction.getInstance());
		commandsTable.getInputMap().put(
				javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK),
				"Down");
		commandsTable.getActionMap().put("Down",
				MoveStepDownAction.getInstance());
		commandsTable.getInputMap().put(
				javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK),
				"AddAfter");
		commandsTable.getActionMap().put("AddAfter",
				AddStepAfterAction.getInstance());
		commandsTable.getInputMap().put(
				javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK),
				"AddBefore");
		commandsTable.getActionMap().put("AddBefore",
				AddStepBeforeAction.getInstance());
		// Run is bound in the focused-window map, so Ctrl+R works whenever the window holding the
		// table is focused, not only when the table has focus.
		commandsTable.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				javax.swing.KeyStroke.getKeyStroke(
						java.awt.event.KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK),
				"Run");
		commandsTable.getActionMap().put("Run",
				RunStepAction.getInstance());

		selectAllCheckBox = new JCheckBox();
		selectAllCheckBox.setBackground(commandsTable.getTableHeader()
				.getBackground());
		selectAllCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 8, 1, 0));
		jPanel2 = new JPanel();

		// get the project version
		Project project = StudioModel.getInstance().getOrCreateProject();
		String selectedVersionCommandsToShow[] = CommandManager.getInstance()
				.getCommandNames(project.getVersion());

		// update the name for glazedLists
		String selectedVersionCommandNameToShow[] = new String[selectedVersionCommandsToShow.length - 1];
		// The target array is one shorter than the source, so this copy expects exactly one blank
		// name. For example, 12 names with one blank yield 11 entries; with no blank the last
		// write overruns the array, and with two blanks the final slot stays null.
		int i = 0;
		for (int j = 0; j < selectedVersionCommandsToShow.length; j++) {
			if (!selectedVersionCommandsToShow[j].equals("")) {
				selectedVersionCommandNameToShow[i++] = selectedVersionCommandsToShow[j];
			}
		}
		// The dispatcher goes onto the global focus manager, so it receives key events from the
		// whole application, not just from this panel.
		java.awt.KeyboardFocusManager
				.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new TypeToEditDispatcher(this));
		commandCombo = new JComboBox<String>();

		((JTextField) commandCombo.getEditor().getEditorComponent())
				.addCaretListener(new EditorCaretListener(this));
		commandCombo.setName("commanCombo"); // NOI18N
		// The dropdown shows up to 16 rows before it scrolls.
		commandCombo.setMaximumRowCount(16);

		UiUtils.addComboEditorMenu(commandCombo);

		commandNameList = GlazedLists
				.eventListOf(selectedVersionCommandNameToShow);
		// Installing the support makes the combo editable and filters the popup against
		// commandNameList as the user types.
		AutoCompleteSupport<String> support = AutoCompleteSupport
				.install(commandCombo, commandNameList);
		// match anywhere in the command name
		support.setFilterMode(0);

		commandCombo.addActionListener(new ComboSelectionListener(this));

		commandParamTable = new ScriptTable();

		UiUtils.setTabTraversalKeys(commandParamTable);

		// Microsoft style ctrl+v
		InputMap im = commandParamTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The ancestor-of-focused map keeps paste working while a cell editor inside the table
		// holds focus; the false argument makes it trigger on key press.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_V,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false),
				"ctrlV");
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
		KeyStroke enter2 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter is given whatever action F2 already has in this map, so Enter behaves like F2
		// instead of moving to the next row.
		im.put(enter2, im.get(enter));
		commandParamTable.getActionMap()
				.put("ctrlV", new ScriptPasteAction(this));
		commandParamTable.addFocusListener(new EditorFocusHandler(this));
		commandParamTable.addKeyListener(new TableKeyTypedHandler(this));

		logTab = new JTabbedPane();
		logScroll = new JScrollPane();
		logTextArea = new JTextPane();

		docScroll = new JScrollPane();
		docPane = new JTextPane();
		// showCommandDocs looks up the "bold" and "regular" styles by name, so both must be added
		// here.
		StyledDocument doc = docPane.getStyledDocument();
		final Style defaultStyle = StyleContext.getDefaultStyleContext()
				.getStyle(StyleContext.DEFAULT_STYLE);
		Style regularStyle = doc.addStyle("regular", defaultStyle);

		// This changes the default style of the shared default StyleContext, which regularStyle
		// and every style derived from it inherit.
		StyleConstants.setFontFamily(defaultStyle, "Arial Unicode MS");

		StyleConstants.setFontSize(regularStyle, 14);
		StyleConstants.setForeground(regularStyle,
				LookAndFeelConfig.getInstance().foreground);
		// Italic, bold, small (10pt) and large (16pt) each derive from regular, so they keep its
		// color and any size they do not override.
		Style s = doc.addStyle("italic", regularStyle);
		StyleConstants.setItalic(s, true);

		s = doc.addStyle("bold", regularStyle);
		StyleConstants.setBold(s, true);

		s = doc.addStyle("small", regularStyle);
		StyleConstants.setFontSize(s, 10);

		s = doc.addStyle("large", regularStyle);
		StyleConstants.setFontSize(s, 16);

		UiUtils.addContextMenu(docPane);

		popupMenu.setName("popupMenu"); // NOI18N
		addBeforeMenu.setName("addBeforeMenu"); // NOI18N
		addBeforeMenu.setAction(AddStepBeforeAction.getInstance());
		addAfterMenu.setName("addAfterMenu"); // NOI18N
		addAfterMenu.setAction(AddStepAfterAction.getInstance());

		// Only deleteMenu takes its text from this class's resource map; the other menu items use
		// UiUtils.getString.
		ResourceMap resourceMap = Application
				.getInstance(TalbeRenApp.class).getContext()
				.getResourceMap(ScriptBuilder2.class);

		deleteMenu.setText(resourceMap.getString("deleteMenu.text", new Object[0])); // NOI18N
		deleteMenu.setName("deleteMenu"); // NOI18N
		deleteMenu.setAction(DeleteStepAction.getInstance());

		runStepsMenu.setText(UiUtils.getString("run.Steps.Action.text")); // NOI18N
		runStepsMenu.setName("runStepsMenu");
		runStepsMenu.setAction(RunStepAction.getInstance());

		moveUpMenu.setText(UiUtils.getString("move.Step.Up.Action.text"));
		moveUpMenu.setName("moveUpMenu"); // NOI18N
		moveUpMenu.setAction(MoveStepUpAction.getInstance());

		moveDownMenu.setText(UiUtils.getString("move.step.Down.Action.text")); // NOI18N
		moveDownMenu.setName("moveDownMenu"); // NOI18N
		moveDownMenu.setAction(MoveStepDownAction.getInstance());

		cutMenu.setText(UiUtils.getString("cut.Action.text")); // NOI18N
		cutMenu.setName("cutMenu"); // NOI18N
		cutMenu.setAction(CutCommandsAction.getInstance());

		copyMenu.setText(UiUtils.getString("cut.Action.text")); // NOI18N
		copyMenu.setName("copyMenu"); // NOI18N
		copyMenu.setAction(CopyCommandsAction.getInstance());

		pasteMenu.setText(UiUtils.getString("paste.Action.text")); // NOI18N
		pasteMenu.setName("pastMenu"); // NOI18N
		pasteMenu.setAction(PasteAction.getInstance());

		setName("Scriptbuilder"); // NOI18N

		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.setName("toolbar"); // NOI18N

		toolBar.setBorder(emptyBorder);

		recordButton.setAction(RecordAction.getInstance());
		recordButton.setText(null);
		recordButton.setFocusable(false);
		toolBar.add(recordButton);

		toolBar.addSeparator();

		// newScriptButton carries the new-script action and saveScriptButton the save-script action.
		newScriptButton.setAction(NewScriptAction.getInstance());
		newScriptButton.setFocusable(false);
		newScriptButton.setText(null);

		toolBar.add(newScriptButton);
		// Holds the icon of OpenScriptAction; ScenarioListFiller supplies its entries,
		// FileSelectionListener handles a chosen file and ToolbarActionListener handles a plain
		// click.
		objectTestButton = new RecentPanel<File>(
				((OpenScriptAction) OpenScriptAction.getInstance()).getIcon(),
				7);
		objectTestButton.filler = new ScenarioListFiller(this);

		objectTestButton.addListener(new FileSelectionListener(this));
		objectTestButton.clickAction = new ToolbarActionListener(this);
		objectTestButton.setToolTipText(UiUtils
				.getString("scriptBuilder2.ObjectTestButton.tooltip"));

		// A restricted license leaves this button in place but disabled; the play button gets the
		// same check below.
		if (LicenseManager3.getInstance().isRestricted()) {
			objectTestButton.setEnabled(false);
		}

		toolBar.add(objectTestButton);

		saveScriptButton.setAction(SaveScriptAction.getInstance());
		saveScriptButton.setFocusable(false);
		saveScriptButton.setText(null);

		toolBar.add(saveScriptButton);
		toolBar.addSeparator();

		playButton.setAction(PlayAction.getInstance()); // * NOI18N
		playButton.setText("");
		playButton.setFocusable(false);
		playButton.setHorizontalTextPosition(addAfterMenu.CENTER);
		playButton.setName("playButton"); // NOI18N
		playButton.setVerticalTextPosition(addBeforeMenu.BOTTOM);
		toolBar.add(playButton);

		runStepsButton.setFocusable(false);
		runStepsButton.setHorizontalTextPosition(addAfterMenu.CENTER);
		runStepsButton.setName("runStepsButton"); // * NOI18N
		runStepsButton.setVerticalTextPosition(addBeforeMenu.BOTTOM);

		stopButton.setAction(StopAction.getInstance());
		stopButton.setText("");
		stopButton.setFocusable(false);
		stopButton.setHorizontalTextPosition(addAfterMenu.CENTER);
		stopButton.setName("stopButton"); // * NOI18N
		stopButton.setVerticalTextPosition(addBeforeMenu.BOTTOM);
		toolBar.add(stopButton);

		playButton.setAction(PlayAction.getInstance()); // * NOI18N
		if (LicenseManager3.getInstance().isRestricted()) {
			playButton.setEnabled(false);
		}

		toolBar.addSeparator();

		// The report button stays disabled until onFinish; reset disables it again when a new run
		// starts.
		reportButton = new RecentPanel<ScenarioFile>((((ViewResultAction) ViewResultAction.getInstance()).getIcon()),
				10);
		reportButton.setEnabled(false);
		reportButton.filler = new ReportListFiller(this);
		reportButton.addListener(new ReportOpenListener(this));
		reportButton.clickAction = new ViewResultListener(this);
		reportButton.setText("");
		reportButton.setToolTipText(UiUtils
				.getString("scriptBuilder2.LaunchLastReportButton.tooltip"));
		reportButton.setFocusable(false);
		reportButton.setHorizontalTextPosition(addAfterMenu.CENTER);
		reportButton.setName("reportButton"); // * NOI18N
		reportButton.setVerticalTextPosition(addBeforeMenu.BOTTOM);
		// In manual mode the report button is never added to the toolbar.
		if (!TalbeRenApp.manualMode) {
			toolBar.add(reportButton);
		}

		commandTableScroll.setName("commandTablescroll"); // NOI18N

		// The scenario model is cleared before the table starts using it, so the table opens
		// empty.
		ScenarioTableModel.getInstance().scenarioModel.reset();
		commandsTable.setModel(ScenarioTableModel.getInstance());
		// select all checkbox
		selectAllCheckBox.setSelected(true);

		// Column 1 holds a narrow, fixed-width column of at most 30 pixels; clicks on the header
		// are handled by HeaderClickListener.
		commandsTable.getColumnModel().getColumn(1)
				.setHeaderRenderer(new PaddedCellRenderer(this));
		commandsTable.getTableHeader().addMouseListener(
				new HeaderClickListener(this));

		commandsTable.setRowHeight(20);
		TableColumn yColumn = commandsTable.getColumnModel().getColumn(1);
		yColumn.setMaxWidth(30);
		yColumn.setResizable(false);

		// The model keeps this reference to the table, and the table's selection events go
		// straight to the model.
		ScenarioTableModel.getInstance().table = commandsTable;
		commandsTable.setName("commandsTable"); // NOI18N

		commandsTable.getSelectionModel().addListSelectionListener(
				ScenarioTableModel.getInstance());
		// getColumn looks the column up by its identifier and throws IllegalArgumentException if
		// no column is named "Command".
		commandsTable.getColumn("Command").setCellRenderer(
				new ParameterCellRenderer());

		// Column 0 holds row numbers, capped at 20 pixels and not resizable.
		TableColumn col = commandsTable.getColumnModel().getColumn(0);
		col.setCellRenderer(new RowNumberCellRenderer(this));
		col.setHeaderRenderer(new RightAlignedCellRenderer(this));
		col.setMaxWidth(20);
		col.setResizable(false);

		// RowPopupListener gets mouse events on the steps table; showPopupMenu below builds the
		// menu.
		commandsTable.addMouseListener(new RowPopupListener(this));
		commandTableScroll.setViewportView(commandsTable);

		commandTableScroll.setBorder(emptyBorder);
		commandTableScroll.setViewportBorder(emptyBorder);
		commandTableScroll.setOpaque(false);

		jPanel2.setName("jPanel2"); // NOI18N

		commandCombo.setRenderer(new ComboItemRenderer(this));
		commandCombo.getEditor().getEditorComponent()
				.setForeground(LookAndFeelConfig.getInstance().foreground);

		commandParamTable.setModel(ParameterTableModel.getInstance());
		commandParamTable.setName("commandParamTable"); // NOI18N

		// initialize with command set
		ParameterTableModel.getInstance().table = commandParamTable;
		javax.swing.table.TableColumn no = commandParamTable
				.getColumn("Value");
		// The parameter model also acts as the cell editor for the "Value" column, while
		// RowErrorRenderer draws that column.
		no.setCellEditor(ParameterTableModel.getInstance());
		no.setCellRenderer(new RowErrorRenderer(this));
		commandParamTable.setDefaultRenderer(Object.class,
				new BorderedCellRenderer(this));

		jPanel2.setLayout(new java.awt.BorderLayout());

		// The glue takes the spare toolbar width and pushes the combo group to the right.
		Component space = Box.createHorizontalGlue();

		JPanel comboParent = new JPanel(
				new BorderLayout(4, 0));
		// This local button, not the field of the same name, is the one placed beside the combo;
		// it carries runStepsAction.
		JButton runStepsButton = new IconButton(runStepsAction);
		runStepsButton.setText(null);
		runStepsButton.setFocusable(false);
		// Sets the action's initial enabled state from the current selection before any selection
		// event has arrived.
		refreshRunStepsState();
		// One listener instance watches the selection of both tables.
		ScriptSelectionListener selectionListsner = new ScriptSelectionListener(
				this);
		commandsTable.getSelectionModel().addListSelectionListener(
				selectionListsner);
		commandParamTable.getSelectionModel().addListSelectionListener(
				selectionListsner);

		// The combo's preferred width comes from this 11-character prototype instead of from its
		// longest command name.
		commandCombo.setPrototypeDisplayValue("WWWWWWWWWWW");
		comboParent.add(commandCombo, BorderLayout.CENTER);
		comboParent.add(runStepsButton, BorderLayout.EAST);

		toolBar.add(space);
		if (!TalbeRenApp.manualMode) {
			// The fixed 40x28 gap before the combo group is skipped in manual mode.
			toolBar.addSeparator(new java.awt.Dimension(40, 28));
		}
		toolBar.add(comboParent, 1f);

		JPanel portPane = new JPanel(new BorderLayout());
		portPane.add(commandParamTable.getTableHeader(), BorderLayout.NORTH);
		JScrollPane paramScroll = new JScrollPane(commandParamTable);

		paramScroll.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		paramScroll.setOpaque(false);
		portPane.add(paramScroll, BorderLayout.CENTER);
		jPanel2.add(portPane, BorderLayout.CENTER);

		logTab.setName("logTab");
		logScroll.setName("logScroll"); // NOI18N
		logTextArea.setName("logTextArea"); // NOI18N
		logTextArea.setBorder(emptyBorder);
		logScroll.setBorder(emptyBorder);
		logScroll.setViewportView(logTextArea);
		logScroll.setOpaque(false);

		// The log pane prefers 200x200 and may grow to at most 1000 pixels wide and 200 high.
		logTextArea.setMaximumSize(new java.awt.Dimension(1000, 200));
		logTextArea.setPreferredSize(new java.awt.Dimension(200, 200));
		logTextArea.setSize(new java.awt.Dimension(200, 200));

		logTextArea.setFont(LookAndFeelConfig.getInstance().headerFont);
		logTextArea.setForeground(LookAndFeelConfig.getInstance().foreground);

		logTab.addTab(UiUtils.getString("scriptBuilder2.LogTab.text"),
				logScroll); // NOI18N

		logTab.setMaximumSize(new java.awt.Dimension(600, 200));
		logTab.setPreferredSize(new java.awt.Dimension(200, 200));
		logTab.setSize(new java.awt.Dimension(200, 200));

		docScroll.setName("docScroll"); // NOI18N
		docPane.setName("docPane"); // NOI18N
		docPane.setEditable(false);
		// The read-only doc pane takes the look-and-feel's table background.
		docPane.setBackground(UIManager.getColor("Table.background"));
		docScroll.setViewportView(docPane);

		logTab.getAccessibleContext().setAccessibleName(
				UiUtils.getString("scriptBuilder2.LogTab.text"));
	}

	JMenuItem addAfterMenu;

	JMenuItem addBeforeMenu;

	public JComboBox<String> commandCombo;

	public ThemedTable commandParamTable;

	public JScrollPane commandTableScroll;

	public ThemedTable commandsTable;
	JCheckBox selectAllCheckBox;

	JMenuItem deleteMenu;
	JMenuItem runStepsMenu;
    /**
     * Enabled only when a step row is selected and the selected command has a method. For example,
     * with no selected row getSelectedRow returns -1, and the action is disabled before the model
     * is consulted.
     */
    final void refreshRunStepsState() {
	    
	    boolean enabled = commandsTable.getSelectedRow() >= 0;

	    if (!enabled) {
			runStepsAction.setEnabled(false);
			return;
		}
	    ScriptCommand command = ScenarioTableModel.getInstance().getSelectedCommand();
		if (command != null && command.method != null) {
			runStepsAction.setEnabled(true);
		} else {
			runStepsAction.setEnabled(false);
		}
	}

	/**
	 * Instance initializers run before the constructor body, so this action already exists when
	 * initComponents builds its button; it receives the panel under construction.
	 */
	private ActionBase runStepsAction = new OpenHelpAction(this,
            UiUtils.getString("scriptBuilder2.CommandInfo.Action.text"),"AboutAction");

	/**
	 * Synchronized on the panel. The model's editedCommand gets a copy of the selected step, so
	 * edits made through it leave the row's own command object alone; with no selection it becomes
	 * null and the combo is disabled.
	 */
	@Override
	public final synchronized void onSelectionChanged(int row) {
		ScriptCommand node = ScenarioTableModel.getInstance()
				.getSelectedCommand();
		ScenarioTableModel.getInstance().editedCommand = node == null ? null
				: node.copy();

		updatingCombo = true;
		try {

			if (node != null) {
				if (!commandCombo.isEnabled()) {
					commandCombo.setEnabled(true);
				}
				// With updatingCombo raised, code that reads the flag can tell this programmatic
				// selection from a user choice.
				commandCombo.setSelectedItem(node.name);
			} else if (commandCombo != null) {
				commandCombo.setEnabled(false);
			}
		} finally {
			updatingCombo = false;
		}
		showCommandDocs();
	}

	private JTextPane docPane;
	public JScrollPane docScroll;
	public JPanel jPanel2;
	private JScrollPane logScroll;
	private JTabbedPane logTab;
	private JTextPane logTextArea;
	public JToolBar toolBar;

	@Override
	public final void onSceneLoaded() {
	}

	/**
	 * Any input edit re-renders the docs for the currently selected step.
	 */
	@Override
	public final void onInputEdited(String inputName) {
		showCommandDocs();
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final boolean reset() {
		logTextArea.setText("");
		reportButton.setEnabled(false);
		commandParamTable.setFocusable(false);
		return true;
	}

	@Override
	public final void onFinish() {
		reportButton.setEnabled(true);
		commandParamTable.setFocusable(true);
	}

	@Override
	public final void onResult(Map<String, Object> result) {
		if (result == null) {
			return;
		}

		boolean status = Boolean.TRUE.equals(result.get("status"));

		// String.valueOf turns a missing "logLine" into the text "null" instead of throwing.
		LogManager.getInstance().log("Test_Executor",
				String.valueOf(result.get("logLine")),
				status ? Severity.Info : Severity.Error);

		if (!status) {
			Object errorMessage = result.get("errorMessage");
			if (errorMessage != null) {
				LogManager.getInstance().log("Test_Executor",
						String.valueOf(errorMessage), Severity.Error);
			}
		}

		// A "text" entry wins: it is logged and "returnValue" is then ignored.
		if (result.get("text") != null) {
			LogManager.getInstance().log("Test_Executor",
					String.valueOf(result.get("text")), Severity.Info);
			return;
		} else {
			Object returnString = result.get("returnValue");
			if (returnString != null) {
				// An array is joined with a leading newline and a newline after each item:
				// {"a","b"} becomes "\na\nb\n", logged as "Result: \na\nb\n". Any other value is
				// logged through its toString.
				if (returnString instanceof String[]) {
					StringBuffer buf = new StringBuffer();
					String[] arr = (String[]) returnString;

					buf.append("\n");

					for (int i = 0; i < arr.length; i++) {
						buf.append(arr[i]);
						buf.append("\n");
					}

					returnString = buf.toString();
				}

				LogManager.getInstance().log("Test_Executor",
						"Result: " + returnString, Severity.Info);
			}
		}
	}

	JPopupMenu popupMenu;
	JMenuItem moveUpMenu;

	JMenuItem moveDownMenu;

	@Override
	public final void stop() {
		commandParamTable.setFocusable(true);
	}

	JMenuItem cutMenu;
	JMenuItem copyMenu;
	JMenuItem pasteMenu;
	private IconButton newScriptButton;
	private IconButton saveScriptButton;
	public IconButton recordButton;
	private IconButton stopButton;
	private IconButton playButton;

	RecentPanel<File> objectTestButton;
	RecentPanel<ScenarioFile> reportButton;

	private IconButton runStepsButton;

	/**
	 * Shows the selected command as a bold name line, its trimmed description, then one "- name -
	 * description" line per parameter, all appended at the document end in order.
	 */
	private void showCommandDocs() {
		ScriptCommand node = ScenarioTableModel.getInstance()
				.getSelectedCommand();
		// docPane is checked because this can be called through the selection callback before
		// initComponents has built the pane.
		if (docPane == null) {
			return;
		}
		// Steps without a method get an empty pane, the same as no selection.
		if (node != null && node.method != null) {
			StyledDocument d = docPane.getStyledDocument();

			String title = node.name + "\n";
			String info = (node != null && node.description != null ? node.description
					.trim() : "") + "\n";

			try {
				docPane.setText("");
				d.insertString(d.getLength(), title, d.getStyle("bold"));
				d.insertString(d.getLength(), info, d.getStyle("regular"));

				for (ScriptParameter p : node.parameters) {
					d.insertString(d.getLength(), "- ", d.getStyle("regular"));
					d.insertString(d.getLength(), p.name + " - ",
							d.getStyle("regular"));
					d.insertString(d.getLength(), p.description + "\n",
							d.getStyle("regular"));
				}
			} catch (BadLocationException ex) {
				ex.printStackTrace();
			}

			// Moving the caret to 0 scrolls the pane back to the title.
			docPane.setCaretPosition(0);

			// Switches to the second tab only if the tab pane has at least two tabs.
			if (logTab != null && logTab.getTabCount() >= 2) {
				logTab.setSelectedIndex(1);
			}
		} else {
			docPane.setText("");
			docPane.repaint();
		}
	}

	@Override
	public final void onParameterChanged() {
	}

	@Override
	public final void onCommandsChanged() {
	}

	public static void main(String... args) {

	}

	@Override
	public final boolean onClosing(boolean cancel) {
		return true;
	}

	@Override
	public final void onImageChanged(ImageDocument doc) {
	}

	@Override
	public final void onSelectionChanged(ImageElement[] elements) {
	}

	@Override
	public final void onProjectChanged(Project project, ChangeEvent2 changes) {
		logTextArea.setText("");

		// update selection to true
		this.selectAllCheckBox.setSelected(true);

		allCommandsSelected = true;

		String selectedVersionCommandsToShow[] = CommandManager.getInstance()
				.getCommandNames(project.getVersion());
		// Has the same one-blank precondition as the matching copy in initComponents.
		String selectedVersionCommandNameToShow[] = new String[selectedVersionCommandsToShow.length - 1];
		int i = 0;
		for (int j = 0; j < selectedVersionCommandsToShow.length; j++) {
			if (!selectedVersionCommandsToShow[j].equals("")) {
				selectedVersionCommandNameToShow[i++] = selectedVersionCommandsToShow[j];
			}
		}
		// The GlazedLists list is changed under its write lock, so readers such as the
		// autocompletion never see it half cleared.
		commandNameList.getReadWriteLock().writeLock().lock();
		try {
			commandNameList.clear();
			commandNameList.addAll(Arrays.asList(selectedVersionCommandNameToShow));
		} finally {
			commandNameList.getReadWriteLock().writeLock().unlock();
		}
	}

	@Override
	public final void onSceneChanged(Scene scene) {
	}

	@Override
	public final void onImageUpdated(ImageDocument doc) {
	}

	@Override
	public final void onStatus(String status) {
	}

	@Override
	public final void onSessionReset() {
	}

	// applies the header check box state to every step of the scenario
	void setAllCommandsSelected(boolean selected) {
		for (ScriptCommand command : ScenarioTableModel.getInstance().scenarioModel.commands) {
			command.enabled = selected;
		}
		// Marks the scenario modified and refreshes every row, then notifies command listeners
		// with -1 instead of a row index.
		ScenarioTableModel.getInstance().scenarioModel.modified = true;
		ScenarioTableModel.getInstance().fireTableDataChanged();
		CommandManager.getInstance().notifyIndexChanged(-1);
	}

	void showPopupMenu(MouseEvent event) {
		// A new popup is built on every call; the shared menu items move into it, and each of the
		// four actions added directly gets a new menu item each time.
		popupMenu = new JPopupMenu();
		popupMenu.add(addBeforeMenu);
		popupMenu.add(addAfterMenu);
		popupMenu.add(deleteMenu);
		popupMenu.add(moveUpMenu);
		popupMenu.add(moveDownMenu);
		popupMenu.add(cutMenu);
		popupMenu.add(copyMenu);
		popupMenu.add(pasteMenu);
		popupMenu.add(runStepsMenu);
		// The step helpers registered beside these actions in the constructor.
		popupMenu.add(ExtractClickObjectAction.getInstance());
		popupMenu.add(ChangeToTextAction.getInstance());
		popupMenu.add(HighlightElementAction.getInstance());
		popupMenu.add(ChangeToClickCoordinateAction.getInstance());
		// The menu opens at the mouse position, relative to the component that received the click.
		popupMenu.show(event.getComponent(), event.getX(), event.getY());
	}
}
