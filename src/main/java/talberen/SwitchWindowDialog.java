/*
 * Lets the user pick a capture source in an editable combo. It lists device names when devices are
 * available, otherwise window names from the capture factory, with an optional clipboard entry
 * first. The constructor lays out the form, gives OK, Cancel and the refresh button listeners that
 * hold this dialog, and fills the combo once. refreshWindowList rebuilds the combo's model from
 * listWindows.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.GetClipboardAction;
import talberen.app.widget.infra.combo.StudioComboBox;

import com.experitest.device.Device2;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.CaptureFactory;
import com.experitest.image.Capturable;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwitchWindowDialog extends BaseDialog {

    private JButton cancelButton;

    private JLabel captureLabel;

    private JButton refreshButton;

    /**
     * Holds the listed names. Being editable, it also accepts a typed name, and its model is
     * replaced wholesale on each refresh.
     */
    public JComboBox windowCombo;

    // ========================================================

    public SwitchWindowDialog(Frame parent, boolean modal) {
        super(parent, true);
        setTitle(UiUtils.getString("switchWindow.Dialog.title"));
        captureLabel = new JLabel(UiUtils.getString("switchWindow.CaptureLabel.text"));
        windowCombo = new StudioComboBox();
        windowCombo.setEditable(true);
        refreshButton = new JButton(new ImageIcon(getClass().getResource("/talberen/resources/RefreshAction.png")));
        refreshButton.setToolTipText(UiUtils.getString("switchWindow.RefreshButton.tooltip"));
        cancelButton = new JButton(UiUtils.getString("cancel.Action.text"));

        // ---- DIALOG ----------------------
        JPanel p0 = (JPanel) getContentPane();
        p0.setBorder(contentBorder);
        p0.setLayout(new BorderLayout());

        // Three columns in one row: a label, a growing combo column and the refresh button.
        JPanel p1 = new JPanel(new FormLayout(
                "default, $lcgap, default:grow, $rgap, default",
                "default"));
        p1.setBorder(panelBorder);
        p1.setBackground(textColor);
        p1.add(captureLabel, CC.xy(1, 1));
        // The prototype value sets the combo's preferred width regardless of how long the listed
        // names are.
        windowCombo.setPrototypeDisplayValue("adb: Nexus One WWWWW");
        p1.add(windowCombo, CC.xy(3, 1));
        p1.add(refreshButton, CC.xy(5, 1));
        p0.add(p1, BorderLayout.CENTER);

        JPanel p2 = new JPanel();
        FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Column groups {2, 4} make OK and Cancel the same width, right-aligned by the leading
        // $glue column.
        buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
        p2.setLayout(buttonLayout);
        p2.setBorder(buttonPanelBorder);
        p2.add(okButton, CC.xy(2, 1));
        p2.add(cancelButton, CC.xy(4, 1));
        p0.add(p2, BorderLayout.SOUTH);

        setResizable(false);
        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        cancelButton.addActionListener(new SwitchWindowCancelListener(this));
        okButton.addActionListener(new SwitchWindowOkListener(this));
        refreshButton.addActionListener(new SwitchWindowApplyListener(this));
        // Fills the combo during construction, so the dialog opens with a current list.
        refreshWindowList(true);
    }

    // ===============================================================

    /**
     * Lists the available devices grouped by status, or the capturable windows when no device is available. The
     * clipboard entry is put first when requested and available.
     */
    public static ArrayList<String> listWindows(boolean includeClipboard, boolean IncludeEmulators) {
        CaptureFactory cf = CaptureFactory.getInstance();
        Collection<Device2> devices = DeviceManager.getInstance().availableDevices;
        ArrayList<String> windows = new ArrayList<>();
        // A null or empty device collection falls through to the window names of every capturable.
        if (devices != null && !devices.isEmpty()) {
            // Separate passes keep the groups in status order: connected, tethered, remote, then
            // emulators if asked. For example, devices [remote a, connected b, tethered c] give
            // [b, c, a]. Devices of any other status are left out, and device names are not
            // deduplicated.
            for (Device2 d : devices) {
                if (d.status == DeviceStatus.CONNECTED) {
                    windows.add(d.getName().toString());
                }
            }
            for (Device2 d : devices) {
                if (d.status == DeviceStatus.TETHERED) {
                    windows.add(d.getName().toString());
                }
            }
            for (Device2 d : devices) {
                if (d.status == DeviceStatus.REMOTE) {
                    windows.add(d.getName().toString());
                }
            }
            if (IncludeEmulators) {
                for (Device2 d : devices) {
                    if (d.status == DeviceStatus.EMULATOR) {
                        windows.add(d.getName().toString());
                    }
                }
            }
        } else {
            // A name reported by several capturables is kept once, at the position where it was
            // first seen.
            for (Capturable capturable : cf.capturables) {
                for (String s : capturable.getWindowNames()) {
                    if (!windows.contains(s)) {
                        windows.add(s);
                    }
                }
            }
        }
        if (includeClipboard) {
            if (GetClipboardAction.isClipboardImageAvailable()) {
                // Inserted at index 0 after the rest of the list is built, which shifts every
                // other entry down by one.
                windows.add(0, UiUtils.getString("switchWindow.Clipboard.text"));
            }
        }
        return windows;
    }

    public static void main(String[] args) {
        // Hands start-up to the event dispatch thread through SwitchWindowRunner.
        EventQueue.invokeLater(new SwitchWindowRunner());
    }

    protected final void refreshWindowList(boolean includeClipboard) {
        // The list asks for the clipboard entry and leaves emulators out. toArray gives the model
        // a snapshot, so later changes to windows do not reach the combo.
        ArrayList<String> windows = listWindows(true, false);
        windowCombo.setModel(new DefaultComboBoxModel<>(windows.toArray()));
    }

}
