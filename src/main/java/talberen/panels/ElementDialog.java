package talberen.panels;

import com.experitest.device.DeviceType;
import com.experitest.image.ImageDocument;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageUtils;
import com.experitest.image.NameValidator;
import com.experitest.image.ScanningType;
import com.experitest.image.compare.AdvanceSimilarityComparator;
import com.experitest.image.compare.ColorGridComparator;
import com.experitest.image.compare.SizeToleranceComparator;
import com.experitest.image.compare.SimilarityComparator;
import com.experitest.image.compare.StrictComparator;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.BaseDialog;
import talberen.ImagePanel;
import talberen.ImagePreviewPanel;
import talberen.MessageDialogs;
import talberen.UiUtils;
import talberen.actions.ActionBase;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.CompactToolBar;
import talberen.app.widget.infra.IconButton;
import talberen.model.ObjectTableModel;
import talberen.model.StudioModel;
import talberen.model.ZoneComboBoxModel;
import talberen.scriptbuilder.LocatorAttributes;
import talberen.scriptbuilder.LocatorKeys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public final class ElementDialog
        extends BaseDialog
        implements ActionListener {
    ImageElement element;
    boolean nameInvalid = false;
    private JLabel nameLabel;
    JTextField nameField;
    private IconButton undoButton;
    private IconButton redoButton;
    JTabbedPane tabbedPane;
    private JButton cancelButton;
    private JButton testButton;
    JButton editButton;
    JButton threeDotsButton;
    JCheckBox enableTextCheckBox;
    ImagePanel imageCanvas;
    private JScrollPane imageScrollPane;
    JCheckBox ignoreCaseCheckBox;
    private JCheckBox enableImageCheckBox;
    private JLabel imageLabel;
    private JButton nextImageButton;
    ImagePreviewPanel imagePreview;
    private JButton previousImageButton;
    private JButton deleteImageButton;
    private JButton relearnImageButton;
    JSpinner similaritySpinner;
    private JToolBar imageToolBar;
    JComboBox<Object> colorCombo;
    JTextField colorHexField;
    private JLabel mainColorLabel;
    private JCheckBox enableWindowsPhoneCheckBox;
    JComboBox<Object> windowsPhoneCombo;
    private JLabel windowsPhonePropertyLabel;
    private JLabel windowsPhoneValueLabel;
    JTextField windowsPhoneValueField;
    private JCheckBox enableBlackberryCheckBox;
    JComboBox<Object> blackberryCombo;
    private JLabel blackberryPropertyLabel;
    private JLabel blackberryValueLabel;
    JTextField blackberryValueField;
    private JCheckBox enableAndroidCheckBox;
    private JCheckBox enableIosCheckBox;
    JComboBox<Object> iosCombo;
    private JLabel iosPropertyLabel;
    JTextField iosValueField;
    private JLabel iosValueLabel;
    JComboBox<Object> androidCombo;
    private JLabel androidPropertyLabel;
    JTextField androidValueField;
    private JLabel androidValueLabel;
    JCheckBox regexCheckBox;
    JComboBox<String> scanningTypeCombo;
    private JLabel scanningTypeLabel;
    private JLabel sensitivityLabel;
    JSlider sensitivitySlider;
    JComboBox<Object> colorChoiceCombo;
    JTextField colorValueField;
    JCheckBox colorFilterCheckBox;
    JButton refreshTextButton;
    JTextField textField;
    private JLabel textLabel;
    private JCheckBox enableWebCheckBox;
    JComboBox<Object> webCombo;
    private JLabel webPropertyLabel;
    JTextField webValueField;
    private JLabel webValueLabel;
    ImageDocument elementNameSource;

    public ElementDialog(final ImageElement element) {
        this(element, (byte) 0);
        // navigating between objects only makes sense when there is more than one
        final boolean z = ObjectTableModel.getInstance().getObjects().size() > 1;
        // The constructor has already installed the navigation actions, so getAction is non-null
        // here. This overrides their enablement after construction.
        ElementDialog.this.redoButton.getAction().setEnabled(z);
        ElementDialog.this.undoButton.getAction().setEnabled(z);
    }

    /**
     * The byte only selects this overload, and its value is unused. The parent is the application
     * frame.
     */
    public ElementDialog(final ImageElement element, final byte b) {
        this(ApplicationController.getInstance().getFrame(), element, null);
    }

    private ElementDialog(final Frame frame, final ImageElement element, final ImageDocument elementNameSource) {
        super(frame, true);
        // The dialog edits a copy, so Cancel leaves the caller's element untouched. Edits reach a
        // real element only through applyTo.
        final ImageElement copy = element.copy();
        final ElementDialog dialog2 = this;
        dialog2.element = copy;
        // The names used for the uniqueness check come from the zone selected in ZoneComboBoxModel
        // when the dialog is built.
        dialog2.elementNameSource = (ImageDocument) ZoneComboBoxModel.getInstance().getSelectedItem();
        this.redoButton = new IconButton();
        this.undoButton = new IconButton();
        dialog2.nameLabel = new JLabel(UiUtils.getString("elementDialog.NameLabel.text"));
        dialog2.nameField = new JTextField();
        dialog2.nameField.setToolTipText(UiUtils.getString("elementDialog.NameField.tooltip"));
        dialog2.redoButton = new IconButton();
        dialog2.undoButton = new IconButton();
        dialog2.tabbedPane = new JTabbedPane();
        dialog2.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
        dialog2.okButton = new JButton(UiUtils.getString("ok.Action.text"));
        dialog2.testButton = new JButton(UiUtils.getString("test.Action.text"));
        dialog2.testButton.setEnabled(true);
        dialog2.enableAndroidCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableAndroid.Checkbox.text"));
        dialog2.enableAndroidCheckBox.setOpaque(false);
        dialog2.androidPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog2.androidValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog2.androidCombo = new JComboBox<Object>();
        dialog2.androidCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.androidAttributes));
        dialog2.androidValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.androidValueField});
        dialog2.enableIosCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableIos.Checkbox.text"));
        dialog2.enableIosCheckBox.setOpaque(false);
        dialog2.iosPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog2.iosValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog2.iosCombo = new JComboBox<Object>();
        dialog2.iosCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.iosAttributes));
        dialog2.iosValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.iosValueField});
        dialog2.enableBlackberryCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableBlackberry.Checkbox.text"));
        dialog2.enableBlackberryCheckBox.setOpaque(false);
        dialog2.blackberryPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog2.blackberryValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog2.blackberryCombo = new JComboBox<Object>();
        dialog2.blackberryCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.textAttributes));
        dialog2.blackberryValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.blackberryValueField});
        dialog2.enableWindowsPhoneCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableWindowsPhone.Checkbox.text"));
        dialog2.enableWindowsPhoneCheckBox.setOpaque(false);
        dialog2.windowsPhonePropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog2.windowsPhoneValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog2.windowsPhoneCombo = new JComboBox<Object>();
        dialog2.windowsPhoneCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.webAttributes));
        dialog2.windowsPhoneValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.windowsPhoneValueField});
        dialog2.enableWebCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableWeb.Checkbox.text"));
        dialog2.enableWebCheckBox.setOpaque(false);
        dialog2.webPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog2.webCombo = new JComboBox<Object>();
        dialog2.webCombo.setModel(new DefaultComboBoxModel<Object>(LocatorKeys.searchKeys));
        dialog2.webValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog2.webValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.webValueField});
        dialog2.enableImageCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableImage.Checkbox.text"));
        dialog2.enableImageCheckBox.setOpaque(false);
        dialog2.imageToolBar = new CompactToolBar();
        dialog2.imageToolBar.setFloatable(false);
        dialog2.imageToolBar.setOpaque(false);
        dialog2.imageToolBar.setRollover(true);
        dialog2.imageToolBar.add(Box.createHorizontalGlue());
        dialog2.previousImageButton = new IconButton();
        dialog2.previousImageButton.setToolTipText(UiUtils.getString("elementDialog.PreviousImageButton.tooltip"));
        dialog2.previousImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/PreviousSceneAction.24"));
        dialog2.previousImageButton.setEnabled(false);
        dialog2.imageToolBar.add(dialog2.previousImageButton);
        dialog2.nextImageButton = new IconButton();
        dialog2.nextImageButton.setToolTipText(UiUtils.getString("elementDialog.NextImageButton.tooltip"));
        dialog2.nextImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/NextSceneAction.24"));
        dialog2.nextImageButton.setEnabled(false);
        dialog2.imageToolBar.add(dialog2.nextImageButton);
        dialog2.deleteImageButton = new IconButton();
        dialog2.deleteImageButton.setToolTipText(UiUtils.getString("elementDialog.DeleteImageButton.tooltip"));
        dialog2.deleteImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/DeleteStepAction"));
        dialog2.deleteImageButton.setFocusable(false);
        dialog2.deleteImageButton.setEnabled(false);
        dialog2.imageToolBar.add(dialog2.deleteImageButton);
        dialog2.relearnImageButton = new IconButton();
        dialog2.relearnImageButton.setToolTipText(UiUtils.getString("elementDialog.RelearnImageButton.tooltip"));
        dialog2.relearnImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/RelearnObjEditAction"));
        dialog2.relearnImageButton.setEnabled(false);
        dialog2.imageToolBar.add(dialog2.relearnImageButton);
        dialog2.scanningTypeLabel = new JLabel(UiUtils.getString("elementDialog.ScanningTypeLabel.text"));
        dialog2.scanningTypeCombo = new JComboBox<String>();
        dialog2.threeDotsButton = new JButton(UiUtils.getString("threeDots.Button.text"));
        dialog2.threeDotsButton.setOpaque(true);
        dialog2.threeDotsButton.setVisible(true);
        dialog2.sensitivityLabel = new JLabel(UiUtils.getString("elementDialog.SensitivityLabel.text"));
        // Horizontal slider over 0..100, starting at 100. populateFields replaces the start value
        // with the item's sensitivity.
        dialog2.sensitivitySlider = new JSlider(0, 0, 100, 100);
        dialog2.sensitivitySlider.setOpaque(false);
        dialog2.sensitivitySlider.setBorder(emptyBorder);
        // A major spacing of 25 gives labels 0, 25, 50, 75 and 100, with minor ticks every 5.
        dialog2.sensitivitySlider.setMajorTickSpacing(25);
        dialog2.sensitivitySlider.setMinorTickSpacing(5);
        dialog2.sensitivitySlider.setPaintTicks(true);
        dialog2.sensitivitySlider.setPaintLabels(true);
        dialog2.mainColorLabel = new JLabel(UiUtils.getString("elementDialog.MainColorLabel.text"));
        dialog2.colorCombo = new JComboBox<Object>();
        dialog2.colorHexField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.colorHexField});
        // Display only. populateFields writes it from the item's main color.
        dialog2.colorHexField.setEditable(false);
        dialog2.imageLabel = new JLabel(UiUtils.getString("elementDialog.ImageLabel.text"));
        dialog2.imagePreview = new ImagePreviewPanel(dialog2.element.getImageItem());
        dialog2.editButton = new JButton(UiUtils.getString("edit.Action.text"));
        dialog2.editButton.setOpaque(true);
        dialog2.enableTextCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableText.Checkbox.text"));
        dialog2.enableTextCheckBox.setOpaque(false);
        dialog2.enableTextCheckBox.setSelected(dialog2.element.isTextEnabled());
        dialog2.textLabel = new JLabel(UiUtils.getString("elementDialog.TextTextLabel.text"));
        dialog2.textField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.textField});
        dialog2.textField.setText(dialog2.element.getText());
        dialog2.refreshTextButton = new JButton();
        dialog2.refreshTextButton.setOpaque(true);
        dialog2.refreshTextButton.setIcon(ActionBase.loadIcon("/talberen/resources/RefreshAction"));
        dialog2.refreshTextButton.setToolTipText(UiUtils.getString("elementDialog.RefreshTextLabel.text"));
        dialog2.colorFilterCheckBox = new JCheckBox(UiUtils.getString("elementDialog.ColorFilter.Checkbox.text"));
        dialog2.colorFilterCheckBox.setOpaque(false);
        dialog2.colorFilterCheckBox.setSelected(dialog2.element.isColorFilterEnabled());
        dialog2.colorChoiceCombo = new JComboBox<Object>();
        dialog2.colorValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog2.colorValueField});
        // Range 0..100 in steps of 1. The initial 10 is replaced at once by the element's color
        // tolerance.
        dialog2.similaritySpinner = new JSpinner(new SpinnerNumberModel(10, 0, 100, 1));
        dialog2.similaritySpinner.setValue(dialog2.element.getColorTolerance());
        final GroupLayout layout = new GroupLayout(dialog2.imagePreview);
        dialog2.imagePreview.setLayout(layout);
        // Preferred size 157x100 with no upper bound, since 32767 is Short.MAX_VALUE, so the
        // preview can stretch with its cell.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 157, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, 32767));
        dialog2.imageCanvas = new ImagePanel(null);
        dialog2.imageCanvas.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        dialog2.imageScrollPane = new JScrollPane();
        dialog2.imageScrollPane.setViewportView(dialog2.imageCanvas);
        // 30 and 20 are the horizontal and vertical "as needed" scrollbar policies.
        dialog2.imageScrollPane.setHorizontalScrollBarPolicy(30);
        dialog2.imageScrollPane.setVerticalScrollBarPolicy(20);
        // invokeLater defers the thumbnail refresh to the event dispatch thread, after the current
        // event completes.
        dialog2.refreshLater();
        dialog2.ignoreCaseCheckBox = new JCheckBox(UiUtils.getString("elementDialog.IgnoreCase.Checkbox.text"));
        dialog2.ignoreCaseCheckBox.setOpaque(false);
        dialog2.regexCheckBox = new JCheckBox(UiUtils.getString("elementDialog.Regex.Checkbox.text"));
        dialog2.regexCheckBox.setOpaque(false);

        final JTabbedPane tabbedPane = dialog2.tabbedPane;
        final String s = UiUtils.getString("elementDialog.NativePanel.text");
        final ElementDialog dialog9 = dialog2;
        // Each platform group takes three component rows, with gap rows counted in the numbering.
        // Android uses rows 2/4/6, iOS 8/10/12, Windows Phone 14/16/18 and Blackberry 20/22/24.
        // Inserting a spec shifts every index below it.
        final FormLayout formLayout = new FormLayout("default, $lcgap, default:grow", "2*($ugap, default), $rgap, default, $pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default");
        final JPanel nativePanel;
        (nativePanel = new JPanel(formLayout)).setOpaque(false);
        dialog9.enableAndroidCheckBox.setBorder(paddingBorder);
        nativePanel.add(dialog9.enableAndroidCheckBox, CC.xywh(1, 2, 3, 1));
        nativePanel.add(dialog9.androidPropertyLabel, CC.xy(1, 4));
        nativePanel.add(dialog9.androidCombo, CC.xy(3, 4));
        nativePanel.add(dialog9.androidValueLabel, CC.xy(1, 6));
        nativePanel.add(dialog9.androidValueField, CC.xy(3, 6));
        dialog9.enableIosCheckBox.setBorder(paddingBorder);
        nativePanel.add(dialog9.enableIosCheckBox, CC.xywh(1, 8, 3, 1));
        nativePanel.add(dialog9.iosPropertyLabel, CC.xy(1, 10));
        nativePanel.add(dialog9.iosCombo, CC.xy(3, 10));
        nativePanel.add(dialog9.iosValueLabel, CC.xy(1, 12));
        nativePanel.add(dialog9.iosValueField, CC.xy(3, 12));
        dialog9.enableWindowsPhoneCheckBox.setBorder(paddingBorder);
        nativePanel.add(dialog9.enableWindowsPhoneCheckBox, CC.xywh(1, 14, 3, 1));
        nativePanel.add(dialog9.windowsPhonePropertyLabel, CC.xy(1, 16));
        nativePanel.add(dialog9.windowsPhoneCombo, CC.xy(3, 16));
        nativePanel.add(dialog9.windowsPhoneValueLabel, CC.xy(1, 18));
        nativePanel.add(dialog9.windowsPhoneValueField, CC.xy(3, 18));
        dialog9.enableBlackberryCheckBox.setBorder(paddingBorder);
        nativePanel.add(dialog9.enableBlackberryCheckBox, CC.xywh(1, 20, 3, 1));
        nativePanel.add(dialog9.blackberryPropertyLabel, CC.xy(1, 22));
        nativePanel.add(dialog9.blackberryCombo, CC.xy(3, 22));
        nativePanel.add(dialog9.blackberryValueLabel, CC.xy(1, 24));
        nativePanel.add(dialog9.blackberryValueField, CC.xy(3, 24));
        tabbedPane.addTab(s, nativePanel);

        final JTabbedPane tabbedPane2 = dialog2.tabbedPane;
        final String s2 = UiUtils.getString("elementDialog.WebPanel.text");
        final ElementDialog dialog10 = dialog2;
        // The label column is at least 125px in the Web, Image and Text tabs, so their labels line
        // up across tabs.
        final FormLayout formLayout2 = new FormLayout("[125px,default], $lcgap, default:grow", "2*($ugap, default), $rgap, default");
        final JPanel webPanel;
        (webPanel = new JPanel(formLayout2)).setOpaque(false);
        dialog10.enableWebCheckBox.setBorder(paddingBorder);
        webPanel.add(dialog10.enableWebCheckBox, CC.xywh(1, 2, 3, 1));
        webPanel.add(dialog10.webPropertyLabel, CC.xy(1, 4));
        webPanel.add(dialog10.webCombo, CC.xy(3, 4));
        webPanel.add(dialog10.webValueLabel, CC.xy(1, 6));
        webPanel.add(dialog10.webValueField, CC.xy(3, 6));
        tabbedPane2.addTab(s2, webPanel);

        final JTabbedPane tabbedPane3 = dialog2.tabbedPane;
        final String s3 = UiUtils.getString("elementDialog.ImagePanel.text");
        final ElementDialog dialog11 = dialog2;
        // Components sit on rows 2, 4, 6, 8, 10 and 12. Row 10 holds the preview, which is
        // top-aligned and at least 90dlu tall.
        final FormLayout formLayout3 = new FormLayout("[125px,default], $lcgap, [70px,pref], $lcgap, default:grow, $rgap, default", "2*($ugap, default), 2*($rgap, default), $rgap, top:[90dlu,default], $rgap, default");
        final JPanel imagePanel;
        (imagePanel = new JPanel(formLayout3)).setOpaque(false);
        dialog11.enableImageCheckBox.setBorder(paddingBorder);
        dialog11.imageToolBar.setBorder(emptyBorder);
        // The prototype sizes the combo for its longest entry, so its width does not change when
        // populateFields swaps the model.
        dialog11.scanningTypeCombo.setPrototypeDisplayValue(UiUtils.getString("elementDialog.Advance.Similarity.Combobox.text"));
        dialog11.imagePreview.setMinimumSize(new Dimension(200, 100));
        dialog11.imagePreview.setBorder(lineBorder);
        imagePanel.add(dialog11.enableImageCheckBox, CC.xy(1, 2, CC.DEFAULT, CC.TOP));
        imagePanel.add(dialog11.imageToolBar, CC.xywh(5, 2, 3, 1, CC.DEFAULT, CC.DEFAULT));
        imagePanel.add(dialog11.scanningTypeLabel, CC.xy(1, 4));
        imagePanel.add(dialog11.scanningTypeCombo, CC.xywh(3, 4, 3, 1));
        imagePanel.add(dialog11.threeDotsButton, CC.xy(7, 4));
        imagePanel.add(dialog11.sensitivityLabel, CC.xy(1, 6));
        imagePanel.add(dialog11.sensitivitySlider, CC.xywh(3, 6, 5, 1));
        imagePanel.add(dialog11.mainColorLabel, CC.xy(1, 8));
        imagePanel.add(dialog11.colorCombo, CC.xy(3, 8));
        imagePanel.add(dialog11.colorHexField, CC.xywh(5, 8, 3, 1));
        imagePanel.add(dialog11.imageLabel, CC.xy(1, 10));
        imagePanel.add(dialog11.imagePreview, CC.xywh(3, 10, 5, 1, CC.FILL, CC.FILL));
        imagePanel.add(dialog11.editButton, CC.xy(3, 12));
        tabbedPane3.addTab(s3, imagePanel);

        final JTabbedPane tabbedPane4 = dialog2.tabbedPane;
        final String s4 = UiUtils.getString("elementDialog.TextPanel.text");
        final ElementDialog dialog12 = dialog2;
        // Components sit on rows 2, 4, 6, 8, 10 and 12. Row 6 holds the nested color-filter row.
        final FormLayout formLayout4 = new FormLayout("[125px,default], $lcgap, default:grow, $rgap, default", "$ugap, 2*(default, $rgap), 2*(default, $ugap), default, $rgap, default");
        final JPanel textPanel;
        (textPanel = new JPanel(formLayout4)).setOpaque(false);
        dialog12.enableTextCheckBox.setBorder(paddingBorder);
        dialog12.ignoreCaseCheckBox.setBorder(paddingBorder);
        dialog12.regexCheckBox.setBorder(paddingBorder);
        dialog12.colorFilterCheckBox.setBorder(paddingBorder);
        dialog12.similaritySpinner.setBorder(lineBorder);
        dialog12.similaritySpinner.setOpaque(false);
        textPanel.add(dialog12.enableTextCheckBox, CC.xywh(1, 2, 5, 1));
        textPanel.add(dialog12.textLabel, CC.xy(1, 4));
        textPanel.add(dialog12.textField, CC.xy(3, 4, CC.FILL, CC.DEFAULT));
        textPanel.add(dialog12.refreshTextButton, CC.xy(5, 4));
        final JPanel colorFilterPanel;
        (colorFilterPanel = new JPanel(new FormLayout("[125px,default], $lcgap, [70px,pref], $rgap, default:grow, $rgap, default", "default"))).setOpaque(false);
        colorFilterPanel.add(dialog12.colorFilterCheckBox, CC.xy(1, 1, CC.FILL, CC.DEFAULT));
        colorFilterPanel.add(dialog12.colorChoiceCombo, CC.xy(3, 1));
        colorFilterPanel.add(dialog12.colorValueField, CC.xy(5, 1));
        colorFilterPanel.add(dialog12.similaritySpinner, CC.xy(7, 1));
        textPanel.add(colorFilterPanel, CC.xywh(1, 6, 5, 1));
        dialog12.imageScrollPane.setBorder(lineBorder);
        dialog12.imageScrollPane.setViewportBorder(emptyBorder);
        textPanel.add(dialog12.imageScrollPane, CC.xywh(1, 8, 5, 1));
        textPanel.add(dialog12.ignoreCaseCheckBox, CC.xywh(1, 10, 5, 1));
        textPanel.add(dialog12.regexCheckBox, CC.xywh(1, 12, 5, 1));
        tabbedPane4.addTab(s4, textPanel);

        final ElementDialog dialog13 = this;
        final JPanel contentPane;
        (contentPane = (JPanel) dialog13.getContentPane()).setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // The name field column grows. Row 3 fills the remaining height with the tabs.
        final FormLayout formLayout5 = new FormLayout("default, $lcgap, default:grow, $ugap, default, $rgap, default", "default, $ugap, fill:default:grow");
        final JPanel mainPanel;
        (mainPanel = new JPanel(formLayout5)).setBorder(contentBorder);
        mainPanel.setBackground(textColor);
        mainPanel.add(dialog13.nameLabel, CC.xy(1, 1));
        dialog13.nameField.setColumns(24);
        mainPanel.add(dialog13.nameField, CC.xy(3, 1));
        mainPanel.add(dialog13.undoButton, CC.xy(5, 1));
        mainPanel.add(dialog13.redoButton, CC.xy(7, 1));
        mainPanel.add(dialog13.tabbedPane, CC.xywh(1, 3, 7, 1));
        contentPane.add(mainPanel, "Center");
        final FormLayout formLayout6;
        (formLayout6 = new FormLayout("$button, 7dlu:grow, $button, $rgap, $button", "pref")).setColumnGroups(new int[][]{{1, 3, 5}});
        final JPanel buttonPanel;
        (buttonPanel = new JPanel(formLayout6)).setBorder(buttonPanelBorder);
        buttonPanel.add(dialog13.testButton, CC.xy(1, 1));
        buttonPanel.add(dialog13.okButton, CC.xy(3, 1));
        buttonPanel.add(dialog13.cancelButton, CC.xy(5, 1));
        contentPane.add(buttonPanel, "South");
        // Packing after all tabs are added sizes the dialog to the largest tab. It is not
        // resizable afterwards.
        dialog13.setResizable(false);
        dialog13.pack();

        final ElementDialog dialog15 = this;
        // 2 is DISPOSE_ON_CLOSE.
        this.setDefaultCloseOperation(2);
        // All enable checkboxes route to actionPerformed, which resyncs every group at once.
        dialog15.enableAndroidCheckBox.addActionListener(dialog15);
        dialog15.enableIosCheckBox.addActionListener(dialog15);
        dialog15.enableBlackberryCheckBox.addActionListener(dialog15);
        dialog15.enableWindowsPhoneCheckBox.addActionListener(dialog15);
        dialog15.enableWebCheckBox.addActionListener(dialog15);
        dialog15.enableImageCheckBox.addActionListener(dialog15);
        dialog15.enableTextCheckBox.addActionListener(dialog15);
        // Integer.MAX_VALUE marks "no filter color". Any other value is shown as uppercase hex of
        // its low 24 bits, so 0xFF12AB34 becomes "0x12AB34". Leading zeros are not padded, so
        // 0x0000FF becomes "0xFF".
        if (dialog15.element.getFilterColor() != Integer.MAX_VALUE) {
            dialog15.colorValueField.setText(new StringBuilder("0x").append(Integer.toString(dialog15.element.getFilterColor() & 0xFFFFFF, 16).toUpperCase()).toString());
        }
        if (dialog15.element.getImageItem() != null) {
            dialog15.colorChoiceCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(dialog15.element.getImageItem().imageSource.getImage())));
            dialog15.colorChoiceCombo.setRenderer(new ColoredCellRendererNew());
        }
        final JButton threeDotsButton = dialog15.threeDotsButton;
        boolean b2;
        if (dialog15.element.getImageItem() != null) {
            b2 = dialog15.element.getImageItem().scanningType.equals(SizeToleranceComparator.getInstance());
        } else {
            b2 = false;
        }
        threeDotsButton.setEnabled(b2);
        final ElementDialog dialog19 = dialog15;
        // Edit is only switched on here, when a source image exists. Otherwise it keeps its
        // current state.
        if (dialog19.element != null && dialog19.element.getImageItem() != null && dialog19.element.getImageItem().getSourceImage() != null) {
            dialog19.editButton.setEnabled(true);
        }
        dialog19.colorFilterCheckBox.setSelected(dialog19.element.isColorFilterEnabled());
        dialog19.testButton.addActionListener(new OpenDialogListener(dialog19));
        // With no name, OK starts disabled until the name listener sees valid text.
        if (dialog19.element.getName() == null || dialog19.element.getName().isEmpty()) {
            dialog19.okButton.setEnabled(false);
        }
        // Enter in the dialog triggers OK.
        dialog19.getRootPane().setDefaultButton(dialog19.okButton);
        // Fields are filled before any listener below is attached, so loading the element's values
        // does not reach the name, text, combo or slider listeners as if the user had typed them.
        // In loadElement the listeners already exist, so the same calls do reach them there.
        dialog19.populateFields(dialog19.element);
        dialog19.nameField.setEditable(true);
        dialog19.undoButton.setAction(new SelectPrevObjectAction(dialog19));
        dialog19.redoButton.setAction(new SelectNextObjectAction(dialog19));
        dialog19.scanningTypeCombo.addActionListener(new ScannerSelectionListener(dialog19));
        dialog19.nameField.getDocument().addDocumentListener(new NameFieldListener(dialog19));
        dialog19.threeDotsButton.addActionListener(new SizeToleranceActionListener(dialog19));
        dialog19.sensitivitySlider.addChangeListener(new ThresholdChangeListener(dialog19));
        dialog19.tabbedPane.addChangeListener(new TabSelectionListener(dialog19));
        dialog19.textField.getDocument().addDocumentListener(new UpdateTextListener(dialog19));
        dialog19.cancelButton.addActionListener(new CloseActionListener(dialog19));
        dialog19.okButton.addActionListener(new SaveAndCloseListener(dialog19));
        dialog19.editButton.addActionListener(new EditSelectionListener(dialog19));
        if (dialog19.element.getImageItem() != null && dialog19.element.getImageItem().imageSource.getImage() != null) {
            // Color-choice handling is attached only when the item has an image to take colors
            // from.
            dialog19.colorChoiceCombo.setAction(new ColorChangeAction(dialog19));
        }
        dialog19.colorValueField.getDocument().addDocumentListener(new ColorTextListener(dialog19));
        // The filter checkbox drives both the shared enablement in actionPerformed and its own
        // item listener.
        dialog19.colorFilterCheckBox.addActionListener(dialog19);
        dialog19.colorFilterCheckBox.addItemListener(new ToggleItemListener(dialog19));
        dialog19.refreshTextButton.addActionListener(new RenderListener(dialog19));
        dialog19.similaritySpinner.addChangeListener(new SpinnerChangeListener(dialog19));
        dialog19.ignoreCaseCheckBox.addActionListener(new IgnoreCaseListener(dialog19));
        dialog19.regexCheckBox.addActionListener(new RegexListener(dialog19));
        dialog19.webCombo.addActionListener(new WebComboListener(dialog19));
        dialog19.webValueField.getDocument().addDocumentListener(new WebValueTextListener(dialog19));
        dialog19.androidCombo.addActionListener(new AndroidComboListener(dialog19));
        dialog19.iosCombo.addActionListener(new IosComboListener(dialog19));
        dialog19.blackberryCombo.addActionListener(new BlackberryComboListener(dialog19));
        dialog19.windowsPhoneCombo.addActionListener(new WindowsPhoneComboListener(dialog19));
        dialog19.androidValueField.getDocument().addDocumentListener(new AndroidValueTextListener(dialog19));
        dialog19.iosValueField.getDocument().addDocumentListener(new IosValueTextListener(dialog19));
        dialog19.blackberryValueField.getDocument().addDocumentListener(new BlackberryValueTextListener(dialog19));
        dialog19.windowsPhoneValueField.getDocument().addDocumentListener(new WindowsPhoneValueTextListener(dialog19));
        dialog19.nextImageButton.addActionListener(new IncrementActionListener(dialog19));
        dialog19.previousImageButton.addActionListener(new DecrementActionListener(dialog19));
        dialog19.deleteImageButton.addActionListener(new DeleteImageActionListener(dialog19));
        dialog19.colorCombo.addActionListener(new ColorSelectionListener(dialog19));
        dialog19.relearnImageButton.addActionListener(new RelearnImageActionListener(dialog19));
        UiUtils.addContextMenu(new JTextComponent[]{dialog15.nameField});
        // Applies the loaded checkbox states to the element and to the dependent controls once
        // before the dialog is shown.
        dialog15.actionPerformed(null);
        dialog15.refreshLater();
    }

    /**
     * Loads every control from the element. Callers pass this.element, and the later part reads
     * this.element directly.
     */
    final void populateFields(final ImageElement imageElement) {
        this.enableImageCheckBox.setSelected(imageElement.isImageEnabled());
        final boolean b = imageElement.getImageItem() != null;
        if (b) {
            this.colorCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(imageElement.getImageItem().imageSource.getImage())));
            this.colorCombo.setName("colorCombo");
            this.colorCombo.setRenderer(new ColoredCellRendererNew());
            // Masking to 24 bits makes the Color opaque. The selection only sticks if that color
            // equals one of the entries from getColors.
            this.colorCombo.setSelectedItem(new Color(imageElement.getImageItem().getMainColor() & 0xFFFFFF));
            this.colorHexField.setText(new StringBuilder("0x").append(Integer.toString(imageElement.getImageItem().getMainColor() & 0xFFFFFF, 16).toUpperCase()).toString());
        }
        this.colorFilterCheckBox.setSelected(imageElement.isColorFilterEnabled());
        this.textField.setText(imageElement.getText());
        this.similaritySpinner.setValue(imageElement.getColorTolerance());
        this.regexCheckBox.setSelected(imageElement.isRegex());
        this.ignoreCaseCheckBox.setSelected(imageElement.isIgnoreCase());
        if (imageElement.getFilterColor() != Integer.MAX_VALUE) {
            this.colorValueField.setText(new StringBuilder("0x").append(Integer.toString(imageElement.getFilterColor() & 0xFFFFFF, 16).toUpperCase()).toString());
            if (b) {
                this.addColorChoice(imageElement.getFilterColor());
            }
        }
        if (b) {
            final ImageItem item = this.element.getImageItem();
            final String[] array2;
            // the current scanning type decides which alternatives are offered
            if (item.scanningType.equals(ColorGridComparator.getInstance())) {
                // The scanner in use decides the alternatives offered. ColorGrid is listed first
                // only when it is the current scanner. Otherwise Strict leads.
                array2 = new String[3];
                array2[0] = "ColorGrid";
                array2[1] = "Advance Similarity";
                array2[2] = "Strict";
            } else if (item.scanningType.equals(StrictComparator.getInstance())
                    || item.scanningType.equals(SimilarityComparator.getInstance())
                    || item.scanningType.equals(AdvanceSimilarityComparator.getInstance())) {
                array2 = new String[3];
                array2[0] = "Strict";
                array2[1] = "Advance Similarity";
                array2[2] = "ColorGrid";
            } else {
                // Any other scanner gets a one-entry list, so it cannot be switched from this
                // combo.
                array2 = new String[1];
                array2[0] = item.scanningType.getName();
            }
            this.scanningTypeCombo.setModel(new DefaultComboBoxModel<String>(array2));
            this.scanningTypeCombo.setSelectedItem(this.element.getImageItem().scanningType.getName());
            this.sensitivitySlider.setValue(this.element.getImageItem().sensitivity);
            // The label is set directly because the slider's change listener may not be attached
            // yet.
            this.showSensitivity(this.element.getImageItem().sensitivity);
        }
        // An invalid name is kept in the field, fully selected, so typing replaces it. The
        // nameInvalid flag records that this happened.
        if (NameValidator.isInvalidName(this.element.getName())) {
            MessageDialogs.showInfoWithTitle(new StringBuilder("Note: Your element's name is invalid.\nIn order to edit this element you'll have to change it's name.\nIf you'll choose \"Cancel\" in the \"")
                    .append(UiUtils.getString("edit.Element.Dialog.title")).append("\" dialog, the old name will be saved")
                    .toString(), "Invalid Object Name");
            this.nameInvalid = true;
            final String name = this.element.getName();
            this.nameField.setText(name);
            this.element.rename(name, true, true);
            this.nameField.setSelectionStart(0);
            // The name may be null, so the selection end is set only when there is text.
            if (name != null) {
                this.nameField.setSelectionEnd(name.length());
            }
            this.updateOkButton(true);
        } else {
            this.nameField.setText(this.element.getName());
        }
        this.enableWebCheckBox.setSelected(this.element.isWebEnabled());
        // A property or value is written only when it is non-null. Otherwise the control keeps
        // what it already shows, which after loadElement is the previous element's entry.
        if (this.element.getWebProperty() != null) {
            this.webCombo.setSelectedItem(this.element.getWebProperty());
        }
        if (this.element.getWebValue() != null) {
            this.webValueField.setText(this.element.getWebValue());
        }
        this.enableAndroidCheckBox.setSelected(this.element.isAndroidEnabled());
        if (this.element.getAndroidProperty() != null) {
            this.androidCombo.setSelectedItem(this.element.getAndroidProperty());
        }
        if (this.element.getValue(DeviceType.ANDROID) != null) {
            this.androidValueField.setText(this.element.getValue(DeviceType.ANDROID));
        }
        this.enableIosCheckBox.setSelected(this.element.isIosEnabled());
        if (this.element.getIosProperty() != null) {
            this.iosCombo.setSelectedItem(this.element.getIosProperty());
        }
        if (this.element.getIosValue() != null) {
            this.iosValueField.setText(this.element.getIosValue());
        }
        this.enableBlackberryCheckBox.setSelected(this.element.isBlackberryEnabled());
        if (this.element.getBlackberryProperty() != null) {
            this.blackberryCombo.setSelectedItem(this.element.getBlackberryProperty());
        }
        if (this.element.getBlackberryValue() != null) {
            this.blackberryValueField.setText(this.element.getBlackberryValue());
        }
        this.enableWindowsPhoneCheckBox.setSelected(this.element.isWindowsPhoneEnabled());
        if (this.element.getWindowsPhoneProperty() != null) {
            this.windowsPhoneCombo.setSelectedItem(this.element.getWindowsPhoneProperty());
        }
        if (this.element.getWindowsPhoneValue() != null) {
            this.windowsPhoneValueField.setText(this.element.getWindowsPhoneValue());
        }
        if (b) {
            this.imagePreview.setModel(this.element.getImageItem());
        }
        this.enableIosCheckBox.setSelected(this.element.isIosEnabled());
        this.imagePreview.repaint();
    }

    /**
     * The argument is ignored. OK is enabled exactly when the name field has text.
     */
    public final void updateOkButton(final boolean b) {
        if (this.nameField.getText() != null && !this.nameField.getText().isEmpty()) {
            this.okButton.setEnabled(true);
            return;
        }
        this.okButton.setEnabled(false);
    }

    /**
     * Shows the value in the sensitivity label through the localized format text.
     */
    final void showSensitivity(final int i) {
        final JLabel sensitivityLabel = this.sensitivityLabel;
        final Object[] value = new Object[1];
        value[0] = (Object) Integer.valueOf(i);
        sensitivityLabel.setText(UiUtils.getString("elementDialog.SensitivityLabel.valueText", value));
    }

    /**
     * Writes the edited copy into the target. The scanning type and image go first, then copyTo,
     * then a recalculation for the configurable scanner, which therefore sees the final values.
     * When the copy has an image item, the target must have one too, or this dereferences null.
     */
    public final void applyTo(final ImageElement imageElement) {
        if (this.element.getImageItem() != null) {
            imageElement.getImageItem().setScanningType(this.element.getImageItem().scanningType);
            // The target gets its own copy of the image instead of sharing the buffer that the
            // dialog's copy still holds.
            imageElement.getImageItem().setImage(ImageUtils.copyImage(this.element.getImageItem().imageSource.getImage()));
        }
        this.element.copyTo(imageElement);
        // The check reads the target's scanner after copyTo, so it reflects the type just written.
        if (this.element.getImageItem() != null && imageElement.getImageItem().scanningType.equals(SizeToleranceComparator.getInstance())) {
            imageElement.getImageItem().recalculate();
        }
    }

    /**
     * Selects color n in the filter-color combo, first adding it to the front of the image's
     * colors if it is missing. This needs an image item, because the image's colors are read
     * unconditionally.
     */
    final void addColorChoice(final int n) {
        final Color[] colors = ImageUtils.getColors(this.element.getImageItem().imageSource.getImage());
        // Color(int) ignores the top byte, so n is compared as an opaque RGB color.
        final Color color = new Color(n);
        boolean b = false;
        final Color[] array = colors;
        for (int length = array.length, i = 0; i < length; ++i) {
            if (array[i].equals(color)) {
                b = true;
                break;
            }
        }
        if (!b) {
            // the filter color is not among the image colors, so put it first
            final Color[] array2 = new Color[colors.length + 1];
            System.arraycopy(colors, 0, array2, 1, colors.length);
            array2[0] = color;
            this.colorChoiceCombo.setModel(new DefaultComboBoxModel<Object>(array2));
        }
        this.colorChoiceCombo.setSelectedItem((Object) color);
    }

    /**
     * The event is never read, so the constructor and loadElement call this with null to resync
     * everything. It copies every enable checkbox into the element, then enables each group's
     * controls to match.
     */
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final boolean b = this.enableImageCheckBox.isSelected();
        this.element.setImageEnabled(b);
        final boolean b2 = this.enableTextCheckBox.isSelected();
        this.element.setTextEnabled(b2);
        final boolean b3 = this.enableAndroidCheckBox.isSelected();
        this.element.setAndroidEnabled(b3);
        final boolean b4 = this.enableIosCheckBox.isSelected();
        this.element.setIosEnabled(b4);
        final boolean b5 = this.enableBlackberryCheckBox.isSelected();
        this.element.setBlackberryEnabled(b5);
        final boolean b6 = this.enableWindowsPhoneCheckBox.isSelected();
        this.element.setWindowsPhoneEnabled(b6);
        final boolean b7 = this.enableWebCheckBox.isSelected();
        this.element.setWebEnabled(b7);
        System.out.println(new StringBuilder("I: ").append(b).append(", T: ").append(b2).append(", N: ")
                .append(b3).append(", W: ").append(b7).append(", IOS: ").append(b4).toString());
        this.scanningTypeCombo.setEnabled(b);
        this.imagePreview.setEnabled(b);
        if (this.scanningTypeCombo.getSelectedItem() != null) {
            final ScanningType scanningType = StudioModel.getComparatorByName(this.scanningTypeCombo.getSelectedItem().toString());
            this.threeDotsButton.setEnabled(b && scanningType.equals(SizeToleranceComparator.getInstance()));
        }
        this.sensitivitySlider.setEnabled(b);
        this.colorCombo.setEnabled(b);
        this.colorHexField.setEnabled(b);
        final boolean b9;
        if (b && this.element.getImageItem() != null) {
            b9 = true;
        } else {
            b9 = false;
        }
        this.editButton.setEnabled(b9);
        this.colorFilterCheckBox.setEnabled(b2);
        // The filter-color controls need text matching on and the element's color-filter flag, not
        // the checkbox state.
        final boolean aa = this.element.isColorFilterEnabled();
        this.colorChoiceCombo.setEnabled(b2 && aa);
        this.colorValueField.setEnabled(b2 && aa);
        this.refreshTextButton.setEnabled(b2);
        this.textField.setEnabled(b2);
        this.colorFilterCheckBox.setEnabled(b2);
        this.similaritySpinner.setEnabled(b2 && aa);
        this.regexCheckBox.setEnabled(b2);
        this.ignoreCaseCheckBox.setEnabled(b2);
        this.webCombo.setEnabled(b7);
        this.webValueField.setEnabled(b7);
        this.androidCombo.setEnabled(b3);
        this.androidValueField.setEnabled(b3);
        // The platform checkboxes themselves stay enabled, so a disabled group can always be
        // switched back on.
        this.enableIosCheckBox.setEnabled(true);
        this.iosCombo.setEnabled(b4);
        this.iosValueField.setEnabled(b4);
        this.enableBlackberryCheckBox.setEnabled(true);
        this.blackberryCombo.setEnabled(b5);
        this.blackberryValueField.setEnabled(b5);
        this.enableWindowsPhoneCheckBox.setEnabled(true);
        this.windowsPhoneCombo.setEnabled(b6);
        this.windowsPhoneValueField.setEnabled(b6);
        // String.valueOf turns an empty selection into the string "null", which is then stored as
        // the property.
        this.element.setAndroidProperty(String.valueOf(this.androidCombo.getSelectedItem()));
        this.element.setIosProperty(String.valueOf(this.iosCombo.getSelectedItem()));
        this.element.setBlackberryProperty(String.valueOf(this.blackberryCombo.getSelectedItem()));
        this.element.setWindowsPhoneProperty(String.valueOf(this.windowsPhoneCombo.getSelectedItem()));
        // Next needs another image after the current one. With 3 images, index 1 enables both Next
        // and Previous, and index 2 enables only Previous. Delete and relearn need at least one
        // image. All four are also disabled while image matching is off.
        final int m = this.element.getImageCount();
        this.nextImageButton.setEnabled(m > this.element.getImageIndex() + 1 && b);
        this.previousImageButton.setEnabled(this.element.getImageIndex() > 0 && b);
        this.deleteImageButton.setEnabled(this.element.getImageCount() > 0 && b);
        this.relearnImageButton.setEnabled(this.element.getImageCount() > 0 && b);
    }

    /** The edited copy of the element. */
    final ImageElement getElement() {
        return this.element;
    }

    public final void refreshLater() {
        SwingUtilities.invokeLater(new ThumbnailThread(this));
    }

    /**
     * Name rules, checked in order. An invalid name disables OK. An unchanged original name
     * enables OK without renaming. A name already in the name source disables OK. Any other name
     * enables OK and, if applyName is set, renames the copy.
     */
    void validateName(final String originalName, final boolean applyName) {
        final String text = this.nameField.getText();
        boolean unique = true;
        if (!NameValidator.isValidName(text)) {
            this.okButton.setEnabled(false);
            return;
        }
        // The original name is accepted before the duplicate scan, so an element keeping its own
        // name is not rejected as a duplicate of itself.
        if (originalName != null && originalName.equals(text)) {
            this.okButton.setEnabled(true);
            return;
        }
        // elementNameSource must be non-null once the name differs from the original, because its
        // names are read here.
        final String[] names = this.elementNameSource.getElementNames();
        for (int length = names.length, i = 0; i < length; ++i) {
            final String existing = names[i];
            if (text != null && text.equals(existing)) {
                unique = false;
                this.okButton.setEnabled(false);
                break;
            }
        }
        if (unique) {
            this.okButton.setEnabled(true);
            if (applyName) {
                this.element.rename(this.nameField.getText(), true, true);
            }
        }
    }

    /**
     * Replaces the edited copy with a fresh copy of another element. Unapplied edits to the
     * previous copy are dropped.
     */
    void loadElement(final ImageElement imageElement) {
        this.element = imageElement.copy();
        this.imagePreview.setModel(this.element.getImageItem());
        this.enableTextCheckBox.setSelected(this.element.isTextEnabled());
        this.textField.setText(this.element.getText());
        this.colorFilterCheckBox.setSelected(this.element.isColorFilterEnabled());
        this.similaritySpinner.setValue(this.element.getColorTolerance());
        if (this.element.getFilterColor() != Integer.MAX_VALUE) {
            this.colorValueField.setText(new StringBuilder("0x").append(Integer.toString(this.element.getFilterColor() & 0xFFFFFF, 16).toUpperCase()).toString());
        }
        if (this.element.getImageItem() != null) {
            this.colorChoiceCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(this.element.getImageItem().imageSource.getImage())));
        }
        boolean configurable;
        if (this.element.getImageItem() != null) {
            configurable = this.element.getImageItem().scanningType.equals(SizeToleranceComparator.getInstance());
        } else {
            configurable = false;
        }
        this.threeDotsButton.setEnabled(configurable);
        if (this.element != null && this.element.getImageItem() != null && this.element.getImageItem().getSourceImage() != null) {
            this.editButton.setEnabled(true);
        }
        // OK is only ever disabled here. populateFields and the name listener are what enable it
        // again.
        if (this.element.getName() == null || this.element.getName().isEmpty()) {
            this.okButton.setEnabled(false);
        }
        this.populateFields(this.element);
        if (this.element.getImageItem() != null && this.element.getImageItem().imageSource.getImage() != null) {
            this.colorChoiceCombo.setAction(new ColorChangeAction(this));
        }
        this.actionPerformed(null);
        this.refreshLater();
        // Four tabs are always added in the constructor, so there is always a selected tab.
        this.tabbedPane.getSelectedComponent().repaint();
    }

    /**
     * Runs only for a non-null item that has an image, and only while the color filter is checked.
     */
    void scrollToItem(final ImageItem item) {
        if (item != null) {
            if (item.imageSource.getImage() != null && this.colorFilterCheckBox.isSelected()) {
                final int x = item.x;
                final int y = item.y;
                final int width = item.imageSource.getImage().getWidth();
                final int height = item.imageSource.getImage().getHeight();
                // This scrolls a 300x95 window around the item's center, shifted 15 right and
                // about 10 down. For example, an item at (200,100) sized 40x20 gives the rectangle
                // (85, 73, 300, 95).
                this.imageCanvas.scrollRectToVisible(new Rectangle(x + width / 2 - 150 + 15, y + height / 2 - 47 + 10, 300, 95));
            }
        }
    }
}
