/*
 * Edits a private copy of an image element in a modal dialog with four tabs: native platform
 * locators, a web locator, image matching, and text matching. The dialog builds its controls, lays
 * out the tabs, and fills the fields with populateFields before it attaches most listeners. The
 * seven enable checkboxes all route to actionPerformed, which writes their flags into the copy and
 * turns each tab's dependent controls on or off. validateName controls the OK button by checking
 * the name field against the names of the document chosen at construction. loadElement swaps in a
 * new copy and refreshes every field, and applyTo pushes the edited copy onto a target element.
 */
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

/**
 * The dialog is its own ActionListener so that every enable checkbox, plus the color filter
 * checkbox, can share one handler that resynchronises the whole form from the checkbox states.
 */
public final class ElementDialog
        extends BaseDialog
        implements ActionListener {
    /**
     * Working copy that all edits go to; it is replaced wholesale by loadElement and reaches a
     * real element only through applyTo.
     */
    ImageElement element;
    /**
     * Set to true only by populateFields, when the loaded name fails NameValidator.isInvalidName;
     * nothing shown here resets it.
     */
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
    /**
     * Document whose element names validateName treats as taken; it must be non-null before
     * validateName runs past the unchanged-name check.
     */
    ImageDocument elementNameSource;

    /**
     * By this point the private constructor has installed the select-previous and select-next
     * object actions on the undo and redo buttons, so getAction returns those actions rather than
     * null.
     */
    public ElementDialog(final ImageElement element) {
        this(element, (byte) 0);
        // navigating between objects only makes sense when there is more than one
        final boolean z = ObjectTableModel.getInstance().getObjects().size() > 1;
        ElementDialog.this.redoButton.getAction().setEnabled(z);
        ElementDialog.this.undoButton.getAction().setEnabled(z);
    }

    /**
     * Opens on the application controller's frame and leaves the object-navigation actions in
     * whatever enabled state they start with.
     */
    public ElementDialog(final ImageElement element, final byte b) {
        this(ApplicationController.getInstance().getFrame(), element, null);
    }

    /**
     * Order matters here: components are created first, then the four tabs and the button row are
     * laid out and packed, and then the fields are populated before most listeners are added. As a
     * result, populateFields' own setText and setSelected calls do not reach the field listeners
     * during construction.
     */
    private ElementDialog(final Frame frame, final ImageElement element, final ImageDocument elementNameSource) {
        super(frame, true);
        // Working on a copy means Cancel can simply dispose the dialog; the caller's element
        // changes only when applyTo copies the edits back.
        final ImageElement copy = element.copy();
        final ElementDialog dialog = this;
        dialog.element = copy;
        // Names for the uniqueness check come from whichever document is selected in the zone
        // combo at the moment the dialog is built, not from later selections.
        dialog.elementNameSource = (ImageDocument) ZoneComboBoxModel.getInstance().getSelectedItem();
        this.redoButton = new IconButton();
        this.undoButton = new IconButton();
        dialog.nameLabel = new JLabel(UiUtils.getString("elementDialog.NameLabel.text"));
        dialog.nameField = new JTextField();
        dialog.nameField.setToolTipText(UiUtils.getString("elementDialog.NameField.tooltip"));
        dialog.redoButton = new IconButton();
        dialog.undoButton = new IconButton();
        dialog.tabbedPane = new JTabbedPane();
        dialog.cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));
        dialog.okButton = new JButton(UiUtils.getString("ok.Action.text"));
        dialog.testButton = new JButton(UiUtils.getString("test.Action.text"));
        dialog.testButton.setEnabled(true);
        dialog.enableAndroidCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableAndroid.Checkbox.text"));
        dialog.enableAndroidCheckBox.setOpaque(false);
        dialog.androidPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog.androidValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog.androidCombo = new JComboBox<Object>();
        // Each platform combo lists the attribute names that platform's locator can use; its
        // selection is stored into the element as a string by actionPerformed.
        dialog.androidCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.androidAttributes));
        dialog.androidValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.androidValueField});
        dialog.enableIosCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableIos.Checkbox.text"));
        dialog.enableIosCheckBox.setOpaque(false);
        dialog.iosPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog.iosValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog.iosCombo = new JComboBox<Object>();
        dialog.iosCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.iosAttributes));
        dialog.iosValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.iosValueField});
        dialog.enableBlackberryCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableBlackberry.Checkbox.text"));
        dialog.enableBlackberryCheckBox.setOpaque(false);
        dialog.blackberryPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog.blackberryValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog.blackberryCombo = new JComboBox<Object>();
        // The BlackBerry combo offers the text attribute list, and the Windows Phone combo below
        // offers the web attribute list.
        dialog.blackberryCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.textAttributes));
        dialog.blackberryValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.blackberryValueField});
        dialog.enableWindowsPhoneCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableWindowsPhone.Checkbox.text"));
        dialog.enableWindowsPhoneCheckBox.setOpaque(false);
        dialog.windowsPhonePropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog.windowsPhoneValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog.windowsPhoneCombo = new JComboBox<Object>();
        dialog.windowsPhoneCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.webAttributes));
        dialog.windowsPhoneValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.windowsPhoneValueField});
        dialog.enableWebCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableWeb.Checkbox.text"));
        dialog.enableWebCheckBox.setOpaque(false);
        dialog.webPropertyLabel = new JLabel(UiUtils.getString("elementDialog.PropertyLabel.text"));
        dialog.webCombo = new JComboBox<Object>();
        // The web combo is filled from the locator search keys rather than from an attribute list;
        // its selection is handled by WebComboListener, not by actionPerformed.
        dialog.webCombo.setModel(new DefaultComboBoxModel<Object>(LocatorKeys.searchKeys));
        dialog.webValueLabel = new JLabel(UiUtils.getString("elementDialog.ValueLabel.text"));
        dialog.webValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.webValueField});
        dialog.enableImageCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableImage.Checkbox.text"));
        dialog.enableImageCheckBox.setOpaque(false);
        dialog.imageToolBar = new CompactToolBar();
        dialog.imageToolBar.setFloatable(false);
        dialog.imageToolBar.setOpaque(false);
        dialog.imageToolBar.setRollover(true);
        // Leading glue pushes the four image buttons to the right edge of the toolbar.
        dialog.imageToolBar.add(Box.createHorizontalGlue());
        dialog.previousImageButton = new IconButton();
        dialog.previousImageButton.setToolTipText(UiUtils.getString("elementDialog.PreviousImageButton.tooltip"));
        dialog.previousImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/PreviousSceneAction.24"));
        // The previous, next, delete and relearn buttons start disabled; actionPerformed enables
        // them from the image count, the current image index and the image checkbox.
        dialog.previousImageButton.setEnabled(false);
        dialog.imageToolBar.add(dialog.previousImageButton);
        dialog.nextImageButton = new IconButton();
        dialog.nextImageButton.setToolTipText(UiUtils.getString("elementDialog.NextImageButton.tooltip"));
        dialog.nextImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/NextSceneAction.24"));
        dialog.nextImageButton.setEnabled(false);
        dialog.imageToolBar.add(dialog.nextImageButton);
        dialog.deleteImageButton = new IconButton();
        dialog.deleteImageButton.setToolTipText(UiUtils.getString("elementDialog.DeleteImageButton.tooltip"));
        dialog.deleteImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/DeleteStepAction"));
        dialog.deleteImageButton.setFocusable(false);
        dialog.deleteImageButton.setEnabled(false);
        dialog.imageToolBar.add(dialog.deleteImageButton);
        dialog.relearnImageButton = new IconButton();
        dialog.relearnImageButton.setToolTipText(UiUtils.getString("elementDialog.RelearnImageButton.tooltip"));
        dialog.relearnImageButton.setIcon(ActionBase.loadIcon("/talberen/resources/RelearnObjEditAction"));
        dialog.relearnImageButton.setEnabled(false);
        dialog.imageToolBar.add(dialog.relearnImageButton);
        dialog.scanningTypeLabel = new JLabel(UiUtils.getString("elementDialog.ScanningTypeLabel.text"));
        dialog.scanningTypeCombo = new JComboBox<String>();
        dialog.threeDotsButton = new JButton(UiUtils.getString("threeDots.Button.text"));
        dialog.threeDotsButton.setOpaque(true);
        dialog.threeDotsButton.setVisible(true);
        dialog.sensitivityLabel = new JLabel(UiUtils.getString("elementDialog.SensitivityLabel.text"));
        // The slider is horizontal (orientation 0), ranges 0 to 100, and starts at 100;
        // populateFields later moves it to the image item's sensitivity when there is an image
        // item.
        dialog.sensitivitySlider = new JSlider(0, 0, 100, 100);
        dialog.sensitivitySlider.setOpaque(false);
        dialog.sensitivitySlider.setBorder(emptyBorder);
        // Major ticks every 25 carry labels 0, 25, 50, 75 and 100, and minor ticks fall every 5.
        dialog.sensitivitySlider.setMajorTickSpacing(25);
        dialog.sensitivitySlider.setMinorTickSpacing(5);
        dialog.sensitivitySlider.setPaintTicks(true);
        dialog.sensitivitySlider.setPaintLabels(true);
        dialog.mainColorLabel = new JLabel(UiUtils.getString("elementDialog.MainColorLabel.text"));
        dialog.colorCombo = new JComboBox<Object>();
        dialog.colorHexField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.colorHexField});
        // Read-only, because the hex text only mirrors the main color that populateFields computes
        // from the image item.
        dialog.colorHexField.setEditable(false);
        dialog.imageLabel = new JLabel(UiUtils.getString("elementDialog.ImageLabel.text"));
        // The preview may start with a null image item; populateFields only swaps in a model when
        // the element has one.
        dialog.imagePreview = new ImagePreviewPanel(dialog.element.getImageItem());
        dialog.editButton = new JButton(UiUtils.getString("edit.Action.text"));
        dialog.editButton.setOpaque(true);
        dialog.enableTextCheckBox = new JCheckBox(UiUtils.getString("elementDialog.EnableText.Checkbox.text"));
        dialog.enableTextCheckBox.setOpaque(false);
        dialog.enableTextCheckBox.setSelected(dialog.element.isTextEnabled());
        dialog.textLabel = new JLabel(UiUtils.getString("elementDialog.TextTextLabel.text"));
        dialog.textField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.textField});
        dialog.textField.setText(dialog.element.getText());
        dialog.refreshTextButton = new JButton();
        dialog.refreshTextButton.setOpaque(true);
        dialog.refreshTextButton.setIcon(ActionBase.loadIcon("/talberen/resources/RefreshAction"));
        dialog.refreshTextButton.setToolTipText(UiUtils.getString("elementDialog.RefreshTextLabel.text"));
        dialog.colorFilterCheckBox = new JCheckBox(UiUtils.getString("elementDialog.ColorFilter.Checkbox.text"));
        dialog.colorFilterCheckBox.setOpaque(false);
        dialog.colorFilterCheckBox.setSelected(dialog.element.isColorFilterEnabled());
        dialog.colorChoiceCombo = new JComboBox<Object>();
        dialog.colorValueField = new JTextField();
        UiUtils.addContextMenu(new JTextComponent[]{dialog.colorValueField});
        // The spinner model's initial value of 10 is overwritten at once with the element's color
        // tolerance; steps are 1 within 0 to 100.
        dialog.similaritySpinner = new JSpinner(new SpinnerNumberModel(10, 0, 100, 1));
        dialog.similaritySpinner.setValue(dialog.element.getColorTolerance());
        // The preview's gaps are 157 by 100 preferred with a maximum of 32767, so the panel can
        // stretch to fill its 90dlu form cell.
        final GroupLayout layout = new GroupLayout(dialog.imagePreview);
        dialog.imagePreview.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 157, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, 32767));
        // The canvas starts without an image; its scroll pane is the viewport that scrollToItem
        // moves.
        dialog.imageCanvas = new ImagePanel(null);
        dialog.imageCanvas.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        dialog.imageScrollPane = new JScrollPane();
        dialog.imageScrollPane.setViewportView(dialog.imageCanvas);
        // Both policies are the Swing as-needed constants (horizontal 30, vertical 20), so scroll
        // bars appear only when the canvas outgrows the view.
        dialog.imageScrollPane.setHorizontalScrollBarPolicy(30);
        dialog.imageScrollPane.setVerticalScrollBarPolicy(20);
        // The thumbnail work is put on the Swing event queue instead of run inline, so it runs
        // after the current event, once construction has progressed.
        dialog.refreshLater();
        dialog.ignoreCaseCheckBox = new JCheckBox(UiUtils.getString("elementDialog.IgnoreCase.Checkbox.text"));
        dialog.ignoreCaseCheckBox.setOpaque(false);
        dialog.regexCheckBox = new JCheckBox(UiUtils.getString("elementDialog.Regex.Checkbox.text"));
        dialog.regexCheckBox.setOpaque(false);

        final JTabbedPane tabbedPane = dialog.tabbedPane;
        final String s = UiUtils.getString("elementDialog.NativePanel.text");
        final ElementDialog nativeTabDialog = dialog;
        // Rows 2, 8, 14 and 20 hold the Android, iOS, Windows Phone and BlackBerry checkboxes;
        // each block's property row and value row follow two and four rows later. For example, iOS
        // uses rows 8, 10 and 12, and the $pgap rows 7, 13 and 19 separate the blocks.
        final FormLayout formLayout = new FormLayout("default, $lcgap, default:grow", "2*($ugap, default), $rgap, default, $pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default");
        final JPanel nativePanel;
        (nativePanel = new JPanel(formLayout)).setOpaque(false);
        // paddingBorder, emptyBorder, lineBorder, contentBorder, buttonPanelBorder, textColor and
        // okButton are not declared in this class, so they come from the superclass.
        nativeTabDialog.enableAndroidCheckBox.setBorder(paddingBorder);
        // Each checkbox spans columns 1 to 3 so its label can run across both the label column and
        // the growing field column.
        nativePanel.add(nativeTabDialog.enableAndroidCheckBox, CC.xywh(1, 2, 3, 1));
        nativePanel.add(nativeTabDialog.androidPropertyLabel, CC.xy(1, 4));
        nativePanel.add(nativeTabDialog.androidCombo, CC.xy(3, 4));
        nativePanel.add(nativeTabDialog.androidValueLabel, CC.xy(1, 6));
        nativePanel.add(nativeTabDialog.androidValueField, CC.xy(3, 6));
        nativeTabDialog.enableIosCheckBox.setBorder(paddingBorder);
        nativePanel.add(nativeTabDialog.enableIosCheckBox, CC.xywh(1, 8, 3, 1));
        nativePanel.add(nativeTabDialog.iosPropertyLabel, CC.xy(1, 10));
        nativePanel.add(nativeTabDialog.iosCombo, CC.xy(3, 10));
        nativePanel.add(nativeTabDialog.iosValueLabel, CC.xy(1, 12));
        nativePanel.add(nativeTabDialog.iosValueField, CC.xy(3, 12));
        nativeTabDialog.enableWindowsPhoneCheckBox.setBorder(paddingBorder);
        nativePanel.add(nativeTabDialog.enableWindowsPhoneCheckBox, CC.xywh(1, 14, 3, 1));
        nativePanel.add(nativeTabDialog.windowsPhonePropertyLabel, CC.xy(1, 16));
        nativePanel.add(nativeTabDialog.windowsPhoneCombo, CC.xy(3, 16));
        nativePanel.add(nativeTabDialog.windowsPhoneValueLabel, CC.xy(1, 18));
        nativePanel.add(nativeTabDialog.windowsPhoneValueField, CC.xy(3, 18));
        nativeTabDialog.enableBlackberryCheckBox.setBorder(paddingBorder);
        nativePanel.add(nativeTabDialog.enableBlackberryCheckBox, CC.xywh(1, 20, 3, 1));
        nativePanel.add(nativeTabDialog.blackberryPropertyLabel, CC.xy(1, 22));
        nativePanel.add(nativeTabDialog.blackberryCombo, CC.xy(3, 22));
        nativePanel.add(nativeTabDialog.blackberryValueLabel, CC.xy(1, 24));
        nativePanel.add(nativeTabDialog.blackberryValueField, CC.xy(3, 24));
        tabbedPane.addTab(s, nativePanel);

        final JTabbedPane tabbedPane2 = dialog.tabbedPane;
        final String s2 = UiUtils.getString("elementDialog.WebPanel.text");
        final ElementDialog webTabDialog = dialog;
        // The 125px minimum on column 1 matches the image and text tabs, so labels line up across
        // tabs.
        final FormLayout formLayout2 = new FormLayout("[125px,default], $lcgap, default:grow", "2*($ugap, default), $rgap, default");
        final JPanel webPanel;
        (webPanel = new JPanel(formLayout2)).setOpaque(false);
        webTabDialog.enableWebCheckBox.setBorder(paddingBorder);
        webPanel.add(webTabDialog.enableWebCheckBox, CC.xywh(1, 2, 3, 1));
        webPanel.add(webTabDialog.webPropertyLabel, CC.xy(1, 4));
        webPanel.add(webTabDialog.webCombo, CC.xy(3, 4));
        webPanel.add(webTabDialog.webValueLabel, CC.xy(1, 6));
        webPanel.add(webTabDialog.webValueField, CC.xy(3, 6));
        tabbedPane2.addTab(s2, webPanel);

        final JTabbedPane tabbedPane3 = dialog.tabbedPane;
        final String s3 = UiUtils.getString("elementDialog.ImagePanel.text");
        final ElementDialog imageTabDialog = dialog;
        // The columns are a 125px-minimum label, a 70px-minimum narrow field, a growing field, and
        // a trailing button column. Row 10 is top-aligned and at least 90dlu tall so the image
        // preview has room.
        final FormLayout formLayout3 = new FormLayout("[125px,default], $lcgap, [70px,pref], $lcgap, default:grow, $rgap, default", "2*($ugap, default), 2*($rgap, default), $rgap, top:[90dlu,default], $rgap, default");
        final JPanel imagePanel;
        (imagePanel = new JPanel(formLayout3)).setOpaque(false);
        imageTabDialog.enableImageCheckBox.setBorder(paddingBorder);
        imageTabDialog.imageToolBar.setBorder(emptyBorder);
        // The prototype value sizes the combo for the advanced similarity label, so its width does
        // not depend on which names the current model holds.
        imageTabDialog.scanningTypeCombo.setPrototypeDisplayValue(UiUtils.getString("elementDialog.Advance.Similarity.Combobox.text"));
        imageTabDialog.imagePreview.setMinimumSize(new Dimension(200, 100));
        imageTabDialog.imagePreview.setBorder(lineBorder);
        imagePanel.add(imageTabDialog.enableImageCheckBox, CC.xy(1, 2, CC.DEFAULT, CC.TOP));
        // The toolbar spans columns 5 to 7 on the checkbox's row, sitting to its right.
        imagePanel.add(imageTabDialog.imageToolBar, CC.xywh(5, 2, 3, 1, CC.DEFAULT, CC.DEFAULT));
        imagePanel.add(imageTabDialog.scanningTypeLabel, CC.xy(1, 4));
        imagePanel.add(imageTabDialog.scanningTypeCombo, CC.xywh(3, 4, 3, 1));
        // The three-dots button sits in the trailing column beside the scanning type combo; its
        // enabled state depends on the size-tolerance comparator.
        imagePanel.add(imageTabDialog.threeDotsButton, CC.xy(7, 4));
        imagePanel.add(imageTabDialog.sensitivityLabel, CC.xy(1, 6));
        imagePanel.add(imageTabDialog.sensitivitySlider, CC.xywh(3, 6, 5, 1));
        imagePanel.add(imageTabDialog.mainColorLabel, CC.xy(1, 8));
        imagePanel.add(imageTabDialog.colorCombo, CC.xy(3, 8));
        imagePanel.add(imageTabDialog.colorHexField, CC.xywh(5, 8, 3, 1));
        imagePanel.add(imageTabDialog.imageLabel, CC.xy(1, 10));
        // Spanning columns 3 to 7 with fill alignment lets the preview take the whole growing area
        // of the 90dlu row.
        imagePanel.add(imageTabDialog.imagePreview, CC.xywh(3, 10, 5, 1, CC.FILL, CC.FILL));
        imagePanel.add(imageTabDialog.editButton, CC.xy(3, 12));
        tabbedPane3.addTab(s3, imagePanel);

        final JTabbedPane tabbedPane4 = dialog.tabbedPane;
        final String s4 = UiUtils.getString("elementDialog.TextPanel.text");
        final ElementDialog textTabDialog = dialog;
        // Rows 2, 4, 6, 8, 10 and 12 hold the enable checkbox, the text row, the color filter row,
        // the canvas, ignore case and regex. A $ugap sits before the canvas and before ignore
        // case, and a $rgap sits before regex.
        final FormLayout formLayout4 = new FormLayout("[125px,default], $lcgap, default:grow, $rgap, default", "$ugap, 2*(default, $rgap), 2*(default, $ugap), default, $rgap, default");
        final JPanel textPanel;
        (textPanel = new JPanel(formLayout4)).setOpaque(false);
        textTabDialog.enableTextCheckBox.setBorder(paddingBorder);
        textTabDialog.ignoreCaseCheckBox.setBorder(paddingBorder);
        textTabDialog.regexCheckBox.setBorder(paddingBorder);
        textTabDialog.colorFilterCheckBox.setBorder(paddingBorder);
        textTabDialog.similaritySpinner.setBorder(lineBorder);
        textTabDialog.similaritySpinner.setOpaque(false);
        textPanel.add(textTabDialog.enableTextCheckBox, CC.xywh(1, 2, 5, 1));
        textPanel.add(textTabDialog.textLabel, CC.xy(1, 4));
        textPanel.add(textTabDialog.textField, CC.xy(3, 4, CC.FILL, CC.DEFAULT));
        textPanel.add(textTabDialog.refreshTextButton, CC.xy(5, 4));
        final JPanel colorFilterPanel;
        (colorFilterPanel = new JPanel(new FormLayout("[125px,default], $lcgap, [70px,pref], $rgap, default:grow, $rgap, default", "default"))).setOpaque(false);
        colorFilterPanel.add(textTabDialog.colorFilterCheckBox, CC.xy(1, 1, CC.FILL, CC.DEFAULT));
        colorFilterPanel.add(textTabDialog.colorChoiceCombo, CC.xy(3, 1));
        colorFilterPanel.add(textTabDialog.colorValueField, CC.xy(5, 1));
        colorFilterPanel.add(textTabDialog.similaritySpinner, CC.xy(7, 1));
        textPanel.add(colorFilterPanel, CC.xywh(1, 6, 5, 1));
        textTabDialog.imageScrollPane.setBorder(lineBorder);
        textTabDialog.imageScrollPane.setViewportBorder(emptyBorder);
        textPanel.add(textTabDialog.imageScrollPane, CC.xywh(1, 8, 5, 1));
        textPanel.add(textTabDialog.ignoreCaseCheckBox, CC.xywh(1, 10, 5, 1));
        textPanel.add(textTabDialog.regexCheckBox, CC.xywh(1, 12, 5, 1));
        tabbedPane4.addTab(s4, textPanel);

        final ElementDialog layoutDialog = this;
        final JPanel contentPane;
        (contentPane = (JPanel) layoutDialog.getContentPane()).setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // Row 1 holds the name label, the growing name field and the two navigation buttons; row 3
        // is filled by the tab pane and grows with the dialog.
        final FormLayout formLayout5 = new FormLayout("default, $lcgap, default:grow, $ugap, default, $rgap, default", "default, $ugap, fill:default:grow");
        final JPanel mainPanel;
        (mainPanel = new JPanel(formLayout5)).setBorder(contentBorder);
        mainPanel.setBackground(textColor);
        mainPanel.add(layoutDialog.nameLabel, CC.xy(1, 1));
        layoutDialog.nameField.setColumns(24);
        mainPanel.add(layoutDialog.nameField, CC.xy(3, 1));
        mainPanel.add(layoutDialog.undoButton, CC.xy(5, 1));
        mainPanel.add(layoutDialog.redoButton, CC.xy(7, 1));
        mainPanel.add(layoutDialog.tabbedPane, CC.xywh(1, 3, 7, 1));
        contentPane.add(mainPanel, "Center");
        final FormLayout formLayout6;
        (formLayout6 = new FormLayout("$button, 7dlu:grow, $button, $rgap, $button", "pref")).setColumnGroups(new int[][]{{1, 3, 5}});
        final JPanel buttonPanel;
        (buttonPanel = new JPanel(formLayout6)).setBorder(buttonPanelBorder);
        buttonPanel.add(layoutDialog.testButton, CC.xy(1, 1));
        buttonPanel.add(layoutDialog.okButton, CC.xy(3, 1));
        buttonPanel.add(layoutDialog.cancelButton, CC.xy(5, 1));
        contentPane.add(buttonPanel, "South");
        // Packing after all tabs exist sizes the fixed-size dialog for the largest tab.
        layoutDialog.setResizable(false);
        layoutDialog.pack();

        final ElementDialog setupDialog = this;
        // Mode 2 is DISPOSE_ON_CLOSE, so closing the window releases the dialog without applying
        // anything.
        this.setDefaultCloseOperation(2);
        // Registered before populateFields, but setSelected does not fire ActionEvents, so these
        // checkboxes stay silent until the explicit actionPerformed call further down.
        setupDialog.enableAndroidCheckBox.addActionListener(setupDialog);
        setupDialog.enableIosCheckBox.addActionListener(setupDialog);
        setupDialog.enableBlackberryCheckBox.addActionListener(setupDialog);
        setupDialog.enableWindowsPhoneCheckBox.addActionListener(setupDialog);
        setupDialog.enableWebCheckBox.addActionListener(setupDialog);
        setupDialog.enableImageCheckBox.addActionListener(setupDialog);
        setupDialog.enableTextCheckBox.addActionListener(setupDialog);
        // Integer.MAX_VALUE marks "no filter color". Any other value is shown as hex of its low 24
        // bits, with no zero padding. For example, 0xFF336699 becomes 0x336699, and 0x0000FF
        // becomes 0xFF.
        if (setupDialog.element.getFilterColor() != Integer.MAX_VALUE) {
            setupDialog.colorValueField.setText(new StringBuilder("0x").append(Integer.toString(setupDialog.element.getFilterColor() & 0xFFFFFF, 16).toUpperCase()).toString());
        }
        if (setupDialog.element.getImageItem() != null) {
            // Color choices come from the colors ImageUtils finds in the element's image; with no
            // image item the combo keeps an empty model.
            setupDialog.colorChoiceCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(setupDialog.element.getImageItem().imageSource.getImage())));
            setupDialog.colorChoiceCombo.setRenderer(new ColoredCellRendererNew());
        }
        final JButton threeDotsButton = setupDialog.threeDotsButton;
        boolean b2;
        // Extra configuration is offered only for the size-tolerance comparator; with no image
        // item the button is disabled.
        if (setupDialog.element.getImageItem() != null) {
            b2 = setupDialog.element.getImageItem().scanningType.equals(SizeToleranceComparator.getInstance());
        } else {
            b2 = false;
        }
        threeDotsButton.setEnabled(b2);
        final ElementDialog listenerDialog = setupDialog;
        // Edit is switched on only when a source image exists; otherwise the button keeps its
        // default state until actionPerformed runs.
        if (listenerDialog.element != null && listenerDialog.element.getImageItem() != null && listenerDialog.element.getImageItem().getSourceImage() != null) {
            listenerDialog.editButton.setEnabled(true);
        }
        listenerDialog.colorFilterCheckBox.setSelected(listenerDialog.element.isColorFilterEnabled());
        listenerDialog.testButton.addActionListener(new OpenDialogListener(listenerDialog));
        // A null or empty name leaves OK disabled until the name field listener re-evaluates it.
        if (listenerDialog.element.getName() == null || listenerDialog.element.getName().isEmpty()) {
            listenerDialog.okButton.setEnabled(false);
        }
        // Enter in any field triggers OK, as long as OK is enabled.
        listenerDialog.getRootPane().setDefaultButton(listenerDialog.okButton);
        // Fields are filled while only the enable checkbox listeners exist, so the values set here
        // do not echo back through the text, combo and spinner handlers added below.
        listenerDialog.populateFields(listenerDialog.element);
        listenerDialog.nameField.setEditable(true);
        // The navigation actions replace the icons and text of the IconButtons created earlier;
        // their enabled state is decided by the public constructor.
        listenerDialog.undoButton.setAction(new SelectPrevObjectAction(listenerDialog));
        listenerDialog.redoButton.setAction(new SelectNextObjectAction(listenerDialog));
        listenerDialog.scanningTypeCombo.addActionListener(new ScannerSelectionListener(listenerDialog));
        listenerDialog.nameField.getDocument().addDocumentListener(new NameFieldListener(listenerDialog));
        listenerDialog.threeDotsButton.addActionListener(new SizeToleranceActionListener(listenerDialog));
        listenerDialog.sensitivitySlider.addChangeListener(new ThresholdChangeListener(listenerDialog));
        listenerDialog.tabbedPane.addChangeListener(new TabSelectionListener(listenerDialog));
        listenerDialog.textField.getDocument().addDocumentListener(new UpdateTextListener(listenerDialog));
        listenerDialog.cancelButton.addActionListener(new CloseActionListener(listenerDialog));
        listenerDialog.okButton.addActionListener(new SaveAndCloseListener(listenerDialog));
        listenerDialog.editButton.addActionListener(new EditSelectionListener(listenerDialog));
        if (listenerDialog.element.getImageItem() != null && listenerDialog.element.getImageItem().imageSource.getImage() != null) {
            // The color action is attached only when the image item has an actual image, matching
            // the guard used for the color model.
            listenerDialog.colorChoiceCombo.setAction(new ColorChangeAction(listenerDialog));
        }
        listenerDialog.colorValueField.getDocument().addDocumentListener(new ColorTextListener(listenerDialog));
        // The color filter checkbox feeds both the shared handler, which enables its sub-controls,
        // and a separate item listener.
        listenerDialog.colorFilterCheckBox.addActionListener(listenerDialog);
        listenerDialog.colorFilterCheckBox.addItemListener(new ToggleItemListener(listenerDialog));
        listenerDialog.refreshTextButton.addActionListener(new RenderListener(listenerDialog));
        listenerDialog.similaritySpinner.addChangeListener(new SpinnerChangeListener(listenerDialog));
        listenerDialog.ignoreCaseCheckBox.addActionListener(new IgnoreCaseListener(listenerDialog));
        listenerDialog.regexCheckBox.addActionListener(new RegexListener(listenerDialog));
        listenerDialog.webCombo.addActionListener(new WebComboListener(listenerDialog));
        listenerDialog.webValueField.getDocument().addDocumentListener(new WebValueTextListener(listenerDialog));
        listenerDialog.androidCombo.addActionListener(new AndroidComboListener(listenerDialog));
        listenerDialog.iosCombo.addActionListener(new IosComboListener(listenerDialog));
        listenerDialog.blackberryCombo.addActionListener(new BlackberryComboListener(listenerDialog));
        listenerDialog.windowsPhoneCombo.addActionListener(new WindowsPhoneComboListener(listenerDialog));
        listenerDialog.androidValueField.getDocument().addDocumentListener(new AndroidValueTextListener(listenerDialog));
        listenerDialog.iosValueField.getDocument().addDocumentListener(new IosValueTextListener(listenerDialog));
        listenerDialog.blackberryValueField.getDocument().addDocumentListener(new BlackberryValueTextListener(listenerDialog));
        listenerDialog.windowsPhoneValueField.getDocument().addDocumentListener(new WindowsPhoneValueTextListener(listenerDialog));
        listenerDialog.nextImageButton.addActionListener(new IncrementActionListener(listenerDialog));
        listenerDialog.previousImageButton.addActionListener(new DecrementActionListener(listenerDialog));
        listenerDialog.deleteImageButton.addActionListener(new DeleteImageActionListener(listenerDialog));
        listenerDialog.colorCombo.addActionListener(new ColorSelectionListener(listenerDialog));
        listenerDialog.relearnImageButton.addActionListener(new RelearnImageActionListener(listenerDialog));
        UiUtils.addContextMenu(new JTextComponent[]{setupDialog.nameField});
        // actionPerformed ignores its event, so passing null is enough to copy every enable
        // checkbox into the element and set the initial enabled state of all dependent controls.
        setupDialog.actionPerformed(null);
        setupDialog.refreshLater();
    }

    /**
     * Called with this.element from both the constructor and loadElement. The enable, color and
     * text fields read the argument, while the scanning-type, name and locator sections read
     * this.element directly.
     */
    final void populateFields(final ImageElement imageElement) {
        this.enableImageCheckBox.setSelected(imageElement.isImageEnabled());
        final boolean b = imageElement.getImageItem() != null;
        if (b) {
            // Both color combos are rebuilt from the image's colors whenever an image item exists;
            // without one, they keep their earlier models.
            this.colorCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(imageElement.getImageItem().imageSource.getImage())));
            this.colorCombo.setName("colorCombo");
            this.colorCombo.setRenderer(new ColoredCellRendererNew());
            // JComboBox selects an item only if an equal object is in its model, so the main color
            // is highlighted only when it matches one of the image's colors.
            this.colorCombo.setSelectedItem(new Color(imageElement.getImageItem().getMainColor() & 0xFFFFFF));
            this.colorHexField.setText(new StringBuilder("0x").append(Integer.toString(imageElement.getImageItem().getMainColor() & 0xFFFFFF, 16).toUpperCase()).toString());
        }
        this.colorFilterCheckBox.setSelected(imageElement.isColorFilterEnabled());
        this.textField.setText(imageElement.getText());
        this.similaritySpinner.setValue(imageElement.getColorTolerance());
        this.regexCheckBox.setSelected(imageElement.isRegex());
        this.ignoreCaseCheckBox.setSelected(imageElement.isIgnoreCase());
        // The filter color is added to the choices only when there is an image to take the color
        // list from; the hex text is set either way.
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
                // ColorGrid is listed first for ColorGrid elements, and Strict first for the three
                // similarity-style comparators, so the current family appears at the top.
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
                // Any other comparator is offered alone, so the combo cannot switch such an
                // element to a different scanning type.
                array2 = new String[1];
                array2[0] = item.scanningType.getName();
            }
            this.scanningTypeCombo.setModel(new DefaultComboBoxModel<String>(array2));
            // Selection is by name; it takes effect only when getName returns one of the strings
            // in the list just built.
            this.scanningTypeCombo.setSelectedItem(this.element.getImageItem().scanningType.getName());
            this.sensitivitySlider.setValue(this.element.getImageItem().sensitivity);
            // The label is updated directly because the threshold listener is not yet attached
            // during construction.
            this.showSensitivity(this.element.getImageItem().sensitivity);
        }
        if (NameValidator.isInvalidName(this.element.getName())) {
            // Shown once per load; the dialog keeps the old name if it is cancelled, because only
            // the copy is renamed.
            MessageDialogs.showInfoWithTitle(new StringBuilder("Note: Your element's name is invalid.\nIn order to edit this element you'll have to change it's name.\nIf you'll choose \"Cancel\" in the \"")
                    .append(UiUtils.getString("edit.Element.Dialog.title")).append("\" dialog, the old name will be saved")
                    .toString(), "Invalid Object Name");
            this.nameInvalid = true;
            final String name = this.element.getName();
            this.nameField.setText(name);
            // The copy is renamed to its own current name, with both flags set, before the user
            // edits it.
            this.element.rename(name, true, true);
            // Selecting the whole name means the first keystroke replaces it; for a null name the
            // selection end is left alone.
            this.nameField.setSelectionStart(0);
            if (name != null) {
                this.nameField.setSelectionEnd(name.length());
            }
            // This enables OK exactly when the name field is non-empty, even though the name
            // failed the validator.
            this.updateOkButton(true);
        } else {
            this.nameField.setText(this.element.getName());
        }
        // The locator fields are overwritten only when the element has a non-null value, so after
        // loadElement a field can keep the previous element's text when the new element has none.
        this.enableWebCheckBox.setSelected(this.element.isWebEnabled());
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
        // The Android value is read through the device-type lookup rather than a dedicated getter
        // like the other platforms.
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
            // The preview is re-pointed only when an image item exists; otherwise it keeps its
            // current model and is just repainted.
            this.imagePreview.setModel(this.element.getImageItem());
        }
        this.enableIosCheckBox.setSelected(this.element.isIosEnabled());
        this.imagePreview.repaint();
    }

    /**
     * The result depends only on the name field: for example, "" disables OK and "btn" enables it,
     * whatever the argument. Validity and uniqueness are handled by validateName.
     */
    public final void updateOkButton(final boolean b) {
        if (this.nameField.getText() != null && !this.nameField.getText().isEmpty()) {
            this.okButton.setEnabled(true);
            return;
        }
        this.okButton.setEnabled(false);
    }

    /**
     * The number is passed as a format argument to the localized value text, so the label reflects
     * the slider's current threshold.
     */
    final void showSensitivity(final int i) {
        final JLabel sensitivityLabel = this.sensitivityLabel;
        final Object[] value = new Object[1];
        value[0] = (Object) Integer.valueOf(i);
        sensitivityLabel.setText(UiUtils.getString("elementDialog.SensitivityLabel.valueText", value));
    }

    /**
     * The target element must have its own image item whenever the copy has one, because the
     * scanning type and a copied image are written into it before copyTo runs. Size-tolerance
     * items are recalculated last so the recalculation sees the fully copied state.
     */
    public final void applyTo(final ImageElement imageElement) {
        if (this.element.getImageItem() != null) {
            imageElement.getImageItem().setScanningType(this.element.getImageItem().scanningType);
            imageElement.getImageItem().setImage(ImageUtils.copyImage(this.element.getImageItem().imageSource.getImage()));
        }
        this.element.copyTo(imageElement);
        if (this.element.getImageItem() != null && imageElement.getImageItem().scanningType.equals(SizeToleranceComparator.getInstance())) {
            imageElement.getImageItem().recalculate();
        }
    }

    /**
     * The choice list is rebuilt from the image's colors on every call, so a color prepended by an
     * earlier call is dropped unless this call prepends it again.
     */
    final void addColorChoice(final int n) {
        final Color[] colors = ImageUtils.getColors(this.element.getImageItem().imageSource.getImage());
        final Color color = new Color(n);
        boolean b = false;
        final Color[] array = colors;
        for (int length = array.length, i = 0; i < length; ++i) {
            // Color.equals compares RGB and alpha; new Color(n) is always opaque, so an opaque
            // image color with the same RGB counts as a match.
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
        // Every image control follows the image checkbox; the three-dots button additionally needs
        // the selected comparator to be size tolerance.
        this.scanningTypeCombo.setEnabled(b);
        this.imagePreview.setEnabled(b);
        if (this.scanningTypeCombo.getSelectedItem() != null) {
            // The comparator is looked up from the combo's display name, so that name must be one
            // StudioModel recognises.
            final ScanningType scanningType = StudioModel.getComparatorByName(this.scanningTypeCombo.getSelectedItem().toString());
            this.threeDotsButton.setEnabled(b && scanningType.equals(SizeToleranceComparator.getInstance()));
        }
        this.sensitivitySlider.setEnabled(b);
        this.colorCombo.setEnabled(b);
        this.colorHexField.setEnabled(b);
        final boolean b9;
        // Edit needs both the image checkbox and an image item; for example, an image-enabled
        // element without an image item keeps Edit disabled.
        if (b && this.element.getImageItem() != null) {
            b9 = true;
        } else {
            b9 = false;
        }
        this.editButton.setEnabled(b9);
        this.colorFilterCheckBox.setEnabled(b2);
        // The color filter's combo, hex field and tolerance spinner need both text matching and
        // the element's stored color-filter flag. Ignore case, regex and refresh need only text
        // matching.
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
        // The iOS, BlackBerry and Windows Phone checkboxes are re-enabled on every call, so
        // nothing else can leave them disabled past the next checkbox click.
        this.enableIosCheckBox.setEnabled(true);
        this.iosCombo.setEnabled(b4);
        this.iosValueField.setEnabled(b4);
        this.enableBlackberryCheckBox.setEnabled(true);
        this.blackberryCombo.setEnabled(b5);
        this.blackberryValueField.setEnabled(b5);
        this.enableWindowsPhoneCheckBox.setEnabled(true);
        this.windowsPhoneCombo.setEnabled(b6);
        this.windowsPhoneValueField.setEnabled(b6);
        // String.valueOf turns a null selection into the text "null", which is then stored as the
        // property.
        this.element.setAndroidProperty(String.valueOf(this.androidCombo.getSelectedItem()));
        this.element.setIosProperty(String.valueOf(this.iosCombo.getSelectedItem()));
        this.element.setBlackberryProperty(String.valueOf(this.blackberryCombo.getSelectedItem()));
        this.element.setWindowsPhoneProperty(String.valueOf(this.windowsPhoneCombo.getSelectedItem()));
        final int m = this.element.getImageCount();
        // Next needs a later image and Previous an earlier one. For example, with 3 images at
        // index 2, Next is disabled (3 > 3 is false) and Previous is enabled. Delete and relearn
        // need at least one image, and all four need the image checkbox.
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
        // Each call queues a new ThumbnailThread on the Swing event queue; nothing coalesces
        // repeated calls.
        SwingUtilities.invokeLater(new ThumbnailThread(this));
    }

    /**
     * Three checks run in order: the name format, then the unchanged-name case, then uniqueness
     * against elementNameSource. The copy is renamed only when the name is unique and applyName is
     * set.
     */
    void validateName(final String originalName, final boolean applyName) {
        final String text = this.nameField.getText();
        boolean unique = true;
        if (!NameValidator.isValidName(text)) {
            this.okButton.setEnabled(false);
            return;
        }
        // Keeping the original name is accepted without the uniqueness scan, which would otherwise
        // find the element's own name and reject it. For example, original "login" and text
        // "login" enables OK.
        if (originalName != null && originalName.equals(text)) {
            this.okButton.setEnabled(true);
            return;
        }
        final String[] names = this.elementNameSource.getElementNames();
        // The scan stops at the first equal name. For example, typing "btn" when "btn" is already
        // in the document disables OK and skips the rename.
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
     * Replaces the working copy with a fresh copy of another element and repeats the constructor's
     * initialisation steps. Listeners are not added again, because those attached by the
     * constructor stay in place.
     */
    void loadElement(final ImageElement imageElement) {
        // The copy is swapped in first, so anything that reads this dialog's element during the
        // setter calls below sees the new element rather than the old one.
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
            // The filter-color choices are rebuilt only for elements with an image item; otherwise
            // the combo keeps the previous element's colors.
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
        if (this.element.getName() == null || this.element.getName().isEmpty()) {
            this.okButton.setEnabled(false);
        }
        // After the direct field updates above, populateFields refreshes the same fields again
        // plus the scanning type, name and locator fields.
        this.populateFields(this.element);
        if (this.element.getImageItem() != null && this.element.getImageItem().imageSource.getImage() != null) {
            // JComboBox keeps a single Action, so setting it here replaces any ColorChangeAction
            // installed for the previous element.
            this.colorChoiceCombo.setAction(new ColorChangeAction(this));
        }
        // The enabled state must be recomputed because the new element's flags and image count can
        // differ from the previous one.
        this.actionPerformed(null);
        this.refreshLater();
        // The tab pane always holds four tabs, so a selected component exists to repaint.
        this.tabbedPane.getSelectedComponent().repaint();
    }

    /**
     * Does nothing for a null item, an item without an image, or when the color filter checkbox is
     * off.
     */
    void scrollToItem(final ImageItem item) {
        if (item != null) {
            if (item.imageSource.getImage() != null && this.colorFilterCheckBox.isSelected()) {
                final int x = item.x;
                final int y = item.y;
                final int width = item.imageSource.getImage().getWidth();
                final int height = item.imageSource.getImage().getHeight();
                // The 300 by 95 rectangle is centred 15 pixels right and about 10 pixels below the
                // item's centre. For example, an item at (100, 40) with a 60 by 30 image gives the
                // rectangle (-5, 18, 300, 95), and the negative x just scrolls to the left edge.
                this.imageCanvas.scrollRectToVisible(new Rectangle(x + width / 2 - 150 + 15, y + height / 2 - 47 + 10, 300, 95));
            }
        }
    }
}
