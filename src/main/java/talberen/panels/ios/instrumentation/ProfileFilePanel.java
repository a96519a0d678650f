/*
 * Form with a read-only path field and a browse button for a device enable file. loadProfile reads
 * that file and copies its certificate file, provision file and password into
 * DeveloperProfileSettings, marked as coming from a device file.
 */
package talberen.panels.ios.instrumentation;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import talberen.UiUtils;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel used to choose a device enable file that contains a profile
 *
 */
public final class ProfileFilePanel {

    /**
     * Holds the most recently read file; each loadProfile call with a non-empty path replaces it.
     */
    private com.experitest.device.instrumentation.ios.DeviceEnableFile profileEditor = null;

    JTextField pathField;

    private JButton browseButton;

    JPanel panel;

    public ProfileFilePanel() {

        browseButton = new JButton("...");
        pathField = new JTextField();
        pathField.setEditable(false);

        FormLayout layout = new FormLayout("left:pref, $rgap,  fill:150dlu:grow, $rgap, f:p");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);

        builder.append("Device Enable File:", pathField, browseButton);

        panel = builder.getPanel();

        // The browse listener writes the chosen path into pathField, which loadProfile later
        // reads.
        browseButton.addActionListener(new DefFileChooserListener(this));
    }

    public final DeveloperProfileSettings loadProfile() {
        DeveloperProfileSettings result = new DeveloperProfileSettings();

        if (!pathField.getText().isEmpty()) {

            try {

                profileEditor = new com.experitest.device.instrumentation.ios.DeviceEnableFile(
                        new File(pathField.getText()));

                profileEditor.read();

                result.certificateFile = profileEditor.getCertificateFile();
                result.provisionFile = profileEditor.getProvisionFile();
                result.password = profileEditor.getPassword();

                result.fromDeviceFile = true;
            } catch (Exception e) {
                // Any failure while reading the file or extracting its values is rethrown with the
                // localized corrupt-file message, with the original exception as the cause.
                throw new RuntimeException(UiUtils.getString("importIosDevProfile.Error.CorruptFile"), e);
            }
        } else if (pathField.getText().isEmpty()) {
            // An empty path gives the same message as a missing profile does in CertificatePanel.
            throw new RuntimeException("Provision profile is required");
        } else {
            throw new RuntimeException("Information is not ready.");
        }

        return result;
    }
}
