/*
 * A dialog that offers two choices: create a new element, or pick image elements from a zone's
 * document. The zone combo, the name field and the table all work through one
 * ImportElementTableModel. Choosing a zone replaces the model's source, typing sets its filter
 * text, and a change in table selection enables OK. The constructor must run initComponents,
 * buildLayout and bindListeners in that order. Layout places the components built first, and
 * binding ends by choosing the starting radio button and computing enablement.
 */
package talberen;

import com.experitest.image.ImageElement;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.widget.infra.ThemedTable;
import talberen.lookandfeel.LookAndFeelConfig;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumnModel;

 public final class ImportElementDialog extends BaseDialog {
     
  /**
   * The model returns the same image element for every column, so getSelectedImages can read any
   * column; it reads the name column.
   */
  private static final int NAME_COLUMN=0;
  private static final int IMAGE_COLUMN=1;
 
  /**
   * Listeners reach this field directly to change the source and the filter text. It is built with
   * no excluded image, so no element is dropped from the list.
   */
  ImportElementTableModel tableModel=null;
 
  // data
  private boolean createNewSelected=true;
  /**
   * Stays false, so initComponents limits the table to single-row selection.
   */
  private boolean multipleSelection=false;
 
  // components
  public JRadioButton createNewRadio;
  private JRadioButton addToExistingRadio;
 
  private JLabel zoneLabel;
  /**
   * Lists zone element names; ImportElementZoneListener turns the selected name into the document
   * the table shows.
   */
  public JComboBox<?> zoneCombo;
 
  private JTable table;
  /**
   * Package-visible so NameFieldListener can read its text as the table filter.
   */
  JTextField nameField;            
  private JButton cancelButton;

  public ImportElementDialog(Frame parent, boolean allowCreate, boolean allowAdd, ImageElement selectedImage)
  {
    super(parent,true);
   
    LookAndFeelConfig cfg=LookAndFeelConfig.getInstance();
    final MatteBorder bottomLine=new MatteBorder(1,0,1,0,cfg.lineColor);

    cancelled=true;
    // When allowCreate is false, bindListeners selects add-to-existing and hides both radio
    // buttons, which leaves only the table path.
    createNewSelected=allowCreate;
   
    // Built before initComponents, which sets the model's source and hands the model to the table.
    tableModel=new ImportElementTableModel(null);
 
    initComponents();
    buildLayout();
    bindListeners();
  }

  private void initComponents()
  {    
    createNewRadio = new JRadioButton(UiUtils.getString("importElement.CreateNewRadioButton.text")); //$NON-NLS-1$
    createNewRadio.setOpaque(false);
    createNewRadio.setBorder(paddingBorder);
    addToExistingRadio = new JRadioButton(UiUtils.getString("importElement.AddToExistingRadioButton.text")); //$NON-NLS-1$
    addToExistingRadio.setOpaque(false);
    addToExistingRadio.setBorder(paddingBorder);
    final ButtonGroup group=new ButtonGroup();
    group.add(createNewRadio);
    group.add(addToExistingRadio);

    zoneLabel = new JLabel(UiUtils.getString("importElement.ZoneLabel.text")); //$NON-NLS-1$
    zoneCombo = new JComboBox<>(ZoneComboBoxModel.getInstance().getElementNames());
        
    // No listeners are bound yet, so this selection fires nothing. The next line sets the model's
    // source to the same current document directly.
    zoneCombo.setSelectedItem(StudioModel.getInstance().currentImage.getName());
    
    tableModel.setSource(StudioModel.getInstance().currentImage);
    
    table = new ThemedTable(tableModel);
    table.setFillsViewportHeight(true);   
    if(!multipleSelection)
    {
      table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);      
    }    
    table.getTableHeader().setBackground(textColor);
    table.setBackground(textColor);
    final TableColumnModel columnModel=table.getColumnModel();
    columnModel.getColumn(IMAGE_COLUMN).setCellRenderer(new ObjectTableCellRenderer());
    columnModel.getColumn(NAME_COLUMN).setCellRenderer(new ImageNameCellRenderer(this));
                        
    nameField=new SearchTextField();
    
    cancelButton=new JButton(UiUtils.getString("cancel.Action.text")); //$NON-NLS-1$
  }

  private void buildLayout()
  {
    final Container contents=getContentPane();
    
    final JPanel mainPanel=(JPanel)contents;
    mainPanel.setBorder(contentBorder);
    mainPanel.setLayout(new BorderLayout());
    
    FormLayout layout = new FormLayout(
        "15px, default, $lcgap, default:grow, $rgap",  //$NON-NLS-1$
        "$ugap, 3*(default, $rgap), default:grow, default"); //$NON-NLS-1$
    JPanel panel=new JPanel(layout);
    panel.setBorder(panelBorder);
    panel.setBackground(textColor);
    
    // Form rows alternate a component row and a gap row, so y steps by 2. The radios go on rows 2
    // and 4, the zone label and combo on row 6. y then reaches 8, the growing row, for the table,
    // and 9, the last default row, for the name field.
    int y=2;
    panel.add(createNewRadio,     CC.xywh(2,y,3,1));y+=2;
    panel.add(addToExistingRadio, CC.xywh(2,y,3,1));y+=2;
    panel.add(zoneLabel,          CC.xy(2,y));
    panel.add(zoneCombo,          CC.xy(4,y));y+=2;        
            
    final MatteBorder bottomLine=new MatteBorder(0,0,1,0,LookAndFeelConfig.getInstance().lineColor);
    table.setBorder(bottomLine);
    // The dialog is packed once and cannot be resized, so this 400 by 200 viewport largely fixes
    // the table's share of the window.
    table.setPreferredScrollableViewportSize(new Dimension(400, 200));       
    
    final JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.setBorder(emptyBorder);
    scrollPane.setViewportBorder(emptyBorder);
    panel.add(scrollPane,CC.xywh(1, y, 5, 1));
    y++;    
    
    nameField.setBorder(new EmptyBorder(2, 13, 2, 0));
    panel.add(nameField, CC.xywh(1, y, 5, 1)); 
    y++;
              
    final JPanel centerPanel=panel;
    mainPanel.add(centerPanel, BorderLayout.CENTER);
        
    // The leading glue column pushes OK and Cancel to the right edge.
    FormLayout bottomLayout = new FormLayout(
        "$glue, $button, $rgap, $button",  //$NON-NLS-1$
        "pref"); //$NON-NLS-1$
    JPanel bottomPanel=new JPanel(bottomLayout);
    bottomPanel.setBorder(buttonPanelBorder);
    bottomPanel.add(okButton, CC.xy(2,1));
    bottomPanel.add(cancelButton, CC.xy(4,1));
    mainPanel.add(bottomPanel, BorderLayout.SOUTH);
    
    setResizable(false);
    pack();
  }
  
  private void bindListeners()
  {
    nameField.getDocument().addDocumentListener(new NameFieldListener(this));   
    zoneCombo.addActionListener(new ImportElementZoneListener(this));
    table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));   
    okButton.addActionListener(new ImportElementOkListener(this));    
    cancelButton.addActionListener(new ImportElementCancelListener(this));    
    createNewRadio.addActionListener(new RefreshListener(this));
    addToExistingRadio.addActionListener(new ImportElementEnablementListener(this));
    
    if(createNewSelected)
    {
      createNewRadio.setSelected(true);
    }
    else
    {
      addToExistingRadio.setSelected(true);    
      
      // hide both options if create new is not allowed
      createNewRadio.setVisible(false);
      addToExistingRadio.setVisible(false);
    }
        
    // setSelected does not fire action events, so the radio listeners don't run here and
    // enablement has to be computed directly.
    updateEnabledState();
  }
 
  /**
   * Returns the elements of the selected rows in selection order, or an empty list when nothing is
   * selected.
   */
  public final List<ImageElement> getSelectedImages()
  {
    List<ImageElement> list=new ArrayList<ImageElement>();
    final int[] rows = table.getSelectedRows();
    int len = rows.length;        
    for (int i = 0; i < len; i++)
    {
      int row = rows[i];
      ImageElement img = (ImageElement)table.getValueAt(row, NAME_COLUMN);
      list.add(img);
    }
    return list;
  }

  /**
   * The table and the name field are usable only in add-to-existing mode. OK is enabled in create
   * mode, or in add mode once a row is selected; add mode with no selection leaves OK disabled.
   */
  final void updateEnabledState()
  {
    final boolean enabled=!createNewRadio.isSelected();
    table.setEnabled(enabled);
    nameField.setEnabled(enabled);
    okButton.setEnabled(createNewRadio.isSelected() || table.getSelectedRowCount()>0);
  }
 }
