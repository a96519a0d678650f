/*
 * Builds and runs the setup form for starting a recording: the user picks a device, a recording
 * type, optionally an application or a URL, and whether to start fresh or continue the current
 * session. The constructor lays out the widgets, attaches small listener classes that call back
 * into populateCombos and refreshState, then calls both once. populateCombos rebuilds the type and
 * application lists for the chosen device, and refreshState must follow it to set enabled, visible
 * and selected states from the new lists and stored settings. The URL field carries an
 * autocomplete popup fed by a static history that is loaded from and saved to StudioModel settings
 * as a bracketed, comma-separated string.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.ActionBase;
import talberen.app.ApplicationManager;
import talberen.app.controller.ApplicationController;
import talberen.model.StudioModel;
import talberen.panels.DevicesTable;

import com.experitest.device.Device;
import com.experitest.device.DeviceCategories;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;
import com.experitest.device.DeviceType;
import com.experitest.device.Device2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

public final class RecordingDialog extends BaseDialog {

    /**
     * Display texts for recording types, loaded from resources; populateCombos puts them into the
     * type list and refreshState compares the selection against them ignoring case, so both sides
     * rely on the same strings.
     */
    public static final java.lang.String visualRecordingText =
            UiUtils.getString("startRecording.VisualRecording.text");

    public static final java.lang.String nonInstrumentedNativeText =
            UiUtils.getString("startRecording.NonInstrumentedNative.text");

    public static final java.lang.String continueWebText =
            UiUtils.getString("startRecording.ContinueWeb.text");

    public static final String launchedAppText =
            UiUtils.getString("startRecording.LaunchedApp.text");

    public static final java.lang.String webRecordingText =
            UiUtils.getString("startRecording.Web.text");


    /**
     * Shared by every dialog instance and read by UrlTextListener for suggestions; loadUrlHistory
     * fills it only while it is empty, and addToUrlHistory keeps at most nine entries with the
     * oldest at the head.
     */
    static Queue<String> urlHistory = new LinkedList<String>();

    /**
     * Last device type seen by populateCombos or refreshState; populateCombos passes it to
     * ApplicationManager to choose which application names are listed.
     */
    private DeviceType deviceType = null;
    private DeviceCategories deviceCategory = null;
    /**
     * Reassigned from the device combo on every populateCombos call and on refreshState for
     * non-desktop entries.
     */
    private Device2 device = null;

    private JLabel deviceLabel;
    public JComboBox<Object> deviceCombo;

    JLabel applicationLabel;

    private JLabel recordingTypeLabel;
    public JComboBox<Object> recordingTypeCombo;
    public JComboBox<Object> applicationCombo;
    public JCheckBox dynamicCheckBox;

    private JRadioButton newSessionRadio;
    public JRadioButton continueSessionRadio;
    private ButtonGroup sessionGroup;

    private JLabel urlLabel;
    /**
     * Read and written by the suggestion listeners, which copy chosen suggestions into it.
     */
    public JTextField urlField;

    private JButton cancelButton;
    private JButton helpButton;

    /**
     * Builds the form around the given device entries, which become the device combo's model;
     * refreshState reports an error and throws when no device ends up selected, so construction
     * fails in that case.
     */
    public RecordingDialog(Object[] devs) {
        super(ApplicationController.getInstance().getFrame(),
                true);

        setTitle("Recording");
        // Starts as cancelled, so closing the window by any route other than the start button
        // reports a cancel; StartListener is where it is cleared.
        cancelled = true;

        deviceLabel = new JLabel("Device:");
        deviceCombo = new JComboBox<Object>();
        // The prototype value sets the combo's width from one sample string instead of measuring
        // every device entry.
        deviceCombo.setPrototypeDisplayValue("wp: WP8 Emulator WWWWWWWWWW");
        deviceCombo.setModel(new DefaultComboBoxModel<Object>(devs));

        recordingTypeLabel = new JLabel("Recording Type:");
        recordingTypeCombo = new JComboBox<Object>();
        // Fixed preferred and maximum widths keep the type and application combos from resizing
        // the form each time pack() runs after a list or visibility change.
        recordingTypeCombo.setPreferredSize(new Dimension(300, 20));
        recordingTypeCombo.setMaximumSize(new Dimension(300, 20));
        recordingTypeCombo.setMinimumSize(new Dimension(210, 20));

        applicationLabel = new JLabel(
                UiUtils.getString("startRecording.ApplicationLabel.text"));
        applicationCombo = new JComboBox<Object>();
        applicationCombo.setPreferredSize(new Dimension(300, 20));
        applicationCombo.setMaximumSize(new Dimension(300, 20));
        applicationCombo.setMinimumSize(new Dimension(210, 20));

        urlLabel = new JLabel(
                UiUtils.getString("startRecording.UrlLabel.text"));
        urlField = new JTextField();

        UiUtils.addContextMenu(new JTextComponent[]{urlField});

        // Reads saved history before any suggestion is built; it does nothing once the shared
        // queue already holds entries.
        loadUrlHistory();

        // Hides the URL row at first; refreshState shows it again only for the web recording
        // types.
        updateUrlVisibility(false);

        dynamicCheckBox = new JCheckBox(
                UiUtils.getString("startRecording.DynamicCheckbox.text"));
        dynamicCheckBox.setOpaque(false);
        dynamicCheckBox.setBorder(paddingBorder);

        newSessionRadio = new JRadioButton(("New Web Session"));
        newSessionRadio.setOpaque(false);
        newSessionRadio.setBorder(paddingBorder);

        continueSessionRadio = new JRadioButton("Continue Current Web Session");
        continueSessionRadio.setOpaque(false);
        continueSessionRadio.setBorder(paddingBorder);

        // Grouping makes the two session radios mutually exclusive; refreshState picks which one
        // is selected from the stored setting.
        sessionGroup = new ButtonGroup();
        sessionGroup.add(newSessionRadio);
        sessionGroup.add(continueSessionRadio);

        helpButton = new JButton();
        helpButton.setIcon(ActionBase.loadIcon("/talberen/resources/AboutAction"));

        okButton = new JButton(
                UiUtils.getString("startRecording.StartButton.text"));
        cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // Eight columns: label, gap, a growing field column, two fixed columns with gaps, and a
        // trailing grow column; the row spec expands to eleven rows, with components on odd rows 1
        // to 11 and gaps between. Wide controls span columns 3 to 8 through xywh(3, row, 6, 1).
        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow, $rgap, default, " +
                        "$rgap, default, default:grow",
                "5*(default:grow, $rgap), default:grow");
        JPanel panel = new JPanel(layout);
        panel.setBorder(panelBorder);
        panel.setBackground(textColor);

        panel.add(deviceLabel, CC.xy(1, 1));
        panel.add(deviceCombo, CC.xywh(3, 1, 6, 1));
        panel.add(recordingTypeLabel, CC.xy(1, 3));
        panel.add(recordingTypeCombo, CC.xywh(3, 3, 6, 1));

        panel.add(dynamicCheckBox, CC.xy(1, 5));
        panel.add(helpButton, CC.xy(3, 5, "left, bottom"));

        panel.add(newSessionRadio, CC.xy(1, 7));
        panel.add(continueSessionRadio, CC.xy(3, 7));

        panel.add(applicationLabel, CC.xy(1, 9));
        panel.add(applicationCombo, CC.xywh(3, 9, 6, 1));
        panel.add(urlLabel, CC.xy(1, 11));
        panel.add(urlField, CC.xywh(3, 11, 6, 1));

        contentPane.add(panel, BorderLayout.CENTER);

        // Glue pushes the buttons to the right, and grouping columns 2 and 4 gives start and
        // cancel equal widths.
        layout = new FormLayout(
                "$glue, $button, $rgap, $button",
                "pref");
        layout.setColumnGroups(new int[][]{{2, 4}});

        panel = new JPanel(layout);
        panel.setBorder(buttonPanelBorder);

        // Add components to the button bar panel.
        panel.add(okButton, CC.xy(2, 1));
        panel.add(cancelButton, CC.xy(4, 1));

        contentPane.add(panel, BorderLayout.SOUTH);

        setResizable(false);
        pack();

        // Preselects the device highlighted in the main devices table when exactly one row is
        // selected. The view row is converted to a model index first, because sorting or filtering
        // can reorder the table. Any exception keeps the combo model's initial selection, which is
        // the first device.
        try {
            JTable devicesTable = DevicesTable.getInstance();
            if (devicesTable != null) {
                int res[] = devicesTable.getSelectedRows();
                if (res != null && res.length == 1) {
                    int modelIndex = devicesTable.convertRowIndexToModel(res[0]);
                    Device2 dev = DeviceManager.getInstance().getDevice(modelIndex);
                    // An uneditable combo ignores an item it does not contain, so a device missing
                    // from devs leaves the selection unchanged.
                    deviceCombo.setSelectedItem(dev);
                }
            }
        } catch (Exception e) {
        }

        // Closing through the window frame disposes the dialog without touching cancelled, which
        // stays true.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        final DefaultComboBoxModel suggestionsModel =
                new DefaultComboBoxModel();

        // The zero-height combo's popup serves as the URL autocomplete list; it is added to the
        // field's south edge below, so the popup opens right under the text.
        final JComboBox suggestionCombo =
                new HiddenComboBox(this, suggestionsModel);
        // A cleared adjusting flag lets SuggestionSelectListener copy user picks into the field;
        // the key and document listeners set the flag around their own changes.
        setAdjusting(suggestionCombo, false);
        suggestionCombo.setSelectedItem(null);

        // Mouse picks in the popup are copied into the URL field.
        suggestionCombo.addActionListener(new SuggestionSelectListener
                (this, suggestionCombo));

        // Focus stays in the text field, so keys typed there are forwarded to steer the popup.
        urlField.addKeyListener(new SuggestionKeyListener(this, suggestionCombo));
        // The text field needs a layout manager to hold the hidden combo as a child.
        urlField.setLayout(new BorderLayout());
        urlField.add(suggestionCombo, BorderLayout.SOUTH);

        // Each text change rebuilds the suggestions and updates the start button.
        urlField.getDocument().addDocumentListener(new UrlTextListener
                (this, suggestionCombo, suggestionsModel));

        applicationCombo.addActionListener(new ToolTipUpdateListener(this));
        recordingTypeCombo.addActionListener(new RecordingTypeChangeListener(this));
        dynamicCheckBox.addActionListener(new DynamicRecordingListener(this));
        newSessionRadio.addActionListener(new NewSessionListener(this));
        continueSessionRadio.addActionListener(new ContinueSessionListener(this));
        deviceCombo.addActionListener(new DeviceChangeListener(this));

        // Fills the lists with refreshAll true, which also installs the heading renderer and
        // applies the saved used.app choice; the listeners above are already attached when this
        // call changes the selections.
        populateCombos(true);

        // Pressing Enter anywhere in the form activates the start button.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new StartListener(this));
        cancelButton.addActionListener(new RecordingCancelListener(this));
        helpButton.addActionListener(new RecordingHelpListener(this));

        // Must run after populateCombos, because it reads the freshly built type list.
        refreshState();
    }

    /**
     * Marks a combo as being changed by code; SuggestionSelectListener ignores selection events
     * while the property is TRUE, so filling or navigating the popup does not overwrite the URL
     * field.
     */
    static void setAdjusting(JComboBox<?> comboBox,
                             final boolean isAdjusting) {
        comboBox.putClientProperty("is_adjusting", isAdjusting);
    }

    /**
     * Records a URL for autocomplete and persists both the queue and a rotation index; a URL
     * already in the queue is ignored entirely, so neither setting is rewritten.
     */
    public static void addToUrlHistory(String url) {
        if (!urlHistory.contains(url)) {
            urlHistory.add(url);

            // The index steps modulo nine from the stored value, or is 0 when nothing is stored:
            // stored 8 gives 0, stored 3 gives 4. loadUrlHistory uses it to rotate the list on the
            // next load.
            Integer index = 0;
            String indx = StudioModel.getInstance().
                    getSetting("WebApp.URLHistoryIndex");
            if (indx != null) {
                index = (Integer.parseInt(indx) + 1) % 9;
            }
            // Caps the queue at nine by dropping its head, the oldest entry, once a tenth distinct
            // URL is added.
            if (urlHistory.size() > 9) {
                urlHistory.poll();
            }
            StudioModel.getInstance().putSetting("WebApp.URLHistoryIndex",
                    index.toString());
            // Saved in the queue's toString form, for example [a, b], which loadUrlHistory splits
            // back apart on spaces, commas and brackets.
            StudioModel.getInstance().putSetting("WebApp.urlHistory",
                    urlHistory.toString());
        }
    }

    /**
     * True only when the selected type is the literal Instrumented Application entry, ignoring
     * case; a null selection gives false. The selection is cast to String, so type entries must be
     * Strings, as populateCombos builds them.
     */
    public boolean isApplication() {
        if ("Instrumented Application".equalsIgnoreCase(
                (String) recordingTypeCombo.getSelectedItem())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The start button is disabled only when the URL row is shown and the field is blank, and
     * enabled in every other case; pack() then resizes the dialog to fit the shown or hidden row.
     */
    private void updateUrlVisibility(boolean visible) {
        if (visible && urlField.getText().trim().isEmpty()) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
        urlLabel.setVisible(visible);
        urlField.setVisible(visible);
        pack();
    }

    /**
     * Recomputes every control from the current device, the type selection and stored settings. It
     * starts from the same defaults each time (URL hidden, both radios shown, dynamic box hidden),
     * so repeated calls with the same inputs give the same result.
     */
    final void refreshState() {
        updateUrlVisibility(false);
        newSessionRadio.setEnabled(true);
        newSessionRadio.setVisible(true);
        continueSessionRadio.setVisible(true);
        dynamicCheckBox.setVisible(false);

        // Only the exact text true selects a new session; a missing setting selects continue.
        boolean newSession = "true".equals(StudioModel.getInstance().
                getSetting("recording.new.session"));
        if (newSession) {
            newSessionRadio.setSelected(true);
        } else {
            continueSessionRadio.setSelected(true);
        }

        // An entry whose text is desktop disables both lists and hides the session choice.
        if ("desktop".equalsIgnoreCase(String.valueOf(deviceCombo.getSelectedItem()))) {
            recordingTypeCombo.setEnabled(false);
            applicationCombo.setEnabled(false);
            deviceType = DeviceType.DESKTOP;
            newSessionRadio.setVisible(false);
            continueSessionRadio.setVisible(false);
        } else {
            // Any other entry is treated as a device; with none selected the user sees an error
            // and the exception aborts the caller.
            device = (Device2) deviceCombo.getSelectedItem();
            if (device == null) {
                MessageDialogs
                        .showError("There is no available device for recording. Make sure your device is connected and exists in the devices list.",
                                "No Available Device For Recording");
                throw new RuntimeException("No available device for recording");
            }

            recordingTypeCombo.setEnabled(true);
            applicationCombo.setEnabled(true);

            if (deviceCombo.getSelectedItem() instanceof Device2) {
                deviceType = device.getDeviceType();
            }

            // Devices that support recording types get per-type rules; the others take the else
            // branch, which locks both lists.
            if (device.supportsRecordingTypes()) {

                // Visual and non-instrumented native types hide the session choice;
                // non-instrumented native also forces a new session, so later isSelected checks
                // see new rather than continue.
                if (visualRecordingText.equalsIgnoreCase(String.valueOf(
                        recordingTypeCombo.getSelectedItem()))) {
                    newSessionRadio.setVisible(false);
                    continueSessionRadio.setVisible(false);
                } else if (nonInstrumentedNativeText.equalsIgnoreCase(String.valueOf(
                        recordingTypeCombo.getSelectedItem()))) {
                    newSessionRadio.setSelected(true);
                    newSessionRadio.setVisible(false);
                    continueSessionRadio.setVisible(false);
                } else {
                    // The remaining types enable the dynamic box and preset it from
                    // default.recording.dynamic; the three web types then show the URL row and
                    // force dynamic on.
                    dynamicCheckBox.setEnabled(true);

                    boolean dynamicDefault = "true".equals(StudioModel.getInstance().
                            getSetting("default.recording.dynamic"));
                    dynamicCheckBox.setSelected(dynamicDefault);
                    if (webRecordingText.equalsIgnoreCase((String)
                            recordingTypeCombo.getSelectedItem()) ||
                            "Chrome (Android 4.1 or higher)".equalsIgnoreCase((String)
                                    recordingTypeCombo.getSelectedItem()) ||
                            "Safari (iOS 7 or higher)".equalsIgnoreCase((String)
                                    recordingTypeCombo.getSelectedItem())) {
                        updateUrlVisibility(true);
                        dynamicCheckBox.setSelected(true);
                    }

                    // Continuing a session hides the URL row again, overriding the web-type rule
                    // above, and re-enables start, so a blank URL does not block it in that case.
                    if (continueSessionRadio.isSelected()) {
                        updateUrlVisibility(false);
                    }
                }
            } else {
                // Selects the first application, when one exists, before both lists are locked.
                if (applicationCombo.getItemCount() > 0) {
                    applicationCombo.setSelectedIndex(0);
                }
                applicationCombo.setEnabled(false);
                recordingTypeCombo.setEnabled(false);
            }
        }
        // For application recording the radios are relabelled and the dynamic box and help button
        // are shown; the application list is shown only when a new application is chosen.
        if (isApplication()) {
            newSessionRadio.setText("New Application");
            continueSessionRadio.setText("Continue Current Application");
            boolean dynamicDefault = "true".equals(StudioModel.getInstance().
                    getSetting("default.recording.dynamic"));
            dynamicCheckBox.setSelected(dynamicDefault);
            dynamicCheckBox.setVisible(true);
            helpButton.setVisible(true);
            if (continueSessionRadio.isSelected()) {
                applicationCombo.setVisible(false);
                applicationLabel.setVisible(false);
            } else {
                applicationCombo.setVisible(true);
                applicationLabel.setVisible(true);
            }
        } else {
            newSessionRadio.setText("New Web Session");
            continueSessionRadio.setText("Continue Current Web Session");
            dynamicCheckBox.setVisible(false);
            helpButton.setVisible(false);
        }

        // Manual and load modes run last, so they override every earlier rule: dynamic is forced
        // on and cannot be unticked.
        if (TalbeRenApp.manualMode) {
            dynamicCheckBox.setSelected(true);
            dynamicCheckBox.setEnabled(false);
        }
        if (TalbeRenApp.loadMode) {
            dynamicCheckBox.setSelected(true);
            dynamicCheckBox.setEnabled(false);
        }
    }

    /**
     * Rebuilds the recording-type and application lists for the selected device, then restores
     * earlier selections where the new lists still contain them. With refreshAll true it also
     * installs the heading renderer and applies the saved used.app choice.
     */
    final void populateCombos(boolean refreshAll) {
        // Selections are captured before the models are replaced, because a new model brings its
        // own selection.
        Object lastRecordingTypeItem = recordingTypeCombo.getSelectedItem();
        Object lastAppName = recordingTypeCombo.getSelectedItem();
        if (isApplication()) {
            lastAppName = applicationCombo.getSelectedItem();
        }

        Object object = deviceCombo.getSelectedItem();
        boolean chromeSupported = false;
        boolean safariSupported = false;
        boolean nativeOnly = false;
        if (object instanceof Device2) {
            device = (Device2) object;
            deviceType = device.getDeviceType();

            if (deviceType.equals(DeviceType.ANDROID)) {
                try {
                    deviceCategory = device.getCategory();
                    if (deviceCategory == DeviceCategories.NATIVE_ONLY) {
                        nativeOnly = true;
                    } else {
                        // Chrome recording needs the first character to be at least 4 and the
                        // version not to start with 4.0, so 4.1.2 qualifies and 4.0.3 does not;
                        // the version named L qualifies through the second check.
                        String androidVersion = DeviceRegistry.getInstance().getDeviceInfo(device)
                                .getVersion();
                        if (androidVersion != null &&
                                !androidVersion.isEmpty() &&
                                !"L".equalsIgnoreCase(androidVersion) &&
                                Integer.parseInt(androidVersion.substring(0, 1)) >= 4
                                && !androidVersion.startsWith("4.0")) {
                            chromeSupported = true;
                        }
                        if (androidVersion != null &&
                                !androidVersion.isEmpty() && "L".equalsIgnoreCase(androidVersion)) {
                            chromeSupported = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a first character that is not a digit, only logs a
                    // warning and leaves Chrome unsupported.
                    _log.warn("Cannot parse Android version", e);
                }
            }

            // iPhone and iPad devices offer Safari recording from major version 7.
            if ((deviceType.equals(DeviceType.IPHONE) || deviceType.equals(DeviceType.IPAD))) {
                Device devSnap = (Device) device;
                if (devSnap.getMajorVersion() >= 7) {
                    safariSupported = true;
                }
            }
        }

        boolean leafRecordingOnly = false;
        // A Device entry also reports whether non-instrumented native recording is offered.
        if (object instanceof Device) {
            device = (Device2) object;
            deviceType = device.getDeviceType();
            Device devSnap = (Device) device;
            leafRecordingOnly = devSnap.supportsNonInstrumentedNative();
        }

        // With a non-device selection, deviceType keeps its last value, either from a previous
        // device or DESKTOP from refreshState.
        ArrayList<String> appNames = ApplicationManager.getInstance()
                .getApplicationNames(deviceType);
        boolean appsExist = appNames.size() > 0;

        ArrayList<String> l = new ArrayList<String>();

        // index always equals the list size, so each add appends, and the order of adds is the
        // display order.
        int index = 0;

        // Native-only devices list just the native heading and the non-instrumented native entry
        // before the visual group. Otherwise the non-instrumented entry is added at most once:
        // when Chrome is supported, or when the device offers it without Chrome. Load mode drops
        // every web entry.
        if (nativeOnly) {
            l.add(index++, "Native Recording");
            l.add(index++, nonInstrumentedNativeText);
        } else {
            l.add(index++, "Native Recording");
            l.add(index++, "Instrumented Application");

            if (!TalbeRenApp.loadMode) {
                if (chromeSupported) {
                    l.add(index++, nonInstrumentedNativeText);
                }
                if (leafRecordingOnly && !chromeSupported) {
                    l.add(index++, nonInstrumentedNativeText);
                }
                l.add(index++, "Web Recording");

                if (chromeSupported) {
                    l.add(index++, "Chrome (Android 4.1 or higher)");
                }

                if (safariSupported) {
                    l.add(index++, "Safari (iOS 7 or higher)");
                }
                l.add(index++, webRecordingText);
            }
        }

        // Manual mode drops the image-and-text group. Example for an Android 4.4 device outside
        // both modes: Native Recording, Instrumented Application, the non-instrumented native
        // text, Web Recording, the Chrome entry, the web text, Image And Text Recording, the
        // visual text.
        if (!TalbeRenApp.manualMode) {
            l.add(index++, "Image And Text Recording");
            l.add(index, visualRecordingText);
        }

        applicationCombo.setModel(new DefaultComboBoxModel<Object>(
                appNames.toArray()));

        recordingTypeCombo.setModel(new DefaultComboBoxModel<Object>(
                l.toArray()));
        if (refreshAll) {
            // The new renderer wraps the current one, so installing it only on the full refresh
            // keeps wrappers from stacking on every rebuild.
            recordingTypeCombo.setRenderer(new RecordingTypeRenderer(this, recordingTypeCombo.getRenderer()));
        }

        // Restores the previous type; an entry missing from the new list leaves the first entry,
        // the Native Recording heading, selected.
        if (lastRecordingTypeItem != null) {
            recordingTypeCombo.setSelectedItem(lastRecordingTypeItem);
        }

        if (refreshAll) {
            // Select the last used application or recording type, if one
            // was saved.
            String lastAppNameSetting =
                    StudioModel.getInstance().getSetting("used.app");
            if (appsExist) {
                // Index 0 is the Native Recording heading; without applications index 1 is chosen,
                // which is Instrumented Application or, for native-only devices, the
                // non-instrumented native entry.
                recordingTypeCombo.setSelectedIndex(0);
            } else {
                recordingTypeCombo.setSelectedIndex(1);
            }
            // The saved used.app value is either an application name, which selects Instrumented
            // Application plus that application, or a type name selected directly; a value
            // matching neither leaves the default above.
            if (lastAppNameSetting != null) {
                if (appNames.contains(lastAppNameSetting)) {
                    recordingTypeCombo.setSelectedItem("Instrumented Application");
                    applicationCombo.setSelectedItem(lastAppNameSetting);
                } else {
                    recordingTypeCombo.setSelectedItem(lastAppNameSetting);
                }
            }
        } else {
            // An uneditable combo ignores items it does not contain, so a remembered type name or
            // a vanished application leaves the new model's first application selected.
            if (lastAppName != null) {
                applicationCombo.setSelectedItem(lastAppName);
            }
        }
    }


    /**
     * Fills the shared queue from settings only while it is empty, rotating the stored list left
     * by the stored index. Example: stored [a, b, c] with index 1 gives b and c from the first
     * pass and a from the second, so the queue becomes [b, c, a]. Empty pieces from the split are
     * skipped, and a missing list leaves the queue empty.
     */
    private static void loadUrlHistory() {
        if (urlHistory.isEmpty()) {
            int index = 0;
            if ((StudioModel.getInstance().
                    getSetting("WebApp.URLHistoryIndex")) != null) {
                index = Integer.parseInt(StudioModel.getInstance().
                        getSetting("WebApp.URLHistoryIndex"));
            }
            int i = 0;
            String urlHistoryString = StudioModel.getInstance().
                    getSetting("WebApp.urlHistory");
            if (urlHistoryString == null) {
                return;
            }
            // The first pass skips the first index entries and queues the rest; the second pass
            // appends those skipped entries in order and stops at the first entry past them.
            for (String item : urlHistoryString.split("[ ,\\[\\]]")) {
                if (!item.isEmpty()) {
                    if (index > i) {
                        i++;
                    } else {
                        urlHistory.add(item);
                    }
                }
            }

            int j = 0;
            for (String item : urlHistoryString.split("[ ,\\[\\]]")) {
                if (!item.isEmpty()) {
                    if (index > j) {
                        j++;
                        urlHistory.add(item);
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
