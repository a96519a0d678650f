/*
 * Modal dialog where the user describes a problem in three text areas (scenario, expected and
 * actual results) and chooses whether to include project data, a device and an application file
 * before saving. The listener classes in this package write the check box states, chosen device
 * and app file straight into this dialog's fields. Save is enabled only while all three areas hold
 * text, a device is selected if the device box is checked, and a file is chosen if the attach box
 * is checked. updateSaveButton and the device, app file, browse and device-selection listeners
 * each recompute this same rule. Construction runs initComponents, buildLayout and bindListeners
 * in that order, and the public constructor then fills the device list.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.util.HashSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;

import talberen.app.frame.MainFrame2;

/**
 * Dialog collecting the data for a support request.
 */
public final class SupportDataDialog extends BaseDialog
{
  private JLabel     scenarioLabel;
  /**
   * Area describing the scenario yielding the problem
   */
  public JTextArea   scenarioArea;
  private JLabel     expectedLabel;
  /**
   * Area describing the expected test result
   */
  public JTextArea   expectedArea;
  private JLabel     actualLabel;
  /**
   * Area describing the actual test result
   */
  public JTextArea   actualArea;
  /**
   * Read directly by ProjectCheckBoxListener to set projectChecked.
   */
  JCheckBox          projectCheckBox;
  JCheckBox          deviceCheckBox;
  /**
   * Lists whatever DeviceManager held at the last refreshDevices call; it stays disabled until the
   * device box is checked.
   */
  JComboBox<Object>  deviceComboBox;
  JCheckBox          appFileCheckBox;
  JButton            browseButton;
  private JLabel     additionalInfoLabel;
  private JLabel     additionalTextLabel;
  /**
   * Shows the name of the file picked through Browse and starts empty.
   */
  JLabel             appFileNameLabel;
  private JButton    cancelButton;
  /**
   * Kept disabled until the rule in updateSaveButton holds; its action runs
   * CollectSupportDataListener.
   */
  JButton            saveButton;
  /**
   * true if the app file is selected to be attached to the bug report, false otherwise.
   */
  public boolean attachAppFile = false;
  
  /**
   * The application file to attach to the report.
   */
  public File        appFile = null;

  /**
   * Tells whether the Device section is selected to be included in the bug report.
   */
  public boolean     deviceChecked = false;

  /**
   * Tells whether the Project section is selected to be included in the bug report.
   */
  public boolean projectChecked = false;
  
  /**
   * The device selected for inclusion in the report.
   */
  public com.experitest.device.Device2 selectedDevice = null;

  /**
   * The zip file the support data is saved to, as chosen in CollectSupportDataListener.
   */
  public File        outputFile = null;

  /**
   * The document listener used for all text areas.
   */
  private DocumentListener                        documentListener = new SupportDataFieldListener(this);

  /**
   * Builds the dialog with no owner and, unlike the public constructor, leaves the device list
   * empty.
   */
  private SupportDataDialog()
  {
    super(null, true);
    new HashSet<Object>();

    // initComponents must run first, because buildLayout and bindListeners both use the components
    // it creates.
    initComponents();
    buildLayout();
    bindListeners();
  }

  public SupportDataDialog(Frame owner)
  {
    super(owner, true);
    new HashSet<Object>();

    initComponents();
    buildLayout();
    bindListeners();
    
    // Runs after bindListeners, so the device-selection listener is already attached when the
    // combo box selection is reset.
    refreshDevices();
  }
  
  /**
   * Initializes and configures dialog components.
   */
  private void initComponents()
  {
    setTitle(UiUtils.getString("collectSupportData.Dialog.title"));

    scenarioLabel = new JLabel(UiUtils.getString("collectSupportData.ScenarioLabel.text"));
    scenarioArea = new JTextArea();
    // Word wrapping keeps long descriptions inside the field column instead of scrolling sideways.
    scenarioArea.setLineWrap(true);
    scenarioArea.setWrapStyleWord(true);
    scenarioArea.setBorder(UIManager.getBorder("TextField.border"));
    
    expectedLabel = new JLabel(UiUtils.getString("collectSupportData.ExpectedResultsLabel.text"));
    expectedArea = new JTextArea();
    expectedArea.setLineWrap(true);
    expectedArea.setWrapStyleWord(true);
    // The expected and actual areas reuse the border looked up for the scenario area, so all three
    // match.
    expectedArea.setBorder(scenarioArea.getBorder());

    actualLabel = new JLabel(UiUtils.getString("collectSupportData.ActualResultsLabel.text"));
    actualArea = new JTextArea();
    actualArea.setLineWrap(true);
    actualArea.setWrapStyleWord(true);
    actualArea.setBorder(scenarioArea.getBorder());

    projectCheckBox = new JCheckBox(UiUtils.getString("collectSupportData.ProjectCheckbox.text"));
    projectCheckBox.setOpaque(false);
    
    deviceCheckBox = new JCheckBox(UiUtils.getString("collectSupportData.DeviceCheckbox.text"));
    deviceCheckBox.setOpaque(false);
    
    deviceComboBox = new JComboBox<Object>();
    deviceComboBox.setOpaque(false);

    appFileCheckBox = new JCheckBox( UiUtils.getString("collectSupportData.AttachAppFileCheckbox.text") );
    appFileCheckBox.setOpaque( false );
    
    browseButton = new JButton( UiUtils.getString("collectSupportData.BrowseButton.text") );
    browseButton.setOpaque( false );

    appFileNameLabel = new JLabel();
    
    additionalInfoLabel = new JLabel(UiUtils.getString("collectSupportData.AdditionalInfoLabel.text"));
    additionalTextLabel = new JLabel();
    
    // The prefix is formatted with the application name plus the window title suffix, and with one
    // of two strings chosen by TalbeRenApp.manualMode.
    additionalTextLabel.setText(UiUtils.getString("collectSupportData.AdditionalText.prefix",
    		(TalbeRenApp.pname + MainFrame2.getWindowTitleSuffix()),
    		(TalbeRenApp.manualMode ? UiUtils.getString("collectSupportData.AdditionalText.prefix1") :
    			UiUtils.getString("collectSupportData.AdditionalText.prefix2"))));

    saveButton = new JButton( UiUtils.getString("collectSupportData.SaveButton.text") );
    cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
  }

  /**
   * Configures and lays out dialog components.
   */
  private void buildLayout()
  {
    JPanel contentPane = (JPanel) getContentPane();
    
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());

    // Columns are a 5px spacer, the label column, a gap and a growing field column. Rows 1, 3 and
    // 5 hold the three text areas (row 1 at least 40dlu), row 7 the project box, 9 the device
    // controls, 11 the app file controls and 13 the additional info; even rows are gaps.
    FormLayout layout = new FormLayout("5px, default, $lcgap, default:grow",
        "fill:40dlu:grow, 2*($rgap, fill:default:grow), $ugap, default, $ugap, default, $rgap, default, $ugap, default");
    // Grouping rows 1, 3 and 5 gives the three text areas the same height.
    layout.setRowGroups(new int[][] {{1, 3, 5}});
    
    JPanel panel = new JPanel(layout);
    panel.setBorder(panelBorder);
    panel.setBackground(textColor);
   
    // Labels align to the top of their row so they stay beside the first line of a tall text area.
    panel.add(scenarioLabel, CC.xy(2, 1, CC.DEFAULT, CC.TOP));
    panel.add(new JScrollPane(scenarioArea), CC.xy(4, 1));
    panel.add(expectedLabel, CC.xy(2, 3, CC.DEFAULT, CC.TOP));
    panel.add(new JScrollPane(expectedArea), CC.xy(4, 3));
    panel.add(actualLabel, CC.xy(2, 5, CC.DEFAULT, CC.TOP));
    panel.add(new JScrollPane(actualArea), CC.xy(4, 5));
    
    JPanel projPanel = new JPanel();
    projPanel.setOpaque(false);
    projPanel.setLayout(new FormLayout("default", "default"));
    projPanel.add(projectCheckBox, CC.xy(1, 1));
    
    // The check box panels start at the spacer column, while the additional info panel below
    // starts at column 2 under the labels.
    panel.add(projPanel, CC.xywh(1, 7, 4, 1));

    JPanel devPanel = new JPanel();
    devPanel.setOpaque(false);
    // The combo box column is at least 50dlu wide and takes the remaining width.
    devPanel.setLayout(new FormLayout("default, $lcgap, 50dlu:grow", 
    								  "default"));
    devPanel.add(deviceCheckBox, 		 CC.xy(1, 1));
    devPanel.add(deviceComboBox, 		 CC.xy(3, 1));
    
    panel.add(devPanel, CC.xywh(1, 9, 4, 1));
    
    JPanel appPanel = new JPanel();
    appPanel.setOpaque(false);
    appPanel.setLayout( new FormLayout( "default, $lcgap, default, $ugap, default:grow", "default" ) );
    appPanel.add(appFileCheckBox, CC.xy( 1, 1 ) );
    appPanel.add(browseButton, CC.xy(3, 1, CC.LEFT, CC.DEFAULT));
    appPanel.add(appFileNameLabel, CC.xy( 5, 1 ) );
    panel.add( appPanel, CC.xywh( 1, 11, 4, 1 ) );

    JPanel additionalPanel = new JPanel( new FormLayout( "default, $lcgap, default:grow", "fill:default:grow") );
    additionalPanel.setOpaque( false );
    additionalPanel.add(additionalInfoLabel, CC.xy(1, 1));
    additionalPanel.add(additionalTextLabel, CC.xy(3, 1));
    
    panel.add(additionalPanel, CC.xywh(2, 13, 3, 1));
    contentPane.add(panel, BorderLayout.CENTER);
    
    FormLayout buttonPaneLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
    buttonPaneLayout.setColumnGroups(new int[][] { { 2, 4 } });      // equal column widths for buttons
    
    JPanel         buttonPanel = new JPanel(buttonPaneLayout);
    buttonPanel.setBorder(buttonPanelBorder);
    buttonPanel.add(saveButton,   CC.xy(2, 1));
    buttonPanel.add(cancelButton, CC.xy(4, 1));
    
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
    
    // Sizes the dialog from preferred sizes before it is fixed and centered on its owner; with a
    // null owner, setLocationRelativeTo centers it on the screen.
    this.pack();
    this.setResizable(false);
    this.setLocationRelativeTo(getOwner());
  }

  /**
   * Binds listeners to dialog components.
   */
  private void bindListeners()
  {
    addWindowListener(new CollectSupportDataWindowListener(this));
    // One shared document listener watches all three text areas.
    scenarioArea.getDocument().addDocumentListener(documentListener);
    expectedArea.getDocument().addDocumentListener(documentListener);
    actualArea.getDocument().addDocumentListener(documentListener);
    deviceCheckBox.addActionListener(new DeviceCheckBoxListener(this));
    // The combo box and Browse start disabled to match the unchecked device and attach boxes;
    // their check box listeners enable them.
    deviceComboBox.setEnabled(false);
    deviceComboBox.addActionListener(new SupportDeviceSelectionListener(this));
    projectCheckBox.addActionListener( new ProjectCheckBoxListener( this ) );
    appFileCheckBox.addActionListener( new AppFileCheckBoxListener( this ) );
    browseButton.setEnabled( false);
    browseButton.addActionListener(new BrowseAppFileListener( this ) );
    this.getRootPane().setDefaultButton(saveButton);
    // Save starts disabled because the three text areas are empty at this point.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new CollectSupportDataListener(this));
    cancelButton.addActionListener(new SupportDataCancelListener( this ) );
  }
  
  /**
   * Hides and disposes the dialog, as closing its window does. The event is not read.
   */
  void closeDialog(java.awt.event.ActionEvent evt)
  {
    setVisible(false);
    dispose();
  }

  /**
   * Enables Save by the same rule as the check box listeners.
   */
  void updateSaveButton()
  {
    // Example: all three areas hold text and the device box is checked but no device is selected,
    // so the device term is false and Save stays disabled; unchecking the box makes that term
    // true.
    saveButton.setEnabled(scenarioArea.getDocument().getLength() > 0 &&
        expectedArea.getDocument().getLength() > 0 &&
        actualArea.getDocument().getLength() > 0 &&
        (!deviceChecked || selectedDevice != null) &&
        (!attachAppFile || appFile != null) );
  }

  public final void refreshDevices()
  {
    // The selection is read before the model is replaced and set again afterwards, so it survives
    // a refresh when the same item is still among the devices.
    Object selectedItem = deviceComboBox.getSelectedItem();
        
    // toArray takes a snapshot, so devices added or removed later appear only after another call
    // to this method.
    deviceComboBox.setModel(new DefaultComboBoxModel<Object>(com.experitest.device.DeviceManager.getInstance().devices.toArray()));
    deviceComboBox.setSelectedItem(selectedItem);
  }
}
