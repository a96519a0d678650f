/*
 * Installs the Alloy look and feel with a theme built from LookAndFeelConfig colors, then
 * overrides many Swing UIManager defaults for colors, fonts, borders, icons, key bindings and
 * component UI delegates. Constructing LookAndFeelSetup is the entry point: it sets Alloy
 * properties, builds a custom theme and hands it to installTheme, which does all the UIManager
 * work. The LookAndFeelConfig singleton must be ready before this class initializes, because a
 * static field and the instance fields read from it. The settings are global and reach only
 * components whose UI delegates are created after they are in place.
 */
package talberen.lookandfeel;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.AlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomThemeFactory;

import talberen.TalbeRenApp;
import talberen.actions.ActionBase;
import talberen.app.widget.infra.AaMenuItemUI;
import talberen.app.widget.infra.AaToolTipUI;
import talberen.app.widget.infra.BaseRootPaneUI;
import talberen.app.widget.infra.DashedFocusBorder;
import talberen.app.widget.infra.FixedFileChooserUI;
import talberen.app.widget.infra.FlatButtonUI;
import talberen.app.widget.infra.FlatCheckBoxUI;
import talberen.app.widget.infra.FlatComboBoxUI;
import talberen.app.widget.infra.FlatOptionPaneUI;
import talberen.app.widget.infra.FlatProgressUI;
import talberen.app.widget.infra.FlatRadioButtonUI;
import talberen.app.widget.infra.FlatScrollBarUI;
import talberen.app.widget.infra.FlatSeparatorUI;
import talberen.app.widget.infra.FlatSliderUI;
import talberen.app.widget.infra.FlatSplitPaneUI;
import talberen.app.widget.infra.ManualTabbedPaneUI;
import talberen.app.widget.infra.FlatToggleButtonUI;

import java.awt.Color;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.util.OS;

/**
 * Keeps only theme colors; every effect lands in Alloy and UIManager statics, so each new instance
 * re-applies the whole setup.
 */
public class LookAndFeelSetup {

    /**
     * Passed to Alloy as the alloy.licenseCode property before the look and feel is created.
     */
    private String licenseCode = "ALLOY-LICENSE-CODE-PLACEHOLDER";
    /**
     * Instance colors are copied from the config singleton when each instance is initialized,
     * before the constructor body runs, and feed createTheme in the order listed there.
     */
    private Color frameColor = LookAndFeelConfig.getInstance().alloyPrimary;
    private Color controlColor = LookAndFeelConfig.getInstance().alloySecondary;
    /**
     * Unlike its neighbours this color is static, so it is read once at class initialization and a
     * later reassignment of the config field does not reach it.
     */
    private static Color accentColor = LookAndFeelConfig.getInstance().alloyDesktop;
    private Color selectionColor = LookAndFeelConfig.getInstance().alloySelection;
    private Color focusColor = LookAndFeelConfig.getInstance().alloyRollover;
    private Color highlight = LookAndFeelConfig.getInstance().alloyHighlight;

    private static Logger logger = Logger.getLogger(LookAndFeelSetup.class);
    /**
     * One zero-inset border instance, shared by table cells, list cells and scroll panes.
     */
    public static final Border emptyBorder = BorderFactory.createEmptyBorder();

    /**
     * Desktop text-rendering hints read once at class load; the toolkit returns null where the
     * platform reports none, so users of this map must allow for null.
     */
    public static final Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");

    /**
     * The Alloy properties are set first so they are already in place when the theme is created
     * and installTheme builds and installs the look and feel.
     */
    public LookAndFeelSetup() {
        AlloyLookAndFeel.setProperty("alloy.licenseCode", licenseCode);
        AlloyLookAndFeel.setProperty("alloy.isLookAndFeelFrameDecoration", "false"); // turns off the frame decoration of this look and feel
        AlloyLookAndFeel.setProperty("alloy.isToolbarEffectsEnabled", "false");
        AlloyLookAndFeel.setProperty("alloy.frameButtonStyle", "false");
        AlloyLookAndFeel.setProperty("alloy.isPopupShadowEffectEnabled", "false");
        AlloyLookAndFeel.setProperty("alloy.isButtonPulseEffectEnabled", "false");
        // The six colors come from the field initializers; the resulting theme is the only input
        // installTheme takes.
        AlloyTheme theme = CustomThemeFactory.createTheme(frameColor, controlColor, accentColor, selectionColor, focusColor, highlight);
        installTheme(theme);
    }

    public static void close() {
    }

    private static void installTheme(AlloyTheme theme) {
        // installLookAndFeel only adds a name and class to UIManager's list of installed look and
        // feels; the instance built here is what actually gets activated.
        AlloyLookAndFeel alloyLnF = new AlloyLookAndFeel(theme);
        UIManager.installLookAndFeel("Netos", "com.incors.plaf.alloy.AlloyLookAndFeel");


        try {
            // Runs before every put and get below, since the input maps read in the macOS branch
            // come from the newly installed defaults; if it throws, no later line of the block
            // runs.
            UIManager.setLookAndFeel(alloyLnF);
            // Only frames and dialogs created after these calls take their decorations from the
            // look and feel's root pane UI, which the RootPaneUI key further down maps to
            // BaseRootPaneUI.
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
            // UIManager.put writes to the developer defaults, which take precedence over the look
            // and feel's own values for the same key, so every entry below overrides Alloy's
            // choice.
            LookAndFeelConfig config = LookAndFeelConfig.getInstance();
            // foreground colors of the standard components
            UIManager.put("OptionPane.messageForeground", config.foreground);
            UIManager.put("textText", config.foreground);
            UIManager.put("windowText", config.foreground);
            UIManager.put("Label.foreground", config.foreground);
            UIManager.put("EditorPane.foreground", config.foreground);
            UIManager.put("TextField.foreground", config.foreground);
            UIManager.put("TextArea.foreground", config.foreground);
            UIManager.put("TextPane.foreground", config.foreground);
            UIManager.put("FormattedTextField.foreground", config.foreground);
            // Buttons get a fixed RGB color rather than config.foreground, unlike the other text
            // foregrounds in this list.
            UIManager.put("Button.foreground", new Color(30, 30, 30));
            UIManager.put("CheckBox.foreground", config.foreground);
            UIManager.put("RadioButton.foreground", config.foreground);
            UIManager.put("ComboBox.foreground", config.foreground);
            UIManager.put("Menu.foreground", config.foreground);
            UIManager.put("MenuItem.foreground", config.foreground);
            UIManager.put("PopupMenu.foreground", config.foreground);
            UIManager.put("TabbedPane.foreground", config.foreground);
            UIManager.put("Table.foreground", config.foreground);
            UIManager.put("TableHeader.foreground", config.foreground);
            UIManager.put("List.foreground", config.foreground);
            UIManager.put("Tree.foreground", config.foreground);
            UIManager.put("Tree.textForeground", config.foreground);
            // The progress bar foreground is its fill color, so it uses config.lineColor, like the
            // menu selection backgrounds and popup border further down.
            UIManager.put("ProgressBar.foreground", config.lineColor);
            UIManager.put("Slider.foreground", config.foreground);
            UIManager.put("Spinner.foreground", config.foreground);
            UIManager.put("Spinner.foreground", config.foreground);
            // Disabled text on labels, buttons, combo boxes and menu items shares
            // config.disabledForeground.
            UIManager.put("Label.disabledForeground", config.disabledForeground);
            UIManager.put("Button.disabledForeground", config.disabledForeground);
            // An alpha of 0 makes this color fully transparent.
            UIManager.put("Button.disabledShadow", new Color(0, 0, 0, 0));
            UIManager.put("ComboBox.disabledForeground", config.disabledForeground);
            UIManager.put("MenuItem.disabledForeground", config.disabledForeground);
            UIManager.put("CheckBoxMenuItem.selectionBackground", config.lineColor);
            UIManager.put("MenuItem.selectionBackground", config.lineColor);
            // Gap in pixels between a menu item's icon and its text.
            UIManager.put("MenuItem.textIconGap", 4);
            // createEmptyBorder and Insets take top, left, bottom, right, so menu items get 4
            // pixels above and below and 2 on the right, and menus below get 12 extra pixels on
            // their right.
            UIManager.put("MenuItem.border", BorderFactory.createEmptyBorder(4, 0, 4, 2));
            UIManager.put("Menu.margin", new Insets(2, 0, 2, 2));
            UIManager.put("Menu.border", BorderFactory.createEmptyBorder(0, 0, 0, 12));
            UIManager.put("PopupMenu.border", BorderFactory.createLineBorder(config.lineColor));
            // With false, a button that gains focus does not take over the root pane's
            // default-button role.
            UIManager.put("Button.defaultButtonFollowsFocus", false);
            UIManager.put("Button.disabledShadow", config.lineColor);
            UIManager.put("Button.focus", new Color(64, 64, 64));
            // Menus, panels and internal frame titles use config.menuFont, labels, text fields and
            // buttons use config.labelFont, and check-box menu items use the general config.font.
            UIManager.put("MenuItem.font", config.menuFont);
            UIManager.put("MenuItem.background", config.menuBackground);
            UIManager.put("CheckBoxMenuItem.font", config.font);
            UIManager.put("CheckBoxMenuItem.margin", new Insets(2, 0, 2, 2));
            UIManager.put("CheckBoxMenuItem.background", config.menuBackground);
            UIManager.put("Menu.selectionBackground", config.lineColor);
            UIManager.put("Menu.background", config.menuBackground);
            UIManager.put("Menu.font", config.menuFont);
            UIManager.put("Panel.font", config.menuFont);
            UIManager.put("Label.font", config.labelFont);
            UIManager.put("TextField.font", config.labelFont);
            UIManager.put("FormattedTextField.font", config.labelFont);
            UIManager.put("Button.font", config.labelFont);
            UIManager.put("TextPane.font", config.labelFont);
            UIManager.put("EditorPane.font", config.labelFont);
            UIManager.put("InternalFrame.titleFont", config.menuFont);
            UIManager.put("MenuBar.borderColor", Color.RED);
            UIManager.put("TabbedPane.font", config.tabbedPaneFont);
            // In gray mode the selected tab and its highlight take config.lineColor; otherwise a
            // fixed RGB color is used.
            if (TalbeRenApp.grayMode) {
                UIManager.put("TabbedPane.selected", config.lineColor);
                UIManager.put("TabbedPane.highlight", config.lineColor);
            } else if (false & TalbeRenApp.silk) {
                UIManager.put("TabbedPane.selected", new Color(138, 31, 3));
                UIManager.put("TabbedPane.highlight", new Color(138, 31, 3));
            } else {
                UIManager.put("TabbedPane.selected", new Color(189, 215, 88));
                UIManager.put("TabbedPane.highlight", new Color(189, 215, 88));
            }
            // Insets(2, 0, 0, 3) leaves 2 pixels above the tab content and 3 on its right, with
            // none on the left or bottom.
            UIManager.put("TabbedPane.contentBorderInsets", new Insets(2, 0, 0, 3));
            UIManager.put("OptionPane.border", new EmptyBorder(0, 0, 0, 0));
            // The message area gets an outer line in config.lineColor and inner padding of 11
            // pixels top, left and bottom and 5 on the right.
            UIManager.put("OptionPane.messageAreaBorder", new CompoundBorder(new LineBorder(config.lineColor), new EmptyBorder(11, 11, 11, 5)));
            UIManager.put("ToggleButton.highlight", Color.white);
            // The same fixed RGB background is given to radio buttons, panels, split panes and
            // check boxes.
            UIManager.put("RadioButton.background", new Color(239, 239, 242));
            UIManager.put("Panel.background", new Color(239, 239, 242));
            UIManager.put("SplitPane.background", new Color(239, 239, 242));
            UIManager.put("CheckBox.background", new Color(239, 239, 242));
            UIManager.put("ComboBox.font", config.comboBoxFont);
            UIManager.put("ComboBox.background", Color.WHITE);
            UIManager.put("ComboBox.disabledBackground", config.tableBackground);
            // Combo boxes get an outline in config.lineColor, while their selection background and
            // button shadow use config.borderColor.
            UIManager.put("ComboBox.border", new LineBorder(LookAndFeelConfig.getInstance().lineColor));
            UIManager.put("ComboBox.borderColor", Color.WHITE);
            UIManager.put("ComboBox.selectionBackground", config.borderColor);
            UIManager.put("ComboBox.buttonShadow", config.borderColor);
            UIManager.put("ComboBox.buttonDarkShadow", new Color(112, 112, 112));
            UIManager.put("ComboBox.buttonHighlight", Color.WHITE);
            // Text fields get a config.lineColor outline with 2 pixels of padding on every side;
            // non-editable text fields, disabled combo boxes and spinners share
            // config.tableBackground with tables.
            UIManager.put("TextField.border", BorderFactory.createCompoundBorder(new LineBorder(config.lineColor), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
            UIManager.put("TextField.inactiveBackground", config.tableBackground);
            UIManager.put("Spinner.background", config.tableBackground);
            UIManager.put("Table.font", config.tableFont);
            UIManager.put("Table.background", config.tableBackground);
            UIManager.put("Table.gridColor", config.defaultBorderColor);
            // Table and list cells without focus get the shared zero-inset border, and the focused
            // cell uses a DashedFocusBorder instance.
            UIManager.put("Table.cellNoFocusBorder", emptyBorder);
            UIManager.put("Table.focusCellHighlightBorder", new DashedFocusBorder());
            UIManager.put("List.cellNoFocusBorder", emptyBorder);
            UIManager.put("List.focusCellHighlightBorder", new DashedFocusBorder());
            // Icons are fetched through ActionBase.loadIcon from resource paths given without a
            // file extension; tree, option pane, internal frame, file view and file chooser icons
            // all come this way.
            UIManager.put("Tree.expandedIcon", ActionBase.loadIcon("/talberen/resources/tree-minus"));
            UIManager.put("Tree.collapsedIcon", ActionBase.loadIcon("/talberen/resources/tree-plus"));
            UIManager.put("OptionPane.questionIcon", ActionBase.loadIcon("/talberen/resources/questionDialog"));
            UIManager.put("OptionPane.informationIcon", ActionBase.loadIcon("/talberen/resources/infoDialog"));
            UIManager.put("OptionPane.warningIcon", ActionBase.loadIcon("/talberen/resources/warningDialog"));
            UIManager.put("OptionPane.errorIcon", ActionBase.loadIcon("/talberen/resources/errorDialog"));
            UIManager.put("InternalFrame.iconifyIcon", ActionBase.loadIcon("/talberen/resources/windowMinimize"));
            UIManager.put("InternalFrame.maximizeIcon", ActionBase.loadIcon("/talberen/resources/windowMaximize"));
            UIManager.put("InternalFrame.minimizeIcon", ActionBase.loadIcon("/talberen/resources/windowRestore"));
            UIManager.put("InternalFrame.closeIcon", ActionBase.loadIcon("/talberen/resources/windowClose"));
            UIManager.put("FileView.directoryIcon", ActionBase.loadIcon("/talberen/resources/tree-folder"));
            UIManager.put("FileView.fileIcon", ActionBase.loadIcon("/talberen/resources/tree-file"));
            UIManager.put("FileChooser.newFolderIcon", ActionBase.loadIcon("/talberen/resources/folder-new"));
            UIManager.put("FileChooser.upFolderIcon", ActionBase.loadIcon("/talberen/resources/folder-up"));
            UIManager.put("FileChooser.homeFolderIcon", ActionBase.loadIcon("/talberen/resources/folder-home"));
            UIManager.put("FileChooser.detailsViewIcon", ActionBase.loadIcon("/talberen/resources/folder-details"));
            UIManager.put("FileChooser.listViewIcon", ActionBase.loadIcon("/talberen/resources/folder-list"));
            UIManager.put("ProgressBar.background", Color.WHITE);
            // The progress bar gets a config.borderColor line around 2 pixels of padding;
            // cellLength and cellSpacing are the pixel sizes the progress bar UI reads for its
            // cells.
            UIManager.put("ProgressBar.border", new CompoundBorder(new LineBorder(config.borderColor), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
            UIManager.put("ProgressBar.cellLength", 2);
            UIManager.put("ProgressBar.cellSpacing", 1);
            UIManager.put("ScrollPane.border", emptyBorder);
            UIManager.put("Slider.shadow", config.lineColor);
            UIManager.put("Slider.tickColor", config.lineColor);
            // deriveFont with a float changes only the size, so sliders use the label font's face
            // and style at 13 points.
            UIManager.put("Slider.font", config.labelFont.deriveFont(13.0F));

            // Each key ending in UI maps a component's UI class ID to the class name that
            // UIManager.getUI instantiates, so components created from here on get these delegates
            // instead of Alloy's.
            UIManager.put("SliderUI", FlatSliderUI.class.getName());
            UIManager.put("ToolBarSeparatorUI", FlatSeparatorUI.class.getName());
            UIManager.put("SplitPaneUI", FlatSplitPaneUI.class.getName());
            UIManager.put("TabbedPaneUI", ManualTabbedPaneUI.class.getName());
            UIManager.put("ButtonUI", FlatButtonUI.class.getName());
            UIManager.put("ToggleButtonUI", FlatToggleButtonUI.class.getName());
            UIManager.put("RadioButtonUI", FlatRadioButtonUI.class.getName());
            UIManager.put("CheckBoxUI", FlatCheckBoxUI.class.getName());
            UIManager.put("ComboBoxUI", FlatComboBoxUI.class.getName());
            UIManager.put("MenuItemUI", AaMenuItemUI.class.getName());
            UIManager.put("ToolTipUI", AaToolTipUI.class.getName());
            UIManager.put("ScrollBarUI", FlatScrollBarUI.class.getName());
            UIManager.put("OptionPaneUI", FlatOptionPaneUI.class.getName());
            UIManager.put("ProgressBarUI", FlatProgressUI.class.getName());
            UIManager.put("RootPaneUI", BaseRootPaneUI.class.getName());
            // macOS gets extra bindings in the shared text input maps; every other platform
            // instead registers BaseRootPaneUI.decorationState as a key event post-processor.
            if (OS.isMacOSX()) {
                // clipboard and select-all shortcuts with the menu shortcut key
                String[] inputMapNames = new String[]{
                        "TextField.focusInputMap",
                        "TextArea.focusInputMap",
                        "TextPane.focusInputMap",
                        "EditorPane.focusInputMap",
                        "PasswordField.focusInputMap",
                        "FormattedTextField.focusInputMap"};

                // On macOS the menu shortcut mask is the Command key, so Command with C, V, X and
                // A is bound, alongside the bindings the maps already hold.
                final int KEYMASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

                for (String inputMapName : inputMapNames) {
                    // UIManager.get hands back the look and feel's shared InputMap, so each put
                    // changes the bindings of every component of that type that uses the default
                    // map; each listed key is expected to be present in the installed defaults.
                    InputMap inputMap = (InputMap) UIManager.get(inputMapName);
                    // The action names are the standard DefaultEditorKit keys that text
                    // components' action maps resolve to copy, paste, cut and select all.
                    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KEYMASK), "copy-to-clipboard");
                    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KEYMASK), "paste-from-clipboard");
                    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KEYMASK), "cut-to-clipboard");
                    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KEYMASK), "select-all");
                }
            } else {
                // A post-processor sees each key event after it has been dispatched to its target;
                // decorationState is a single object held in a static field of BaseRootPaneUI.
                KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                kfm.addKeyEventPostProcessor(BaseRootPaneUI.decorationState);
            }
            // Set after the platform branch, so this file chooser delegate applies on every
            // platform.
            UIManager.put("FileChooserUI", FixedFileChooserUI.class.getName());
            // Copies whatever ToolTip.backgroundInactive holds at this point; if that key has no
            // color, getColor gives null and putting null removes the override, leaving the look
            // and feel's own tooltip background.
            UIManager.put("ToolTip.background", UIManager.getColor("ToolTip.backgroundInactive"));
        } catch (UnsupportedLookAndFeelException e) {
            // Thrown by setLookAndFeel when the Alloy look and feel reports itself unsupported;
            // none of the overrides above are then applied, and the failure is logged only at
            // debug level.
            logger.debug(e);
        }
    }
}
