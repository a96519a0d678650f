/*
 * Builds a modeless JavaScript console for one device and web element: a script editor with
 * completions, a result area, a log area, and buttons to run, copy and close. The package-private
 * fields are the state that the listeners, the suggestion provider and the run worker read and
 * write, among them the text areas, the history, the run button and the connected flag. The
 * constructor builds the components, lays them out in nested split panes, packs the dialog, and
 * only then creates the history and wires the buttons.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.device.Device2;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Script console dialog.
 */
public class ScriptConsoleDialog extends BaseDialog {

  /** Variables */
  Device2           device;

  /**
   * Passed with every executeScript call made by the run worker and the suggestion provider.
   */
  WebElement        webElement     = null;

  private JLabel    deviceLabel;
  private JLabel    logLabel;
  /**
   * Filled from the console log of each run and read by the copy-log listener.
   */
  JTextArea         logArea;
  private JLabel    scriptLabel;
  private JLabel    resultLabel;
  /**
   * Shows the text of the last run and is read by the copy-result listener.
   */
  JTextArea         resultArea;
  /**
   * Read and cleared by the run worker, and its caret and popup are checked by the key listener
   * for history browsing.
   */
  AutoCompleteEditor scriptArea;
  private JTextField deviceField;

  /**
   * Written by the run worker and rotated by the key listener when the arrow keys are used.
   */
  BoundedHistory<String> history;

  /** Buttons */
  private JButton    copyResultButton;
  private JButton    copyLogButton;
  /**
   * Kept package-private so that Ctrl+Enter in the script area can trigger it with doClick.
   */
  JButton            runButton;
  private JButton    closeButton;

  /** Actions */
  private Action     runAction      = new RunScriptAction(this);

  /** Flags and counters. */
  boolean connected = true;

  /** The logger. */
  static Logger log = Logger.getLogger(ScriptConsoleDialog.class);

  /**
   * The runAction field initializer runs before this body, so RunScriptAction already holds this
   * dialog before any component below exists.
   */
  public ScriptConsoleDialog(Device2 device, WebElement webElement) {
    super(ApplicationController.getInstance().getFrame(), false /* modeless */);

    this.webElement = webElement;
    this.device = device;
    final ScriptConsoleDialog self = this;

    // Constructing the components.
    setTitle("Javascript Console");
    // The window's close button disposes the dialog, the same as the Close button listener does.
    self.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    self.deviceLabel = new JLabel("<html><b>Device</b></html>");
    // The device must be non-null here, since its full name fills the read-only field.
    self.deviceField = new JTextField(self.device.getFullName());
    self.deviceField.setEditable(false);

    self.scriptLabel = new JLabel("<html><b>Script</b></html>", JLabel.LEFT);
    // The provider holds this dialog so it can reach device, webElement and connected when
    // completions are requested.
    ScriptSuggestionProvider provider = new ScriptSuggestionProvider(self);
    self.scriptArea = new AutoCompleteEditor(provider);
    self.scriptArea.setColumns(50);
    self.scriptArea.setRows(10);
    self.scriptArea.setMargin(new Insets(2, 2, 2, 2));
    self.scriptArea.setWrapStyleWord(true);
    self.scriptArea.setLineWrap(true);
    // Sample text only; the run worker clears the script area after each successful run.
    self.scriptArea.setText("//Write a log line\n" +
        "seelogger(\"Running the script\");\n\n" +
        "//The result will contains the result's content at the end of the script\n" +
        "var result = document.body.innerHTML;\n" +
        "result = \"This is the result content\";\n\n" +
        "seelogger(\"End of script\");");
    // Handles up and down history browsing and Ctrl+Enter to run.
    self.scriptArea.addKeyListener(new ScriptKeyListener(self));

    self.resultLabel = new JLabel("<html><b>Result</b></html>", JLabel.LEFT);
    self.resultArea = new JTextArea();
    // The result and log areas copy the script area's margin so all three text areas line up.
    self.resultArea.setMargin(self.scriptArea.getMargin());
    self.resultArea.setEditable(false);
    self.resultArea.setColumns(50);
    self.resultArea.setRows(8);

    self.logLabel = new JLabel("<html><b>Log</b></html>", JLabel.LEFT);
    self.logArea = new JTextArea();
    self.logArea.setMargin(self.scriptArea.getMargin());
    self.logArea.setEditable(false);
    self.logArea.setColumns(50);
    self.logArea.setRows(6);

    // Buttons
    self.runButton = new JButton("Run");
    self.closeButton = new JButton("Close");
    self.copyResultButton = new JButton("Copy result to clipboard");
    self.copyLogButton = new JButton("Copy log to clipboard");

    // Creating the layout.

    ScriptConsoleDialog self1 = this;

    JPanel contentPane = (JPanel) getContentPane();
    contentPane.setBorder(panelBorder);
    contentPane.setLayout(new BorderLayout());

    // The device label and field sit in row 3, and the split panes fill row 5 across all three
    // columns.
    FormLayout layout = new FormLayout("default, 7dlu:grow, default:grow",
        "default, $rgap, default, $rgap, default");
    JPanel pane = new JPanel(layout);
    pane.setBorder(new EmptyBorder(1, 1, 7, 1));

    pane.add(self1.deviceLabel, CC.xy(1, 3));
    pane.add(self1.deviceField, CC.xy(2, 3));

    JPanel scriptPane = new JPanel();
    // The scroll pane row grows with a floor of 15dlu, while the label and the Run button keep
    // their natural heights.
    scriptPane.setLayout(new FormLayout(
        "50dlu, default:grow", "fill:default, $rgap, fill:[15dlu,default]:grow, $rgap , default:grow"));

    scriptPane.add(self1.scriptLabel, CC.xywh(1, 1, 2, 1));
    scriptPane.add(new JScrollPane(self1.scriptArea), CC.xywh(1, 3, 2, 1));
    scriptPane.add(self1.runButton, CC.xy(1, 5));

    JPanel resultPane = new JPanel();
    resultPane.setLayout(new FormLayout(
        "100dlu, default:grow", "$pgap, fill:default, $rgap, fill:[15dlu,default]:grow, $rgap, fill:default"));

    resultPane.add(self1.resultLabel, CC.xywh(1, 2, 2, 1));
    resultPane.add(new JScrollPane(self1.resultArea), CC.xywh(1, 4, 2, 1));
    resultPane.add(self1.copyResultButton, CC.xy(1, 6));

    JPanel logPane = new JPanel();
    logPane.setLayout(new FormLayout(
        "100dlu, default:grow", "$pgap, fill:default, $rgap, fill:[15dlu,default]:grow, $rgap, fill:default"));

    logPane.add(self1.logLabel, CC.xywh(1, 2, 2, 1));
    logPane.add(new JScrollPane(self1.logArea), CC.xywh(1, 4, 2, 1));
    logPane.add(self1.copyLogButton, CC.xy(1, 6));

    JSplitPane splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPane1.setContinuousLayout(true);
    // A weight of 0.5 shares extra height evenly between the script pane and the result pane.
    splitPane1.setResizeWeight(0.5);
    splitPane1.setTopComponent(scriptPane);
    splitPane1.setBottomComponent(resultPane);

    JSplitPane splitPane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPane2.setContinuousLayout(true);
    // 1.0 gives all extra height to the script/result split, so the log pane keeps its size on
    // resize.
    splitPane2.setResizeWeight(1.0);
    splitPane2.setTopComponent(splitPane1);
    splitPane2.setBottomComponent(logPane);
    splitPane2.setAlignmentY(1.0f);

    pane.add(splitPane2, CC.xywh(1, 5, 3, 1));

    contentPane.add(pane, BorderLayout.CENTER);

    // Buttons Layout
    FormLayout bottomLayout = new FormLayout(
        "$button, $lcgap, $button, 7dlu:grow, $button", "pref");
    JPanel buttonBar = new JPanel(bottomLayout);
    buttonBar.setBorder(buttonPanelBorder);
    // Column 5 follows a growing gap, which pushes Close to the right end of the button bar.
    buttonBar.add(self1.closeButton, CC.xy(5, 1));

    contentPane.add(buttonBar, BorderLayout.SOUTH);

    self1.pack();
    // Using the packed size as the minimum stops the user from shrinking the dialog below the size
    // that fits all components.
    self1.setMinimumSize(self1.getPreferredSize());
    self1.setLocationRelativeTo(ApplicationController.getInstance().getFrame());

    // Creating events.

    ScriptConsoleDialog self2 = this;
    // Saving control variables.

    self2.history = new BoundedHistory<String>(self2, 20);

    // The copy listeners read the text areas at click time.
    self2.copyResultButton.addActionListener(new CopyResultListener(self2));
    self2.copyLogButton.addActionListener(new CopyLogListener(self2));
    self2.closeButton.addActionListener(new ScriptConsoleCloseListener(self2));
    // setAction sends clicks, and doClick from the key listener, through runAction, so both paths
    // start the same worker.
    self2.runButton.setAction(self2.runAction);

  }

}
