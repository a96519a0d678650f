/*
 * Lets the user pick a project directory to switch to, either by typing into an editable combo
 * prefilled with recent projects or through a directory chooser. The browse, confirm and cancel
 * listeners work on the package-visible combo, path field and selectedFile. The dialog also
 * listens to the combo editor's document and enables OK only while that field holds text. After
 * the dialog closes, the caller reads selectedFile and the confirmed flag set by the confirm
 * listener.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public final class ProjectSwitchDialog 
                   extends BaseDialog
                   implements DocumentListener{
  
  private JLabel directoryLabel;
  
  /**
   * Editable combo over the recent-projects list; the browse listener replaces its model after a
   * directory is chosen.
   */
  JComboBox projectComboBox;
  
  private JButton browseButton;

  private JButton cancelButton;
  
  public ProjectSwitchDialog(){
    
    super(ApplicationController.getInstance().getFrame(), true);
    
    ProjectSwitchDialog dlg = this;
    
    dlg.setTitle(UiUtils.getString("projectSwitch.Dialog.title"));
    
    // Application-modal, so every other window of the application is blocked while the dialog is
    // open.
    dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    
    dlg.directoryLabel = new JLabel(UiUtils.getString("projectSwitch.ProjectDirLabel.text"));

    dlg.projectComboBox = new JComboBox();
    
    dlg.projectComboBox.setEditable(true);
    
    // sets the width of the combo box
    dlg.projectComboBox.setPrototypeDisplayValue("C:\\Users\\User\\workspace\\project1 WWWWWWWWWW");
    dlg.projectComboBox.setRenderer(new ProjectPathRenderer());
    
    dlg.browseButton = new JButton("...");
    
    dlg.okButton = new JButton(UiUtils.getString("ok.Action.text"));
    
    dlg.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
    
    JPanel contentPane = (JPanel)dlg.getContentPane();
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());
    
    // Column 1 holds the label and columns 3 to 5 hold the combo, which grows but keeps at least
    // 40dlu; column 7 holds the browse button.
    FormLayout northLayout = new FormLayout("default, $lcgap, default:grow, $rgap, [40dlu,default], $lcgap, default",
                                             "default");
    
    JPanel northPanel = new JPanel(northLayout);
    northPanel.setBorder(panelBorder);
    northPanel.setBackground(textColor);
    
    northPanel.add(dlg.directoryLabel, CC.xy(1, 1));
    
    northPanel.add(dlg.projectComboBox, CC.xywh(3, 1, 3, 1));
    
    northPanel.add(dlg.browseButton, CC.xy(7, 1));
    
    contentPane.add(northPanel, BorderLayout.CENTER);
        
    FormLayout southLayout = new FormLayout("$glue, $button, $rgap, $button",
                                            "pref");
    // Grouping columns 2 and 4 gives OK and Cancel the same width, and the leading glue pushes
    // both to the right.
    southLayout.setColumnGroups(new int[][]{{2, 4}});
    
    JPanel southPanel = new JPanel(southLayout);
    southPanel.setBorder(buttonPanelBorder);
    
    southPanel.add(dlg.okButton, CC.xy(2, 1));
    
    southPanel.add(dlg.cancelButton, CC.xy(4, 1));

    contentPane.add(southPanel, BorderLayout.SOUTH);
    
    dlg.pack();
    
    dlg.setResizable(false);
    
    // The dialog is centered on the main frame after pack has fixed its size.
    dlg.setLocationRelativeTo(dlg.getOwner());
    dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    
    dlg.browseButton.addActionListener(new ProjectSwitchBrowseListener(dlg));
    // OK starts disabled. The check after the preselection and the document listener registered below
    // enable it while the editor field has text.
    dlg.okButton.setEnabled(false);
    // Enter triggers OK, and does nothing while OK is disabled because the field is empty.
    dlg.getRootPane().setDefaultButton(dlg.okButton);
    
    dlg.okButton.addActionListener(new ProjectSwitchConfirmListener(dlg));
    dlg.cancelButton.addActionListener(new ProjectSwitchCancelListener(dlg));
    
    Vector<String> paths = StudioModel.getInstance().getRecentProjects();
    dlg.projectComboBox.setModel(new DefaultComboBoxModel(paths));
    
    // the editor field of the combo box enables the OK button when it has text
    dlg.pathField = (JTextField)dlg.projectComboBox.getEditor().getEditorComponent();
    dlg.pathField.getDocument().addDocumentListener(dlg);
    
    // setSelectedIndex(0) on an empty model would throw, so with no recent projects the field
    // stays empty and OK stays disabled.
    if(paths.size() > 0){
    
      dlg.projectComboBox.setSelectedIndex(0);
    }
    // pathField must already be assigned above, because this check reads its text.
    dlg.updateOkButtonState();
    
    // With the caret at the end, the tail of a long path stays visible.
    dlg.pathField.setCaretPosition(dlg.pathField.getDocument().getLength());
    dlg.pathField.requestFocusInWindow();
    
    UiUtils.addContextMenu(new JTextComponent[]{dlg.pathField});
  }
  
  /**
   * A null text is treated the same as an empty one.
   */
  private void updateOkButtonState(){
    
    if(this.pathField.getText() == null || this.pathField.getText().isEmpty()){
      
      this.okButton.setEnabled(false);
    }
    else{
      
      this.okButton.setEnabled(true);
    }
  }
  
  /**
   * All three document events lead to the same check, so typing, deleting and attribute changes
   * each keep OK in step with the field.
   */
  @Override
  public final void changedUpdate(final DocumentEvent evt){
    
    this.updateOkButtonState();
  }
  
  @Override
  public final void insertUpdate(final DocumentEvent evt){
    
    this.updateOkButtonState();
  }
  
  @Override
  public final void removeUpdate(final DocumentEvent evt){
    
    this.updateOkButtonState();
  }
  
  /**
   * The browse listener sets this to the chosen directory, and the confirm listener replaces it
   * with the field's text; it stays null if the dialog closes before either runs.
   */
  public File selectedFile = null;
  
  /**
   * The combo's editor component, kept package-visible so the confirm listener can read its text.
   */
  JTextField pathField = null;
}
